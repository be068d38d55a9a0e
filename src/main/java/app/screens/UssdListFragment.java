/*
 * Lists an operator's USSD codes in the operator's colour. onCreateView sets up the activity's
 * shared toolbar and hides the home buttons. It then reads the operator key and colour from the
 * arguments and loads that operator's codes from DatabaseManager into a UssdAdapter. The back
 * arrow pops the back stack, and onDestroy shows the home buttons again.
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

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.UssdData;

import app.database.DatabaseManager;

import app.settings.LocaleHelper;

import app.ui.UssdAdapter;

public class UssdListFragment extends Fragment {
    private RecyclerView recyclerView;


    /**
     * Assigns recyclerView, so it must run before onCreateView sets the adapter.
     */
    private void setupRecyclerView(View view) {

        recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ussd, container, false);

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.ussd_kodlar));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(this::goBack);
        ((MainActivity) getActivity()).hideHomeButtons();

        setupRecyclerView(view);

        // getInt returns 0 for a missing key, so an absent operatorKey queries operator 0 and an
        // absent colour gives the value 0.
        Integer key = getArguments().getInt("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        DatabaseManager databaseManager = DatabaseManager.peekInstance();
        List<UssdData> ussdData = databaseManager.getUssdByOperator(key);
        recyclerView.setAdapter(new UssdAdapter(ussdData, color, getContext()));

        return view;

    }

    private void goBack(View v) {

        // Pops the top back-stack entry, returning to the screen that added this one.
        getActivity().getSupportFragmentManager().popBackStack();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).showHomeButtons();
    }
}
