/*
 * Binds a list of ledger entries to rows that show each entry's formatted amount and a switch that
 * is on when the entry's note is "show". Flipping a switch rewrites that entry's note to "show" or
 * "hide" and passes the entry to the StatisticsViewModel's deleteEntry. A null list is shown as an
 * empty list.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.SwitchRowBinding;
import app.ledger.Entry;

import app.util.CurrencyDisplayHelper;

public class DenominationAdapter extends RecyclerView.Adapter<DenominationAdapter.DenominationViewHolder> {


    /**
     * May be null; onBindViewHolder and getItemCount both check for this, so a null list gives
     * zero rows instead of failing.
     */
    private List<Entry> items;
    private final LayoutInflater inflater;
    private Context context;
    private StatisticsViewModel listener;

    DenominationAdapter(Context context, List<Entry> entries, StatisticsViewModel listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = entries;
        this.context = context;
        this.listener = listener;

    }


    @Override
    public DenominationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates denomination_item through data binding into a SwitchRowBinding, and the holder
        // keeps that binding so later binds reach the amount text and the switch without further
        // view lookups.
        SwitchRowBinding denominationRowBinding = DataBindingUtil.inflate(inflater, R.layout.denomination_item, parent,
                false);
        return new DenominationViewHolder(denominationRowBinding);
    }

    @Override
    public void onBindViewHolder(DenominationViewHolder holder, int position) {
        if (items != null) {
            final Entry entry = items.get(position);
            String amount;
            amount = CurrencyDisplayHelper.formatCurrency(entry.getAmount(), context);
            String show = entry.getNote();
            holder.binding.denomination.setText(amount);
            // The holder may be recycled from another row, so its old listener is cleared first;
            // otherwise setChecked below would fire it and rewrite the previous row's entry.
            holder.binding.switchMaterial.setOnCheckedChangeListener(null);
            if (show.equals("show")) {
                holder.binding.switchMaterial.setChecked(true);

            } else {
                holder.binding.switchMaterial.setChecked(false);
            }
            holder.binding.switchMaterial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        entry.setNote("show");
                    } else {
                        entry.setNote("hide");
                    }
                    // The switch state is written into the entry's note before it is handed to the
                    // listener, so the listener always receives the updated entry.
                    listener.deleteEntry(entry);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was supplied, so RecyclerView never calls onBindViewHolder
        // against a null list.
        if (items != null) {
            return items.size();
        } else return 0;
    }

    class DenominationViewHolder extends RecyclerView.ViewHolder {
        SwitchRowBinding binding;

        private DenominationViewHolder(SwitchRowBinding denominationBinding) {
            super(denominationBinding.getRoot());
            binding = denominationBinding;
        }


    }


}
