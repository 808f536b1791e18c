/*
 * Lists names in a RecyclerView and narrows them by a case-insensitive substring search through
 * the Filter it exposes. setNames installs the full list as both the source and the visible list.
 * NameFilter builds a new list from allNames, and publishResults swaps it in as filteredNames and
 * redraws. Positions passed to getItem, binding and the click listener all refer to the filtered
 * list.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ledger.ItemClickListener;

public class NameListAdapter
        extends RecyclerView.Adapter<NameListAdapter.NameViewHolder>
        implements Filterable {
    private final LayoutInflater inflater;
    private NameFilter filter = new NameFilter();
    /**
     * Null until setNames runs, and while it is null the adapter shows no rows.
     */
    private List<String> filteredNames = null;
    private List<String> allNames;
    private ItemClickListener listener;

    NameListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * position indexes the filtered list, so it matches what the click listener reports after a
     * search.
     */
    public String getItem(int position) {
        return filteredNames.get(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        if (filteredNames != null)
            return filteredNames.size();
        else return 0;
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        if (filteredNames != null) {
            String current = filteredNames.get(position);
            holder.nameView.setText(current);
        }
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.single_name, parent, false);

        return new NameViewHolder(itemView);
    }

    public void setListener(ItemClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Both fields point to the same list object until the first filter result replaces
     * filteredNames with a new list.
     */
    void setNames(List<String> names) {
        allNames = names;
        filteredNames = names;
        notifyDataSetChanged();
    }

    class NameViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        private NameViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks made before setListener are ignored; otherwise the holder's current
                    // adapter position is passed as it is.
                    if (listener != null) {
                        listener.onItemClick(view, getAbsoluteAdapterPosition());
                    }
                }
            });
        }
    }

    private class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // setNames must have run, because allNames is read below. Lowercasing both sides makes
            // "ann" match "Anna", and an empty query matches every name.
            final String query = constraint.toString().toLowerCase();
            final FilterResults res = new FilterResults();
            final List<String> all = allNames;

            int count = all.size();
            final ArrayList<String> nlist = new ArrayList<>(count);

            for (String item : all) {
                String filterableString = item;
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
            // Filter delivers results here on the main thread, so the list is replaced and the
            // views are notified where views may be touched.
            filteredNames = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
