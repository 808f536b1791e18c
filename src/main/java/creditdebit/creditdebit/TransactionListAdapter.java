/*
 * Lists NoteDetails records with data binding and narrows them through a Filter that matches the
 * search text against each record's tag. setItems installs the full list as both the source and
 * the visible list. TransactionFilter builds a new list from allTransactions, and publishResults
 * swaps it in. Row clicks report positions in the filtered list, which getItem turns back into the
 * record.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.TransactionItemBinding;
import app.ledger.ItemClickListener;
import app.ledger.NoteDetails;

public class TransactionListAdapter
        extends RecyclerView.Adapter<TransactionListAdapter.TransactionViewHolder>
        implements Filterable {

    private final LayoutInflater inflater;
    private TransactionFilter filter = new TransactionFilter();
    /**
     * Null until setItems runs, and while it is null getItemCount reports zero rows.
     */
    private List<NoteDetails> filteredTransactions = null;
    private List<NoteDetails> allTransactions;
    private ItemClickListener listener;

    TransactionListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public NoteDetails getItem(int position) {
        return filteredTransactions.get(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        if (filteredTransactions != null)
            return filteredTransactions.size();
        else return 0;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        if (filteredTransactions != null) {
            NoteDetails current = filteredTransactions.get(position);
            // Sets the layout's bound item variable to this record; the layout's binding
            // expressions fill the row's views from it.
            holder.binding.setItem(current);
        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating through DataBindingUtil returns the generated TransactionItemBinding, which
        // the holder keeps so each bind can set the row's item.
        TransactionItemBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.last_transaction_single, parent, false);
        return new TransactionViewHolder(binding);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    void setItems(List<NoteDetails> transactions) {
        allTransactions = transactions;
        filteredTransactions = transactions;
        notifyDataSetChanged();
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder {
        TransactionItemBinding binding;

        private TransactionViewHolder(TransactionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored when no listener is set, and also when the holder
                    // currently has no adapter position.
                    if (listener != null
                            && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, getAbsoluteAdapterPosition());
                    }
                }
            });
        }
    }

    private class TransactionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The match is a case-insensitive containment test against getTag(), so every record
            // needs a non-null tag and setItems must have run. An empty query keeps all records.
            final String query = constraint.toString().toLowerCase();
            final FilterResults res = new FilterResults();
            final List<NoteDetails> all = allTransactions;

            int count = all.size();
            final ArrayList<NoteDetails> nlist = new ArrayList<>(count);

            for (NoteDetails item : all) {
                String filterableString = item.getTag();
                if (filterableString.toLowerCase().contains(query)) {
                    nlist.add(item);
                }
            }

            res.values = nlist;
            res.count = nlist.size();
            return res;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the visible list; allTransactions stays intact, so a later, broader
            // query can bring records back.
            filteredTransactions = (ArrayList<NoteDetails>) results.values;
            notifyDataSetChanged();
        }
    }
}
