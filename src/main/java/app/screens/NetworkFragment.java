/*
 * Shows a ready-made ServiceAdapter in a vertical list. newInstance stores the adapter in the
 * arguments as a Parcelable, so ServiceAdapter must implement Parcelable, and onCreateView reads
 * it back, attaches it to the RecyclerView and sets the layout manager.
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

import app.settings.LocaleHelper;
import app.ui.ServiceAdapter;
import uz.pdp.ussdnew.R;

public class NetworkFragment extends Fragment {

    private RecyclerView recyclerView;
    private ServiceAdapter adapter;

    public static NetworkFragment newInstance(ServiceAdapter adapter) {
        NetworkFragment networkFragment = new NetworkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("adapter", adapter);
        networkFragment.setArguments(bundle);
        return networkFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);
        // The arguments must be set, as newInstance does; a fragment built with the plain
        // constructor has none and this line throws.
        adapter = getArguments().getParcelable("adapter");
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }
}
