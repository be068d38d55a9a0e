/*
 * Shows one operator's contacts as a vertical list. The operator key and color come from the
 * fragment arguments, and the rows come from the shared DatabaseManager and are handed with the
 * color to a ContactAdapter. onCreateView also takes over the host activity's toolbar, setting a
 * title and a back arrow that pops the back stack, and hides the home buttons, which onDestroy
 * shows again. The host must be a MainActivity, since it is cast to one in both places.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.database.DatabaseManager;
import app.settings.LocaleHelper;
import app.ui.ContactAdapter;
import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.ContactData;

public class ContactFragment extends Fragment {

    private DatabaseManager databaseManager;
    private RecyclerView recyclerView;

    /**
     * Bound as the toolbar's navigation listener; the view argument is unused and the back arrow
     * just pops the top back-stack entry.
     */
    private void goBack(View view) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        databaseManager = DatabaseManager.peekInstance();

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.operator_title));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(this::goBack);
        ((MainActivity) getActivity()).hideHomeButtons();

        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Bundle.getInt yields 0 for a missing key, so a caller that omits operatorKey or
        // operatorColor gets operator 0 and a fully transparent color; the arguments themselves
        // must be set or this line throws.
        Integer operatorKey = getArguments().getInt("operatorKey");
        Integer color = getArguments().getInt("operatorColor");
        List<ContactData> dataList = databaseManager.getContactsByOperator(operatorKey);
        recyclerView.setAdapter(new ContactAdapter(dataList, color,getContext()));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).showHomeButtons();
    }
}
