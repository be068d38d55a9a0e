/*
 * Lists one operator's promotion records, read from the database, in a RecyclerView. The operator
 * id and an image resource arrive as the arguments operator and operatorImage and are handed, with
 * the rows, to NewsAdapter.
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

import java.util.Collections;
import java.util.List;

import app.settings.LocaleHelper;
import app.database.DatabaseManager;
import app.ui.NewsAdapter;

import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.models.StockData;

public class NetworkFragment2 extends Fragment {

    private int operatorId;
    private RecyclerView promotionList;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LocaleHelper.getLocalizedContext(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_network_fragment, container, false);

        promotionList = v.findViewById(R.id.list);

        // getArguments must be non-null; a missing key gives getInt's default of 0.
        operatorId = getArguments().getInt("operator");
        int operatorImg = getArguments().getInt("operatorImage");

        promotionList.setLayoutManager(new LinearLayoutManager(getContext()));
        List<StockData> dataList = DatabaseManager.peekInstance().getStocksByOperator(operatorId);
        // Reverses the returned list in place, so rows appear in the opposite order to the query
        // result, and the list must be modifiable.
        Collections.reverse(dataList);
        promotionList.setAdapter(new NewsAdapter(dataList,operatorImg, getContext()));

        return v;
    }
}
