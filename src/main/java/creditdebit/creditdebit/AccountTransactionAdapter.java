/*
 * Renders one account's NoteDetails rows in a RecyclerView, each with a due-date line and, when
 * the stored balance setting allows, a running balance. setTransactions supplies the list, the
 * sort order and the opening balance together and refreshes every row, and onBindViewHolder reads
 * all three. Each row's balance is rebuilt from the opening balance and the rows before it:
 * balanceBefore is used when the order is date_descending, and balanceThrough for any other order.
 * Row taps go to the shared ItemClickListener's onItemClick, and close-button taps go to its
 * onItemLongClick.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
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

import app.databinding.ItemDetailBinding;
import app.ledger.ItemClickListener;
import app.ledger.NoteDetails;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;

public class AccountTransactionAdapter extends RecyclerView.Adapter<AccountTransactionAdapter.AccountTransactionViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Null until setTransactions is called; until then getItemCount reports 0 and onBindViewHolder
     * binds nothing.
     */
    private List<NoteDetails> transactions;
    private ItemClickListener clickListener;
    /**
     * Starting point for both balance helpers; it changes only through setTransactions.
     */
    private double openingBalance;
    /**
     * Compared with date_descending on every bind that shows a balance, so it must be non-null
     * then, since equals is called on it.
     */
    private String sortOrder;

    AccountTransactionAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
    }

    // Opening balance plus the net of every item up to and including position.
    private double balanceThrough(int position) {
        // A null or empty list yields 0, not the opening balance. position is not range-checked,
        // so it must be below the list size or List.get throws.
        double balance = openingBalance;
        if (transactions == null || transactions.isEmpty()) {
            return 0;
        }
        // Each item adds amount minus rate. Example: opening 100, then items (amount 50, rate 20)
        // and (amount 0, rate 30), give 130 at position 0 and 100 at position 1. Every call walks
        // from the start, so binding n rows costs on the order of n squared steps.
        for (int i = 0; i <= position; i++) {
            NoteDetails current = transactions.get(i);
            balance += current.getAmount() - current.getRate();
        }
        return balance;
    }

    // Opening balance minus the net of every item before position.
    private double balanceBefore(int position) {
        // Negative or too-large positions and a null or empty list all yield 0.
        if (transactions == null || transactions.isEmpty() || position < 0 || position >= transactions.size()) {
            return 0;
        }
        if (position == 0) {
            return openingBalance;
        }
        double balance = openingBalance;
        // Each earlier item's amount minus rate is subtracted. With the same example, position 1
        // gives 100 - (50 - 20) = 70.
        for (int i = 0; i < position; i++) {
            NoteDetails current = transactions.get(i);
            balance -= current.getAmount() - current.getRate();
        }
        return balance;
    }

    /**
     * Throws if called before setTransactions, because the list is still null then.
     */
    public NoteDetails getItem(int position) {
        return transactions.get(position);
    }

    @Override
    public AccountTransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        ItemDetailBinding binding  = DataBindingUtil.inflate(inflater, R.layout.account_transaction_item, parent, false);
        return new AccountTransactionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AccountTransactionViewHolder holder, int position) {
        if (transactions != null) {
            NoteDetails current = transactions.get(position);
            Context ctx = holder.binding.amountView.getContext();
            holder.binding.setDetailHandler(current);
            double amt;
            String subtitle = current.getSubtitle();
            // Holders are recycled, so the button is hidden first and shown again only for an
            // entry whose label is non-null. Without this, a reused row would keep the previous
            // entry's button.
            holder.binding.closeButton.setVisibility(View.GONE);
            if (current.getLabel() != null) {
                holder.binding.closeButton.setVisibility(View.VISIBLE);
            }
            // A null or empty subtitle hides the due-date line. Any other subtitle is read as a
            // yyyy-MM-dd date below.
            if (TextUtils.isEmpty(subtitle))
                holder.binding.detailView.setVisibility(View.GONE);
            else {
                holder.binding.detailView.setVisibility(View.VISIBLE);
                //Date content
                DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    dateFormatter.parse(subtitle);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // This text is shown for any due date other than today.
                String itemDateContent = DateFormatHelper.formatDateString(ctx, subtitle);
                String dueDateStr = ctx.getResources().getString(R.string.due_date);
                //Today's date
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar today = Calendar.getInstance();
                int year = today.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, which is why month + 1 is formatted below.
                int month = today.get(Calendar.MONTH);
                int day = today.get(Calendar.DAY_OF_MONTH);
                DecimalFormat format = new DecimalFormat("00");
                format.setRoundingMode(RoundingMode.DOWN);
                // The "00" pattern pads to two digits, so zero-based month 2 and day 5 become 03
                // and 05, and a four-digit year is written unchanged. Parsing this string gives
                // midnight today.
                String curdate = format.format((double) year) + "-" + format.format((double) (month + 1)) + "-" + format.format((double) day);
                Calendar d1 = Calendar.getInstance();
                Calendar d2 = Calendar.getInstance();
                try {
                    d1.setTime(dateFormat.parse(curdate));
                    // If subtitle fails to parse, the exception is only printed and d2 keeps the
                    // current instant from Calendar.getInstance.
                    d2.setTime(dateFormat.parse(subtitle));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calculate the number of days between two dates
                if (d2 != null) {
                    long mills = d2.getTimeInMillis() - d1.getTimeInMillis();
                    // The millisecond gap is divided by one day's milliseconds and truncated
                    // toward zero. When both parses succeed, both values are midnights, so a date
                    // one day ahead gives 1 and a date one day behind gives -1.
                    long days = (mills / (1000 * 60 * 60 * 24));
                    // Only a gap of exactly zero days shows the today text; past and future dates
                    // show the formatted date.
                    if (days == 0) {
                        String remaining = ctx.getResources().getString(R.string.today);
                        String finalText= dueDateStr +" "+remaining;
                        holder.binding.detailView.setText(finalText);
                    } else {
                        String finalText= dueDateStr +" "+itemDateContent;
                        holder.binding.detailView.setText(finalText);
                    }
                }
            }
            // This private preference file's int entry decides whether the balance is shown. A
            // missing entry defaults to 1, which shows it.
            SharedPreferences balanceSharedPreferences = ctx.getSharedPreferences("balanceAfterTrans", Context.MODE_PRIVATE);
            int checkBal = balanceSharedPreferences.getInt("balanceAfterTrans", 1);
            if (checkBal==1) {
                // With date_descending the row shows the balance before it; any other order shows
                // the balance after it.
                if (sortOrder.equals("date_descending"))
                    amt = balanceBefore(position);
                else
                    amt = balanceThrough(position);
                String amountStr = CurrencyDisplayHelper.formatCurrency(amt, ctx);
                holder.binding.titleView.setText(amountStr);
                // Negative balances are red, positive ones green, and exactly zero uses
                // balance_color.
                if (amt < 0)
                    holder.binding.titleView.setTextColor(ContextCompat.getColor(ctx, R.color.red));
                else if (amt > 0)
                    holder.binding.titleView.setTextColor(ContextCompat.getColor(ctx, R.color.green));
                else if (amt == 0)
                    holder.binding.titleView.setTextColor(ContextCompat.getColor(ctx, R.color.balance_color));
            }
            else
                holder.binding.titleView.setVisibility(View.GONE);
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
     * All three values are set together because each row's balance depends on them and on every
     * earlier row. That is why the whole list is refreshed rather than single items.
     */
    void setTransactions(List<NoteDetails> transactions, String sortO, double opening) {
        this.transactions = transactions;
        this.sortOrder = sortO;
        this.openingBalance = opening;
        notifyDataSetChanged();
    }

    class AccountTransactionViewHolder extends RecyclerView.ViewHolder {
        ItemDetailBinding binding;

        private AccountTransactionViewHolder(ItemDetailBinding b) {
            super(b.getRoot());
            binding = b;
            // The row view's tag holds this holder's close button, so code holding only the row
            // view can reach it.
            this.itemView.setTag(binding.closeButton);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are dropped while the holder has no adapter position, for example while
                    // its row is being removed. The listener is read at tap time, so a listener
                    // set after rows exist still applies.
                    if (clickListener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onItemClick(view, getAbsoluteAdapterPosition());
                }
            });
            // Close-button taps are reported through onItemLongClick, so the listener tells them
            // apart from row taps by which method is called.
            b.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onItemLongClick(view, getAbsoluteAdapterPosition());
                }
            });
        }
    }
}
