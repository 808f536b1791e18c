/*
 * Shows the list of ArrayItem rows passed to the constructor. No method here replaces that list.
 * Each row fills itself from its item through data binding. A tap on a row passes the view and its
 * position to the listener set with setListener.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ledger.ItemClickListener;

import app.databinding.ArrayItemBinding;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceHolder> {

    private final LayoutInflater inflater;
    private ArrayList<ArrayItem> items;
    private ItemClickListener listener;

    InvoiceAdapter(Context context, ArrayList<ArrayItem> items) {
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference. After changing it, the caller has to notify the
        // adapter before the rows redraw.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(InvoiceAdapter.InvoiceHolder holder, int position) {
        if (items != null) {
            ArrayItem item = items.get(position);
            // The layout takes its values from the bound item, so this single call fills the whole
            // row.
            holder.binding.setItem(item);
        }
    }

    @Override
    public InvoiceAdapter.InvoiceHolder onCreateViewHolder(ViewGroup parent, int type) {
        ArrayItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.invoice_item, parent, false);
        return new InvoiceAdapter.InvoiceHolder(binding);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks to bind a position in it.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    class InvoiceHolder extends RecyclerView.ViewHolder {

        ArrayItemBinding binding;

        private InvoiceHolder(ArrayItemBinding b) {
            super(b.getRoot());
            this.binding = b;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row is detached from the data, so the tap is not
                    // forwarded.
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, getAbsoluteAdapterPosition());
                    }
                }
            });

        }
    }

}
