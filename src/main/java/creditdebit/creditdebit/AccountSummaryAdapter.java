/*
 * Shows a searchable list of account summaries, each row giving a name, the credit and debit
 * totals and their difference. setItems supplies the full list and also makes it the visible one.
 * The filter builds a narrowed list from the full list and swaps it in. Every bind, count and
 * getItem call reads only the visible list. Row taps go to the registered listener with the row's
 * adapter position, which indexes the visible list, so callers should look rows up through
 * getItem.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ledger.AccountSummary;
import app.ledger.ItemClickListener;

import app.databinding.ItemCreditDebitBinding;

import app.util.CurrencyDisplayHelper;

public class AccountSummaryAdapter extends RecyclerView.Adapter<AccountSummaryAdapter.AccountSummaryHolder> implements Filterable {

    /**
     * Full unfiltered list. The filter always searches this list, never the narrowed result, so
     * one search does not restrict the next.
     */
    private List<AccountSummary> items;
    private final LayoutInflater inflater;
    private ItemClickListener listener;
    private AccountSummaryFilter filter = new AccountSummaryFilter();
    /**
     * The list actually shown. It stays null until setItems runs, and until then getItemCount
     * reports zero and binding does nothing.
     */
    private List<AccountSummary> filteredItems = null;

    AccountSummaryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Reads the visible list, so a position taken from a click while a search is active maps to
     * the summary that row displays.
     */
    public AccountSummary getItem(int index) {
        return filteredItems.get(index);
    }

    @Override
    public AccountSummaryAdapter.AccountSummaryHolder onCreateViewHolder(ViewGroup parent, int type) {
        ItemCreditDebitBinding binding = DataBindingUtil.inflate(inflater, R.layout.account_summary_single, parent, false);
        return new AccountSummaryAdapter.AccountSummaryHolder(binding);
    }

    @Override
    public void onBindViewHolder(AccountSummaryAdapter.AccountSummaryHolder holder, int position) {
        if (filteredItems != null) {
            AccountSummary item = filteredItems.get(position);
            Context context = holder.binding.balanceText.getContext();

            String accountName = item.getName();

            holder.binding.balanceText.setText(accountName);

            double credit = item.getCredit();
            double debit = item.getDebit();
            // Balance is credit minus debit. For example, credit 100 and debit 40 give 60, shown
            // green; credit 40 and debit 100 give -60, shown red; equal totals use the default
            // colour.
            double balance = credit - debit;

            String cs = CurrencyDisplayHelper.formatCurrency(credit, context);
            String ds = CurrencyDisplayHelper.formatCurrency(debit, context);
            String bs = CurrencyDisplayHelper.formatCurrency(balance, context);
            holder.binding.creditText.setText(cs);
            holder.binding.debitText.setText(ds);
            holder.binding.nameText.setText(bs);

            if (balance > 0) {
                // green
                holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else if (balance < 0) {
                // red
                holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                // Every branch sets a colour because a recycled holder would otherwise keep the
                // colour of the row it showed before.
                holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_default));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (filteredItems != null) {
            return filteredItems.size();
        } else {
            return 0;
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    void setItems(List<AccountSummary> am) {
        this.items = am;
        // Both fields point at the same list, so any earlier search is dropped and the whole list
        // shows until the filter runs again.
        this.filteredItems = this.items;
        notifyDataSetChanged();
    }

    class AccountSummaryHolder extends RecyclerView.ViewHolder {

        ItemCreditDebitBinding binding;

        private AccountSummaryHolder(ItemCreditDebitBinding b) {
            super(b.getRoot());
            this.binding = b;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While a row is being removed or laid out its position is NO_POSITION, which
                    // points at no item, so such taps are ignored.
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, getAbsoluteAdapterPosition());
                    }
                }
            });

        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class AccountSummaryFilter extends Filter {

        /**
         * Android's Filter runs this on a worker thread and publishResults on the main thread, so
         * only publishResults touches the visible list.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the pattern and each name are lower-cased, which gives a case-insensitive
            // substring match. An empty pattern keeps every item because every string contains the
            // empty string.
            String filterPattern = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            List<AccountSummary> filtered = items;
            final int count = filtered.size();
            final List<AccountSummary> newList = new ArrayList<>(count);

            AccountSummary accountSummary;
            for (int i = 0; i < count; i++) {
                accountSummary = filtered.get(i);
                if (accountSummary.getName().toLowerCase().contains(filterPattern)) {
                    newList.add(accountSummary);
                }
            }
            results.values = newList;
            results.count = newList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the new list on the main thread and redraws every row. The full list in
            // items is left as it was for the next search.
            filteredItems = (ArrayList<AccountSummary>) results.values;
            notifyDataSetChanged();
        }
    }
}
