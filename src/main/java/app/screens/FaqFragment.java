/*
 * Lists the FAQ entries of one operator. onCreateView reads the operator id from the arguments,
 * loads the entries through the shared DatabaseManager and shows them with a FaqAdapter in a
 * vertical RecyclerView. It also retitles the host activity's toolbar, gives it a back arrow that
 * pops the back stack, and hides the home buttons; onDestroy shows them again. The host must be a
 * MainActivity, as both methods cast it.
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
import app.ui.FaqAdapter;
import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.FaqData;

public class FaqFragment extends Fragment {

    private DatabaseManager repository;
    private RecyclerView recyclerView;

    /**
     * Bound as the toolbar's navigation listener; the view argument is unused and the back arrow
     * simply pops the top back-stack entry.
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
        View view = inflater.inflate(R.layout.faq_fragment,container,false);

        repository = DatabaseManager.peekInstance();

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.faq));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(this::goBack);
        ((MainActivity) getActivity()).hideHomeButtons();

        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The key here is operatorId, not operatorKey as on the contact screen; a missing key
        // reads as 0, and null arguments make this throw.
        int operatorId = getArguments().getInt("operatorId");
        List<FaqData> dataList = repository.getFaqByOperator(operatorId);
        recyclerView.setAdapter(new FaqAdapter( dataList,getContext()));


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).showHomeButtons();
    }
}
