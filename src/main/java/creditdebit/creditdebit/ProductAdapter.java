/*
 * Shows a searchable list of Account rows. Each row shows a price, an optional unit and three
 * action buttons. setItems supplies the full list and makes it visible. The name filter builds a
 * narrowed list on a worker thread and swaps it in. Binding, counting and getItem all read the
 * visible list. Taps on the row, the sale button, the purchase button and the menu each go to a
 * separate RowActionListener callback with the row's position.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.text.TextUtils;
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
import java.util.Locale;

import app.ledger.Account;
import app.ledger.RowActionListener;

import app.databinding.AbstractRateItemBinding;

import app.util.CurrencyFormatter;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> implements Filterable {

    /**
     * Read once at construction from the "languageSet" preferences. If nothing is saved, it
     * defaults to the device locale's language code.
     */
    String language;
    /**
     * Full unfiltered list. Every search starts from this list.
     */
    private List<Account> items;
    private final LayoutInflater inflater;
    private RowActionListener listener;
    private ProductFilter filter = new ProductFilter();
    /**
     * The list actually shown. It stays null until setItems runs, so getItemCount returns zero
     * before then.
     */
    private List<Account> filteredItems = null;

    ProductAdapter(Context context) {
        this.language = context.getSharedPreferences("languageSet", Context.MODE_PRIVATE).getString("language", Locale.getDefault().getLanguage());
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Indexes the visible list, matching the positions the click listeners report.
     */
    public Account getItem(int index) {
        return filteredItems.get(index);
    }

    @Override
    public ProductAdapter.ProductHolder onCreateViewHolder(ViewGroup parent, int type) {
        AbstractRateItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.items_products, parent, false);
        return new ProductAdapter.ProductHolder(binding);
    }

    @Override
    public void onBindViewHolder(ProductAdapter.ProductHolder holder, int position) {
        if (filteredItems != null) {
            Account item = filteredItems.get(position);
            holder.binding.setItem(item);

            Context context = holder.binding.balanceView.getContext();
            double stock = item.getInterestRate();
            double price = item.getCreditLimit();
            String unit = item.getNumber();

            // The price from getCreditLimit turns red when it is at or below the stock value from
            // getInterestRate. For example, price 5 and stock 5 shows red, while price 6 and stock
            // 5 shows the default colour.
            if (price <= stock) {
                // red
                holder.binding.balanceView.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                // The default colour is set explicitly because a recycled row may still carry red
                // from an earlier item.
                holder.binding.balanceView.setTextColor(ContextCompat.getColor(context, R.color.text_default));
            }

            String ps = CurrencyFormatter.formatCurrency(price, context);
            // A unit that is null, empty or only spaces is left out. Otherwise it is added after
            // the price text, and the unit view shows it with a slash. For example, unit kg adds "
            // kg" to the price and shows "/kg".
            if (unit != null && !TextUtils.isEmpty(unit.trim())) {
                ps += " " + unit;
                String us = "/" + unit;
                holder.binding.unitView.setText(us);
            } else {
                // Clearing is needed because a recycled row may still show the previous item's
                // unit.
                holder.binding.unitView.setText("");
            }
            holder.binding.balanceView.setText(ps);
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

    public void setListener(RowActionListener listener) {
        this.listener = listener;
    }

    void setItems(List<Account> am) {
        this.items = am;
        // The visible list becomes the full list itself, so an earlier search result is discarded
        // until the filter runs again.
        this.filteredItems = this.items;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class ProductHolder extends RecyclerView.ViewHolder {

        AbstractRateItemBinding binding;

        private ProductHolder(AbstractRateItemBinding b) {
            super(b.getRoot());
            this.binding = b;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, getAbsoluteAdapterPosition());
                    }
                }
            });
            // The sale button goes to onItemChecked, the purchase button to onItemDismissed and
            // the menu to onItemLongClick, so the listener tells the actions apart by which
            // callback fires.
            b.saleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemChecked(v, getAbsoluteAdapterPosition());
                    }
                }
            });
            b.purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemDismissed(v, getAbsoluteAdapterPosition());
                    }
                }
            });
            b.itemMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(v, getAbsoluteAdapterPosition());
                    }
                }
            });

        }
    }

    private class ProductFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing both sides makes the match case-insensitive. An empty pattern keeps
            // every account.
            String filterPattern = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // The search reads the full list, so widening a query brings back items an earlier,
            // narrower query removed.
            List<Account> filtered = items;
            final int count = filtered.size();
            final List<Account> newList = new ArrayList<>(count);

            Account account;
            for (int i = 0; i < count; i++) {
                account = filtered.get(i);
                if (account.getName().toLowerCase().contains(filterPattern)) {
                    newList.add(account);
                }
            }
            results.values = newList;
            results.count = newList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread, swapping in the filtered list and redrawing every row.
            filteredItems = (ArrayList<Account>) results.values;
            notifyDataSetChanged();
        }
    }
}
