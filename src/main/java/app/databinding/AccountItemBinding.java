/*
 * Binds one ledger transaction to a row layout. setAccountItem stores the item and marks a dirty
 * bit. The framework later runs executeBindings, which reads the account, note and amount, formats
 * the amount through CurrencyDisplayHelper and writes the three texts. One long of dirty bits,
 * read and written under the instance lock, links the setter, invalidateAll and hasPendingBindings
 * to that rebind pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;

public class AccountItemBinding extends app.databinding.RawQuery {

    /**
     * Maps layout ids to slots in the bindings array. Slots 0 to 3 have no id entry: mapBindings
     * fills them from views found through their binding tags, with slot 0 as the root.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();
    static {
        viewIdIndexes.put(R.id.imageView, 4);
        viewIdIndexes.put(R.id.placeholder, 5);
        viewIdIndexes.put(R.id.image, 6);
        viewIdIndexes.put(R.id.bookmarkImage, 7);
        viewIdIndexes.put(R.id.accountLayout, 8);
        viewIdIndexes.put(R.id.accountMenu, 9);
        viewIdIndexes.put(R.id.crOrDr, 10);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    // dirty flag, all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public AccountItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the bindings array length, one slot for each index from 0 to 10 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdIndexes));
    }
    private AccountItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order, so each cast
        // must match the type expected at that position.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag that mapBindings read to locate this view. The same is done for the root
        // and the other two bound texts.
        this.accountText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noteText.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit and schedules the first pass, so the row is filled even before any item
        // arrives: null account and note, and a formatted zero amount.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                    // Overwriting instead of OR-ing loses nothing, because executeBindings treats
                    // 0x1 and 0x2 the same way.
                    mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. This is true from construction until the first pass,
            // and again after each setter or invalidateAll call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAccountItem(app.ledger.Transaction AccountItem) {
        this.accountItem = AccountItem;
        synchronized(this) {
            // Bit 0x1 marks a new item. If 0x2 is still pending the flags become 0x3, and either
            // bit alone passes the 0x3 test in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1 before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed under the lock. A setter call that lands while the
            // views are being written then sets fresh bits and schedules another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass works on a single item even if the setter runs
        // meanwhile.
        app.ledger.Transaction accountItem = this.accountItem;
        java.lang.String accountItemAccount = null;
        java.lang.String stringFormatCreditDebitCurrencyAccountItemAmountAccountItemMode = null;
        java.lang.String accountItemNote = null;

        if ((dirtyFlags & 0x3L) != 0) {
            double accountItemAmount = 0.0;

            if (accountItem != null) {
                // read accountItem.note
                accountItemNote = accountItem.getNote();
                // read accountItem.account
                accountItemAccount = accountItem.getAccount();
                // read accountItem.amount
                accountItemAmount = accountItem.getAmount();
            }

            // format the amount for display; without an item this formats zero
            stringFormatCreditDebitCurrencyAccountItemAmountAccountItemMode = app.util.CurrencyDisplayHelper.formatCurrency(accountItemAmount, getRoot().getContext());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, account and note stay null and are passed to setText as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountText, accountItemAccount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, accountItemNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, stringFormatCreditDebitCurrencyAccountItemAmountAccountItemMode);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the item can only be supplied through setAccountItem.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no observed field exists whose change could
        // be reported.
        return false;
    }
}
