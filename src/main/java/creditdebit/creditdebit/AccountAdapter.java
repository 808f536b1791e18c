/*
 * Binds a list of Transaction rows into account_item views. setAccounts swaps in the list and
 * redraws everything, and onBindViewHolder fills each row. Each view holder forwards its events to
 * the one shared ItemClickListener. The list stays null until setAccounts is called, and
 * getItemCount reads that as empty. The adapter keeps the caller's list reference rather than a
 * copy.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.databinding.AccountItemBinding;
import app.ledger.ItemClickListener;
import app.ledger.Transaction;

/**
 * Lists the account rows of the main screen: name, category and balance through the row binding,
 * the picture or the name's first letter, the bookmark mark and the due/advance (or Dr/Cr) word.
 * A tap goes to onItemClick; the row's menu button and a long press go to onItemLongClick.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Null until setAccounts. getAccount and onBindViewHolder read it without a check, which works
     * because getItemCount reports 0 until then.
     */
    private List<Transaction> accounts;
    /**
     * May be null. Every click path checks it before calling.
     */
    private ItemClickListener clickListener;

    AccountAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public Transaction getAccount(int position) {
        return accounts.get(position);
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        AccountItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.account_item, parent, false);
        return new AccountViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        Transaction account = accounts.get(position);
        Context ctx = holder.itemView.getContext();
        holder.binding.setAccountItem(account);
        // Applies the binding now, so the bound fields are drawn before the row is measured and
        // shown rather than on a later frame.
        holder.binding.executePendingBindings();
        // As read here, the Transaction's title holds the picture location and its note the
        // account name.
        String picture = account.getTitle();
        String name = account.getNote();
        if (TextUtils.isEmpty(picture)) {
            holder.binding.image.setVisibility(View.GONE);
            holder.binding.placeholder.setVisibility(View.VISIBLE);
            // The placeholder shows the upper-cased first character, e.g. a note of "shop" shows
            // "S". An empty or null note shows nothing.
            holder.binding.placeholder.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase());
        } else {
            holder.binding.placeholder.setVisibility(View.GONE);
            holder.binding.image.setVisibility(View.VISIBLE);
            // Glide loads the picture location into the image view, cropped to a circle.
            Glide.with(ctx).load(picture).apply(RequestOptions.circleCropTransform()).into(holder.binding.image);
        }
        // The mark shows only when the date field is exactly "yes". Any other value, null
        // included, hides it.
        holder.binding.bookmarkImage.setVisibility("yes".equals(account.getDate()) ? View.VISIBLE : View.GONE);
        // The preference is read on every bind. The default "paRe" picks the due/advance words,
        // and any other stored value picks Dr/Cr.
        boolean paRe = "paRe".equals(ctx.getSharedPreferences("crdrOrPaRe", Context.MODE_PRIVATE).getString("crdrOrPaRe", "paRe"));
        double balance = account.getAmount();
        // The sign picks both word and colour: -50 shows due or Dr in red, 50 shows advance or Cr
        // in green, and 0 shows no word in the neutral colour. Each branch sets both views, so a
        // recycled row keeps nothing from its last use.
        if (balance < 0) {
            holder.binding.crOrDr.setText(paRe ? R.string.due : R.string.Dr);
            holder.binding.amountText.setTextColor(ContextCompat.getColor(ctx, R.color.red));
        } else if (balance > 0) {
            holder.binding.crOrDr.setText(paRe ? R.string.advance : R.string.Cr);
            holder.binding.amountText.setTextColor(ContextCompat.getColor(ctx, R.color.green));
        } else {
            holder.binding.crOrDr.setText("");
            holder.binding.amountText.setTextColor(ContextCompat.getColor(ctx, R.color.balance_color));
        }
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    void setAccounts(List<Transaction> accounts) {
        this.accounts = accounts;
        // Redraws every row, since no difference between the old and new lists is computed.
        notifyDataSetChanged();
    }

    class AccountViewHolder extends RecyclerView.ViewHolder {
        final AccountItemBinding binding;

        private AccountViewHolder(AccountItemBinding b) {
            super(b.getRoot());
            binding = b;
            // The position is read at click time, so it follows moves. It can be
            // RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener(view -> {
                if (clickListener != null)
                    clickListener.onItemClick(view, getAbsoluteAdapterPosition());
            });
            View.OnLongClickListener longClick = view -> {
                if (clickListener != null)
                    clickListener.onItemLongClick(view, getAbsoluteAdapterPosition());
                // Returns true so the long press is consumed and no click follows it.
                return true;
            };
            itemView.setOnLongClickListener(longClick);
            // The menu button reuses the long-press path, so the listener gets onItemLongClick
            // with the button as the view.
            b.accountMenu.setOnClickListener(view -> longClick.onLongClick(view));
        }
    }
}
