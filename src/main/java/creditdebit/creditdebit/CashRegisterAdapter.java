/*
 * Binds a plain list of Summary rows to a data-binding layout with no filtering, so adapter
 * positions index the list directly. setItems replaces the list and redraws it. Until setItems is
 * called the list is null and no rows show. A tap on the whole row is reported as an item click. A
 * tap on the row's icon button is reported as a long-click event to the same listener.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.DetailItemBinding;

import app.ledger.ItemClickListener;
import app.ledger.Summary;

public class CashRegisterAdapter extends RecyclerView.Adapter<CashRegisterAdapter.CashRegisterHolder> {

    private List<Summary> items;
    private final LayoutInflater inflater;
    private ItemClickListener listener;

    CashRegisterAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public Summary getItem(int index) {
        return items.get(index);
    }

    @Override
    public CashRegisterAdapter.CashRegisterHolder onCreateViewHolder(ViewGroup parent, int type) {
        DetailItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.cashregistersingle, parent, false);
        return new CashRegisterAdapter.CashRegisterHolder(binding);
    }

    @Override
    public void onBindViewHolder(CashRegisterAdapter.CashRegisterHolder holder, int position) {
        // Guards against binding before setItems has supplied a list.
        if (items != null) {
            Summary item = items.get(position);
            // The layout reads its fields from the bound Summary through data binding, so this one
            // call fills the whole row.
            holder.binding.setDetail(item);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    void setItems(List<Summary> am) {
        this.items = am;
        // Redraws every row because the new list may differ in both length and content from the
        // old one.
        notifyDataSetChanged();
    }

    class CashRegisterHolder extends RecyclerView.ViewHolder {

        DetailItemBinding binding;

        private CashRegisterHolder(DetailItemBinding b) {
            super(b.getRoot());
            this.binding = b;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, getAbsoluteAdapterPosition());
                    }
                }
            });

            // The icon button calls onItemLongClick rather than onItemClick, so the listener can
            // tell a button tap from a row tap at the same position.
            b.iconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row that is being removed or laid out has position NO_POSITION, so its
                    // taps are dropped rather than passed on.
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(view, getAbsoluteAdapterPosition());
                    }
                }
            });
        }
    }

}
