/*
 * Shows a ready-made TarifAdapter in a vertical list on the app's background colour. newInstance
 * stores the adapter in the argument bundle and onCreateView reads it back.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uz.pdp.ussdnew.R;

import app.ui.TarifAdapter;

import app.settings.LocaleHelper;

public class TariffListFragment extends Fragment {
    private RecyclerView recyclerView;


    public static TariffListFragment newInstance(TarifAdapter adapter) {
        TariffListFragment fragment = new TariffListFragment();
        Bundle args = new Bundle();
        // putParcelable requires TarifAdapter to implement Parcelable. The key must match the one
        // read back in onCreateView.
        args.putParcelable("adapter", adapter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the network list layout, which only has to provide a RecyclerView with the id
        // list.
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);
        TarifAdapter adapter = getArguments().getParcelable("adapter");
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both the list and the root view get the background colour, so any area the list does not
        // cover still matches it.
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundColor));
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundColor));
        return view;
    }
}
