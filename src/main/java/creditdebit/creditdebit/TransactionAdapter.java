/*
 * Shows NoteDetails entries as rows that each hold a data-bound entry, an optional bill button and
 * a due-date line. setTransactions hands over the list and redraws every row; onBindViewHolder
 * reads from it by position, and getItem gives callers the same entry. Each holder sends row taps
 * to the shared listener's onItemClick and bill-button taps to its onItemLongClick, and it stores
 * the bill button as the row view's tag.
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

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Null before the first setTransactions call, which makes getItemCount return 0 and getItem
     * throw.
     */
    private List<NoteDetails> transactions;
    private ItemClickListener clickListener;

    TransactionAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
    }

    public NoteDetails getItem(int position) {
        return transactions.get(position);
    }
    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated unattached because RecyclerView adds it to the parent itself.
        ReminderEntryBinding binding = DataBindingUtil.inflate(inflater, R.layout.transaction_item, parent, false);
        return new TransactionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        if (transactions != null) {
            NoteDetails current = transactions.get(position);
            holder.binding.setEntry(current);
            Context ctx = holder.binding.dateText.getContext();
            String subtitle = current.getSubtitle();
            // Reset on each bind because holders are reused; the button is shown again only when
            // the entry's label is non-null.
            holder.binding.billButton.setVisibility(View.GONE);
            if (current.getLabel() != null)
                holder.binding.billButton.setVisibility(View.VISIBLE);
            // An empty or null subtitle hides the due-date line. Otherwise the subtitle is treated
            // as a yyyy-MM-dd date.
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
                // Calendar.DAY_OF_MONTH is one-based, but the month read above is zero-based, so
                // it is shifted by one when formatted below.
                int day = today.get(Calendar.DAY_OF_MONTH);
                DecimalFormat format = new DecimalFormat("00");
                format.setRoundingMode(RoundingMode.DOWN);
                // The "00" pattern pads month and day to two digits, so zero-based month 11 and
                // day 1 give 12 and 01. Parsing the result yields midnight today.
                String curdate = format.format((double) year) + "-" + format.format((double) (month + 1)) + "-" + format.format((double) day);
                Calendar d1 = Calendar.getInstance();
                Calendar d2 = Calendar.getInstance();
                try {
                    d1.setTime(dateFormat.parse(curdate));
                    // On a parse failure the stack trace is printed and d2 stays at the current
                    // instant.
                    d2.setTime(dateFormat.parse(subtitle));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calculate the number of days between two dates
                if (d2 != null) {
                    long mills = d2.getTimeInMillis() - d1.getTimeInMillis();
                    // Divides by the milliseconds in one day and truncates toward zero. For
                    // example, a due date three days ahead gives 259,200,000 / 86,400,000 = 3.
                    long days = (mills / (1000 * 60 * 60 * 24));
                    // The today text appears only for a count of zero; every other count shows
                    // DateFormatHelper's formatted subtitle.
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
     * Swapping the list reference and calling notifyDataSetChanged rebinds every visible row.
     */
    void setTransactions(List<NoteDetails> transactions) {
        this.transactions = transactions;
        notifyDataSetChanged();
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder {
        ReminderEntryBinding binding;

        private TransactionViewHolder(ReminderEntryBinding b) {
            super(b.getRoot());
            binding = b;
            // The row view's tag holds its bill button, so anything holding the row view can reach
            // the button.
            this.itemView.setTag(b.billButton);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps while the holder has no adapter position, or while no listener is set,
                    // are ignored.
                    if (clickListener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onItemClick(view, getAbsoluteAdapterPosition());
                }
            });
            // Bill-button taps go to onItemLongClick, which keeps them apart from row taps.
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
