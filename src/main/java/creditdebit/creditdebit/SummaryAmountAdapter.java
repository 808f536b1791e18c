/*
 * Shows one row per TransactionSummary: its name, plus its purchase and sale amounts turned into
 * currency text by CurrencyDisplayHelper, in a data-binding layout. setItems swaps the whole list
 * and redraws. A tap reports the view and row position to an ItemSelectionListener. Until setItems
 * runs the list is null and no rows show.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.TransactionRowBinding;
import app.ledger.ItemSelectionListener;
import app.ledger.TransactionSummary;

import app.util.CurrencyDisplayHelper;

public class SummaryAmountAdapter extends RecyclerView.Adapter<SummaryAmountAdapter.SummaryAmountViewHolder>
{
    private ItemSelectionListener listener;
    private final LayoutInflater inflater;
    private List<TransactionSummary> items;
    SummaryAmountAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }
    public TransactionSummary getItem(int index) {
        return items.get(index);
    }
    @Override
    public void onBindViewHolder(SummaryAmountViewHolder holder, int position) {
        if (items != null) {
            TransactionSummary summary = items.get(position);
            // A null entry is skipped, so a reused row keeps the texts it showed last.
            if (summary != null) {
                double purchase = summary.getPurchase();
                double sale = summary.getSale();
                String name = summary.getName();
                // The formatter gets the row view's Context, and both amounts use that same one.
                Context context = holder.binding.saleView.getContext();
                String purchaseAmount = CurrencyDisplayHelper.formatCurrency(purchase, context);
                String saleAmount = CurrencyDisplayHelper.formatCurrency(sale, context);
                holder.binding.saleView.setText(saleAmount);
                holder.binding.purchaseView.setText(purchaseAmount);
                holder.binding.nameView.setText(name);
            }
        }
    }

    @Override
    public SummaryAmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TransactionRowBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_trans_summary_amount_single, parent, false);
        return new SummaryAmountViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    class SummaryAmountViewHolder extends RecyclerView.ViewHolder {

        TransactionRowBinding binding;
        private SummaryAmountViewHolder(TransactionRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION (-1) is skipped, so a tap on a row that is being removed, or
                    // rebound after a full redraw, is not reported.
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
    /**
     * Keeps the caller's list, not a copy, and redraws every row; a later change to that list
     * shows only after another setItems.
     */
    void setItems(List<TransactionSummary> data) {
        items = data;
        notifyDataSetChanged();
    }
}
