/*
 * Lists ItemRecord values in a RecyclerView, handing each record to its row's data binding and
 * reporting row taps by position. setAmounts replaces the list and redraws every row; before it is
 * called the list is null and nothing is shown. Taps reach the ItemSelectionListener's
 * onItemSelected only while a listener is set and the holder has a valid position.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.BalanceSummaryBinding;
import app.ledger.ItemRecord;
import app.ledger.ItemSelectionListener;

public class TransactionAmountAdapter extends RecyclerView.Adapter<TransactionAmountAdapter.TransactionAmountViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Null until setAmounts is called; getItem throws in that state.
     */
    private List<ItemRecord> amounts;
    private ItemSelectionListener clickListener;

    TransactionAmountAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
    }

    public ItemRecord getItem(int position) {
        return amounts.get(position);
    }
    @Override
    public TransactionAmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BalanceSummaryBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_trans_amount_single, parent, false);
        return new TransactionAmountViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TransactionAmountViewHolder holder, int position) {
        if (amounts != null) {
            ItemRecord current = amounts.get(position);
            // All display is left to the layout's binding expressions for the item; no view is set
            // directly here.
            holder.binding.setItem(current);
        }
    }

    @Override
    public int getItemCount() {
        if (amounts != null)
            return amounts.size();
        else
            return 0;
    }

    public void setOnItemClickListener(ItemSelectionListener listener) {
        this.clickListener = listener;
    }

    void setAmounts(List<ItemRecord> items) {
        this.amounts = items;
        notifyDataSetChanged();
    }

    class TransactionAmountViewHolder extends RecyclerView.ViewHolder {
        BalanceSummaryBinding binding;

        private TransactionAmountViewHolder(BalanceSummaryBinding b) {
            super(b.getRoot());
            binding = b;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so setting it after rows exist still takes
                    // effect.
                    if (clickListener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onItemSelected(view, getAbsoluteAdapterPosition());
                }
            });
        }
    }
}
