/*
 * Binds each position of the tariff list to a row. The name uses the language read from
 * AppPreferences at bind time, the price is followed by a currency string, and the operator is
 * found by id in the operators list. The adapter keeps the caller's two lists, not copies, so a
 * change to them shows only after the caller notifies the adapter.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.settings.AppPreferences;
import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.models.OperatorData;
import uz.pdp.ussdnew.models.TarifData;

/**
 * Rows of the tariff filter results: each tariff's name, price and operator. A tap reports the
 * tariff and the index of its operator in the operators list.
 */
public class TarifResultAdapter extends RecyclerView.Adapter<TarifResultAdapter.ResultViewHolder> {
    private final Context context;
    private final ArrayList<TarifData> tarifs;
    private final ArrayList<OperatorData> operators;
    private OnItemClickListener listener;

    public TarifResultAdapter(Context context, ArrayList<TarifData> tarifs, ArrayList<OperatorData> operators) {
        this.context = context;
        this.tarifs = tarifs;
        this.operators = operators;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tarif_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        TarifData tarifData = tarifs.get(position);
        // Looked up on every bind with a linear search; a null operator id, or an id missing from
        // the list, gives -1.
        int operatorIndex = operatorIndex(tarifData.getOperator());
        String lang = AppPreferences.getInstance(context).getLanguage();
        holder.nameView.setText(tarifData.getNameByLang(lang));
        holder.priceView.setText(tarifData.getPrice() + " " + context.getString(R.string.sum));
        // With -1 the operator cell is blanked, which also clears text left over from a recycled
        // row.
        holder.operatorView.setText(operatorIndex >= 0 ? operators.get(operatorIndex).getName() : "");
        // The listener field is read at tap time, so a listener set after binding still gets the
        // tap; with none set, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(tarifData, operatorIndex);
        });
    }

    /**
     * The index of the operator with this id, or -1 when the list does not hold it.
     */
    private int operatorIndex(Integer operatorId) {
        for (int i = 0; i < operators.size(); i++) {
            if (operators.get(i).getId().equals(operatorId)) return i;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return tarifs.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * The second argument is the operator index from operatorIndex, not the adapter position,
         * and it is -1 when the operator was not found.
         */
        void onItemClick(TarifData tarifData, int position);
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        TextView operatorView;

        ResultViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.result_name);
            priceView = itemView.findViewById(R.id.result_price);
            operatorView = itemView.findViewById(R.id.result_operator);
        }
    }
}
