/*
 * Shows one row per TransactionSummary with its name, its quantity text, and its purchase and sale
 * amounts formatted as currency by CurrencyFormatter, bound through a data-binding layout.
 * setItems replaces the list and redraws all rows. A tap passes the view and row position to an
 * ItemSelectionListener. While no list is set, the adapter reports zero rows.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.SummaryRowBinding;
import app.ledger.ItemSelectionListener;
import app.ledger.TransactionSummary;

import app.util.CurrencyFormatter;

public class SummaryQuantityAdapter extends RecyclerView.Adapter<SummaryQuantityAdapter.SummaryQuantityViewHolder>
{
    private ItemSelectionListener listener;
    private final LayoutInflater inflater;
    private List<TransactionSummary> items;
    SummaryQuantityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }
    public TransactionSummary getItem(int index) {
        return items.get(index);
    }
    @Override
    public void onBindViewHolder(SummaryQuantityViewHolder holder, int position) {
        if (items != null) {
            TransactionSummary summary = items.get(position);
            // Null entries are skipped, leaving a recycled row with whatever texts it held before.
            if (summary != null) {
                double purchase = summary.getPurchase();
                double sale = summary.getSale();
                String name = summary.getName();
                // The quantity arrives as ready text from the summary and is set as is, unlike the
                // two amounts, which are formatted with the row's Context.
                String quantity = summary.getQuantityText();
                Context context = holder.binding.saleView.getContext();
                String purchaseAmount = CurrencyFormatter.formatCurrency(purchase, context);
                String saleAmount = CurrencyFormatter.formatCurrency(sale, context);
                holder.binding.saleView.setText(saleAmount);
                holder.binding.purchaseView.setText(purchaseAmount);
                holder.binding.nameView.setText(name);
                holder.binding.quantityView.setText(quantity);
            }
        }
    }

    @Override
    public SummaryQuantityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SummaryRowBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_trans_summary_quantity_single, parent, false);
        return new SummaryQuantityViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    class SummaryQuantityViewHolder extends RecyclerView.ViewHolder {

        SummaryRowBinding binding;
        private SummaryQuantityViewHolder(SummaryRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap is dropped when the row has no adapter position (NO_POSITION, -1), as
                    // happens while it is being removed or during a full redraw.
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
     * Stores the caller's list by reference and redraws every row; edits to that list appear only
     * after another setItems.
     */
    void setItems(List<TransactionSummary> data) {
        items = data;
        notifyDataSetChanged();
    }
}
