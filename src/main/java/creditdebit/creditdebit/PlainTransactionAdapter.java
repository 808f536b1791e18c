/*
 * Binds a list of NoteDetails to rows that show the entry through data binding, a bill button when
 * the entry has a label, and a due-date line taken from the subtitle. setTransactions replaces the
 * list and refreshes every row; until it is called the list is null and no rows appear. Each
 * holder sends row taps to the shared listener's onItemClick and bill-button taps to its
 * onItemLongClick, in both cases only while the holder has a valid position.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.databinding.ReminderEntryBinding;
import app.ledger.ItemClickListener;
import app.ledger.NoteDetails;
import app.util.DateFormatHelper;

public class PlainTransactionAdapter extends RecyclerView.Adapter<PlainTransactionAdapter.PlainTransactionViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Null until setTransactions is called; meanwhile getItemCount returns 0 and getItem throws.
     */
    private List<NoteDetails> transactions;
    private ItemClickListener clickListener;

    PlainTransactionAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
    }

    public NoteDetails getItem(int position) {
        return transactions.get(position);
    }
    @Override
    public PlainTransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView attaches each row itself.
        ReminderEntryBinding binding = DataBindingUtil.inflate(inflater, R.layout.transaction_item, parent, false);
        return new PlainTransactionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(PlainTransactionViewHolder holder, int position) {
        if (transactions != null) {
            NoteDetails current = transactions.get(position);
            holder.binding.setEntry(current);
            Context ctx = holder.binding.dateText.getContext();
            // The button is hidden on every bind so that a recycled row does not keep it from an
            // earlier entry that had a label.
            holder.binding.billButton.setVisibility(View.GONE);
            if (current.getLabel() != null)
                holder.binding.billButton.setVisibility(View.VISIBLE);
            String subtitle = current.getSubtitle();
            // A null or empty subtitle means no due-date line; any other subtitle is read as a
            // yyyy-MM-dd date.
            if (TextUtils.isEmpty(subtitle))
                holder.binding.reminderText.setVisibility(View.GONE);
            else {
                holder.binding.reminderText.setVisibility(View.VISIBLE);
                //Date content
                DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    dateFormatter.parse(subtitle);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String itemDateContent = DateFormatHelper.formatDateString(ctx, subtitle);
                String dueDateStr = ctx.getResources().getString(R.string.due_date);
                //Today's date
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar today = Calendar.getInstance();
                int year = today.get(Calendar.YEAR);
                int month = today.get(Calendar.MONTH);
                int day = today.get(Calendar.DAY_OF_MONTH);
                DecimalFormat format = new DecimalFormat("00");
                format.setRoundingMode(RoundingMode.DOWN);
                // Builds today's date as yyyy-MM-dd. The month is made one-based and "00" pads
                // month and day, so zero-based month 0 and day 9 become 01 and 09.
                String curdate = format.format((double) year) + "-" + format.format((double) (month + 1)) + "-" + format.format((double) day);
                Calendar d1 = Calendar.getInstance();
                Calendar d2 = Calendar.getInstance();
                try {
                    d1.setTime(dateFormat.parse(curdate));
                    // A subtitle that fails to parse leaves d2 at the current instant, and the
                    // exception is only printed.
                    d2.setTime(dateFormat.parse(subtitle));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calculate the number of days between two dates
                if (d2 != null) {
                    long mills = d2.getTimeInMillis() - d1.getTimeInMillis();
                    // Whole days between the due date and today's midnight, truncated toward zero.
                    // With both values at midnight the result is an exact day count, for example 2
                    // for a date two days ahead.
                    long days = (mills / (1000 * 60 * 60 * 24));
                    // Exactly zero shows the today string; any other count, positive or negative,
                    // shows DateFormatHelper's text for the subtitle.
                    if (days == 0) {
                        String remaining = ctx.getResources().getString(R.string.today);
                        String finalText= dueDateStr +" "+remaining;
                        holder.binding.reminderText.setText(finalText);
                    } else {
                        String finalText= dueDateStr +" "+itemDateContent;
                        holder.binding.reminderText.setText(finalText);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (transactions != null)
            return transactions.size();
        else
            return 0;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The whole list is refreshed with notifyDataSetChanged, because no difference between the old
     * and new lists is computed.
     */
    void setTransactions(List<NoteDetails> transactions) {
        this.transactions = transactions;
        notifyDataSetChanged();
    }

    class PlainTransactionViewHolder extends RecyclerView.ViewHolder {
        ReminderEntryBinding binding;

        private PlainTransactionViewHolder(ReminderEntryBinding b) {
            super(b.getRoot());
            binding = b;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The guard skips taps on holders that have no position, such as rows being
                    // removed, and it also skips taps while no listener is set.
                    if (clickListener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onItemClick(view, getAdapterPosition());
                }
            });
            // Bill-button taps are reported through onItemLongClick rather than onItemClick.
            b.billButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onItemLongClick(view, getAbsoluteAdapterPosition());
                }
            });
        }
    }
}
