/*
 * Lists slot label strings in a RecyclerView and reports the position of a tapped row to one
 * listener set through setOnSlotClickListener.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uz.pdp.ussdnew.R;

public class SimSlotAdapter extends RecyclerView.Adapter<SimSlotAdapter.SlotViewHolder> {
    /**
     * Kept by reference; rows show its entries in list order.
     */
    private ArrayList<String> slots;

    /**
     * Must be set before any row is tapped, because a tap calls it without a null check.
     */
    private OnSlotClickListener listener;

    public SimSlotAdapter(ArrayList<String> slots) {
        this.slots = slots;
    }

    @Override
    public SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sim_slot, parent, false);
        return new SlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SlotViewHolder holder, int position) {
        String slot = slots.get(position);
        holder.slotText.setText(slot);
        // Captures the position at bind time and passes it on as it is when the row is tapped.
        holder.parentView.setOnClickListener(v -> notifySlotClick(position, v));
    }

    private void notifySlotClick(int position, View v) {
        listener.onSlotClick(position);
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    class SlotViewHolder extends RecyclerView.ViewHolder {
        public TextView slotText;
        public View parentView;

        public SlotViewHolder(View view) {
            super(view);
            slotText = view.findViewById(R.id.text);
            parentView = view.findViewById(R.id.parent);
        }
    }

    public void setOnSlotClickListener(OnSlotClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position of the tapped slot row, counted from 0 in list order.
     */
    public interface OnSlotClickListener {
        void onSlotClick(int position);
    }
}
