/*
 * Shows one ready-made NetworkAdapter in a vertical list. newInstance stores the adapter in the
 * argument bundle and onCreateView takes it back out, so the list is built from whatever adapter
 * the fragment was created with.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uz.pdp.ussdnew.R;

import app.ui.NetworkAdapter;

import app.settings.LocaleHelper;

public class NetworkItemFragment extends Fragment {
    private RecyclerView recyclerView;

    public static NetworkItemFragment newInstance(NetworkAdapter adapter) {
        NetworkItemFragment fragment = new NetworkItemFragment();
        Bundle args = new Bundle();
        // putParcelable requires NetworkAdapter to implement Parcelable. The key must match the
        // one read back in onCreateView.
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
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);
        NetworkAdapter adapter = getArguments().getParcelable("adapter");
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        // A LinearLayoutManager with default settings lays the items out as a single vertical
        // column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }
}
