/*
 * Lists ItemRecord rows, handing each record whole to the row binding through setSummary, so the
 * layout's own binding expressions fill the views. setItems swaps the list and redraws. A tap
 * reports the view and row position to an ItemSelectionListener. A null list shows no rows.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.SummaryBinding2;
import app.ledger.ItemRecord;
import app.ledger.ItemSelectionListener;

public class TransactionQuantityAdapter extends RecyclerView.Adapter<TransactionQuantityAdapter.TransactionQuantityViewHolder>
{
    private ItemSelectionListener listener;
    private final LayoutInflater inflater;
    private List<ItemRecord> items;
    TransactionQuantityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }
    public ItemRecord getItem(int index) {
        return items.get(index);
    }
    @Override
    public void onBindViewHolder(TransactionQuantityViewHolder holder, int position) {
        if (items != null) {
            ItemRecord summary = items.get(position);
            // No fields are read here; whatever the record holds, null included, goes to the
            // binding.
            holder.binding.setSummary(summary);
        }
    }

    @Override
    public TransactionQuantityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SummaryBinding2 binding = DataBindingUtil.inflate(inflater, R.layout.item_trans_quantity_single, parent, false);
        return new TransactionQuantityViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    class TransactionQuantityViewHolder extends RecyclerView.ViewHolder {

        SummaryBinding2 binding;

        private TransactionQuantityViewHolder(SummaryBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on a row without an adapter position (NO_POSITION, -1), such as one
                    // being removed, are not reported.
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemSelected(view,getAbsoluteAdapterPosition());
                    }

                }
            });
        }
    }
    public void setOnItemClickListener(ItemSelectionListener listener) {
        this.listener = listener;
    }
    void setItems(List<ItemRecord> data) {
        // Keeps the caller's list, not a copy, and redraws every row; later edits to it show only
        // after another setItems.
        items = data;
        notifyDataSetChanged();
    }
}
