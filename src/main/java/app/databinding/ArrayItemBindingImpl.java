/*
 * Fills one ArrayItem row. setItem stores the item and marks it dirty. executeBindings then reads
 * the item's numbers and strings, formats the numbers through CurrencyFormatter and
 * CurrencyDisplayHelper using the root view's Context, and writes six texts. The work runs in
 * three ordered steps: read, format, then set. All three are gated by the same dirty mask, so a
 * pass refreshes every view or none.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.CurrencyDisplayHelper;
import app.util.CurrencyFormatter;
import creditdebit.creditdebit.ArrayItem;

public class ArrayItemBindingImpl extends ArrayItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * sViewsWithIds is null, so all seven slots come from binding tags. Slot 0 is the root
     * LinearLayout and slots 1 to 6 are the text views.
     */
    public ArrayItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    /**
     * Cast order matches the base constructor: slots 4, 5, 1, 2, 3 and 6 become amountText,
     * priceText, subtitleText, taxText, titleText and totalText.
     */
    private ArrayItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.amountText.setTag(null);
        this.priceText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.taxText.setTag(null);
        this.titleText.setTag(null);
        this.totalText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets only bit 2, which still passes mask 3 in executeBindings, so every text is recomputed
     * from the current item.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Stores the item before flagging, so the scheduled pass reads this item. Null is accepted and
     * leads to the default values in executeBindings.
     */
    @Override
    public void setItem(@Nullable ArrayItem item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // binding id of the item variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Taking a snapshot of the flags and clearing them under the lock keeps a concurrent setItem
     * from being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field references
        ArrayItem localItem = item;
        java.lang.String rateText = null;
        java.lang.String balanceText = null;
        java.lang.String name = null;
        java.lang.String totalAndCategoryText = null;
        java.lang.String debitText = null;
        java.lang.String creditText = null;
        // These 0.0 and null defaults are what get formatted and shown when the item is null,
        // because Step 0 then skips every getter.
        double credit = 0.0;
        double balance = 0.0;
        double debit = 0.0;
        double total = 0.0;
        double rate = 0.0;
        java.lang.String category = null;

        // Step 0: Evaluate key data
        if ((dirtyFlags & 3) != 0) {
            if (localItem != null) {
                {
                    credit = localItem.getCredit();
                    balance = localItem.getBalance();
                    name = localItem.getName();
                    debit = localItem.getDebit();
                    total = localItem.getTotal();
                    rate = localItem.getRate();
                    category = localItem.getCategory();
                }
            }
        }
        // Step 1: Evaluate expressions
        {
            if ((dirtyFlags & 3) != 0) {
                {
                    // credit goes through CurrencyDisplayHelper and gains a trailing percent sign,
                    // while balance and debit use CurrencyFormatter's decimal form; every call
                    // uses the root view's Context.
                    creditText = CurrencyDisplayHelper.formatCurrency(credit, getRoot().getContext()) + "%";
                    balanceText = CurrencyFormatter.formatCurrencyWithDecimals(balance, getRoot().getContext());
                    debitText = CurrencyFormatter.formatCurrencyWithDecimals(debit, getRoot().getContext());
                    java.lang.String formattedTotal = CurrencyFormatter.formatCurrency(total, getRoot().getContext());
                    java.lang.String formattedRate = CurrencyDisplayHelper.formatCurrency(rate, getRoot().getContext());
                    // The newline makes the tax view two lines: the formatted total, then the
                    // category. With category "Food" the text is the total, a line break, then
                    // Food. A null category prints as the word null, because Java string
                    // concatenation turns null into "null".
                    java.lang.String totalLine = formattedTotal + "\n";
                    // Credit holds the line's discount percent and carries the percent sign, as
                    // in the invoice PDF; rate holds the line amount.
                    rateText = formattedRate;
                    totalAndCategoryText = totalLine + category;
                }
            }
        }
        // Step 2: Evaluate invocations
        {
            if ((dirtyFlags & 3) != 0) {
                {
                    // The view-to-value mapping is: amountText shows rate, priceText balance,
                    // subtitleText name, taxText total plus category, titleText debit, and
                    // totalText credit with the percent sign.
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, rateText);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, balanceText);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, name);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taxText, totalAndCategoryText);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, debitText);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, creditText);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;

    /**
     * Returns false for every id; the item can be set only through setItem.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
