/*
 * Shows a searchable list of reminders as cards. Each card states how much is to be paid or
 * received, to or from whom, and how many days remain until, or have passed since, the due date.
 * setItems supplies the full list and makes it visible. The filter matches on getTag, ignoring
 * case, and swaps in a narrowed list. Binding, counting and getItem all read the visible list. The
 * due date comes from getSubtitle as a yyyy-MM-dd string. Today is rebuilt in the same format so
 * both dates parse to midnight before the gap in days is taken. Row, status and action taps go to
 * the three ReminderListener methods.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.ledger.NoteDetails;

import app.databinding.SummaryCardBinding;

import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderHolder> implements Filterable {
    /**
     * Full unfiltered list that every search scans.
     */
    private List<NoteDetails> items;

    private final LayoutInflater inflater;
    private ReminderAdapter.ReminderListener listener;
    private ReminderAdapter.ReminderFilter filter = new ReminderAdapter.ReminderFilter();
    /**
     * The list actually shown. It stays null until setItems runs, so no rows appear before then.
     */
    private List<NoteDetails> filteredItems = null;

    ReminderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public NoteDetails getItem(int index) {
        return filteredItems.get(index);
    }

    @Override
    public ReminderAdapter.ReminderHolder onCreateViewHolder(ViewGroup parent, int type) {
        SummaryCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.reminder_item, parent, false);
        return new ReminderAdapter.ReminderHolder(binding);
    }

    @Override
    public void onBindViewHolder(ReminderHolder holder, int position) {
        if (filteredItems != null) {
            NoteDetails item = filteredItems.get(position);
            Context context = holder.binding.valueText.getContext();
            String name = item.getTag();
            double creditAmount = item.getRate();
            double debitAmount = item.getAmount();
            item.getCategory();
            String subtitle = item.getSubtitle();

            final Resources r = context.getResources();
            // Balance is getAmount minus getRate. A positive balance is shown as money to pay and
            // anything else as money to receive. For example, amount 50 and rate 80 give -30,
            // shown as receive-from with 30 formatted.
            double balance = debitAmount - creditAmount;
            // The absolute value keeps the minus sign out of the amount line, because the
            // pay/receive wording already carries the direction.
            String amount = context.getResources().getString(R.string.amount) + " " + CurrencyDisplayHelper.formatCurrency(Math.abs(balance), context);

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {
                dateFormat.format(dateFormat.parse(subtitle));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            final String dueDate = DateFormatHelper.formatDateString(context, subtitle);

            String due = context.getResources().getString(R.string.due_date);

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The "00" pattern pads to at least two digits, so month index 0 plus one becomes "01"
            // and the string fits the yyyy-MM-dd pattern used for the due date.
            DecimalFormat formatter = new DecimalFormat("00");
            formatter.setRoundingMode(RoundingMode.DOWN);
            // Today is rebuilt from its date fields, not the current instant, so parsing yields
            // midnight, the same time of day a parsed due date has. Otherwise the hours already
            // passed today would shift the day count.
            String current = formatter.format(Double.valueOf(year)) + "-" + formatter.format(Double.valueOf(month + 1)) + "-" + formatter.format(Double.valueOf(day));
            Calendar currentCal = Calendar.getInstance();
            Calendar dueCal = Calendar.getInstance();

            try {
                currentCal.setTime(df.parse(current));
                dueCal.setTime(df.parse(subtitle));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dueCal != null) {
                long diff = dueCal.getTimeInMillis() - currentCal.getTimeInMillis();
                // 86400000 is the number of milliseconds in a day. A due date three days ahead
                // gives 3, and one two days past gives -2. Integer division truncates toward zero,
                // so a gap one hour short of three days counts as 2.
                long days = diff / 86400000;


                // For today the label shows the today text on blue, and the due line adds the
                // today text instead of the date.
                if (days == 0) {
                    due = due + " " + r.getString(R.string.today);
                    holder.binding.labelText.setText(r.getString(R.string.today));
                    holder.binding.labelText.setBackgroundColor(r.getColor(R.color.blue));

                } else if (days < 0) {
                    due = due + " " + dueDate;
                    // days is negative in this branch, so a date two days past reads as -2
                    // followed by the days text.
                    String days_past = days + " " + context.getResources().getString(R.string.days);
                    holder.binding.labelText.setText(days_past);
                    // due date exceeded
                    holder.binding.labelText.setBackgroundColor(r.getColor(R.color.red_button));

                } else {
                    due = due + " " + dueDate;
                    // Future dates show the remaining day count on the green button colour.
                    String days_left = days + " " + context.getResources().getString(R.string.days);
                    holder.binding.labelText.setText(days_left);
                    // there is time left
                    holder.binding.labelText.setBackgroundColor(r.getColor(R.color.green_button));
                }
                holder.binding.subtitleText.setText(due);

            }
            String receive;

            // Every branch sets both text and colour so that a recycled card never keeps the other
            // direction's wording or colour.
            if (balance > 0) {
                receive = context.getResources().getString(R.string.payTo) + " " + name;
                holder.binding.valueText.setTextColor(r.getColor(R.color.red));
                holder.binding.titleText.setText(amount);
                holder.binding.titleText.setTextColor(r.getColor(R.color.red));
                // The footer offers already-paid for money owed out and already-received for money
                // owed in. Its taps reach onStatusClick.
                holder.binding.footerValueText.setText(context.getResources().getString(R.string.already_paid));

            } else {
                receive = context.getResources().getString(R.string.receiveFrom) + " " + name;
                holder.binding.valueText.setTextColor(r.getColor(R.color.green));
                holder.binding.titleText.setText(amount);
                holder.binding.titleText.setTextColor(r.getColor(R.color.green));
                holder.binding.footerValueText.setText(context.getResources().getString(R.string.already_received));
            }

            holder.binding.valueText.setText(receive);
            holder.binding.subtitleText.setText(due);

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

    public void setListener(ReminderListener listener) {
        this.listener = listener;
    }

    void setItems(List<NoteDetails> am) {
        this.items = am;
        this.filteredItems = this.items;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Callbacks for the three tap targets of a card. Each receives the tapped view and its
     * position in the visible list.
     */
    public interface ReminderListener {
        void onItemClick(View view, int position);

        void onActionClick(View view, int position);

        void onStatusClick(View view, int position);
    }

    class ReminderHolder extends RecyclerView.ViewHolder {

        SummaryCardBinding binding;

        private ReminderHolder(SummaryCardBinding b) {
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
            // Each setTag call replaces the one before it, so after the constructor the row's tag
            // is footerText.
            itemView.setTag(binding.footerValueText);
            // footerValueText taps go to onStatusClick and footerText taps go to onActionClick,
            // separate from the whole-row onItemClick.
            binding.footerValueText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onStatusClick(view, getAbsoluteAdapterPosition());
                    }
                }
            });
            itemView.setTag(binding.footerText);
            binding.footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onActionClick(view, getAbsoluteAdapterPosition());
                    }
                }
            });

        }
    }

    private class ReminderFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing the pattern and each tag gives a case-insensitive substring match. An
            // empty pattern keeps every reminder.
            String filterPattern = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // Starts from the full list so each query is applied afresh rather than narrowing the
            // previous result.
            List<NoteDetails> filtered = items;
            final int count = filtered.size();
            final List<NoteDetails> newList = new ArrayList<>(count);

            NoteDetails noteDetails;
            for (int i = 0; i < count; i++) {
                noteDetails = filtered.get(i);
                if (noteDetails.getTag().toLowerCase().contains(filterPattern)) {
                    newList.add(noteDetails);
                }
            }
            results.values = newList;
            results.count = newList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread, replacing the visible list and redrawing all cards while
            // items keeps the full set.
            filteredItems = (ArrayList<NoteDetails>) results.values;
            notifyDataSetChanged();
        }
    }
}
