/*
 * Fills one account row from an Account. setItem stores the item, sets a dirty bit and requests a
 * rebind. executeBindings then writes the account's currency into codeText, its name into nameText
 * and its formatted opening balance into rateText. Only these three TextViews receive values here;
 * the other views are mapped and exposed but not written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import creditdebit.creditdebit.R;

import app.ledger.Account;
import app.util.CurrencyFormatter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RateItemBindingImpl extends AbstractRateItemBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // Slots 4 to 10 are found by id. Slots 0 to 3 are the root RelativeLayout, nameText,
        // rateText and codeText; they are located by position, and the constructor clears their
        // tags.
        sViewsWithIds.put(R.id.itemLayout, 4);
        sViewsWithIds.put(R.id.itemMenu, 5);
        sViewsWithIds.put(R.id.rateBalance, 6);
        sViewsWithIds.put(R.id.unitView, 7);
        sViewsWithIds.put(R.id.balanceView, 8);
        sViewsWithIds.put(R.id.purchaseButton, 9);
        sViewsWithIds.put(R.id.saleButton, 10);
    }

    // views
    private final RelativeLayout mboundView0;
    // bit 0: bound variable changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;


    public RateItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private RateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[8], (TextView) bindings[3], (LinearLayout) bindings[4],
                (ImageButton) bindings[5], (TextView) bindings[1], (TextView) bindings[9],
                (LinearLayout) bindings[6], (TextView) bindings[2], (TextView) bindings[10],
                (TextView) bindings[7]);
        this.codeText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.rateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when item is null: codeText and nameText receive null, and rateText
        // still gets the formatted value of 0.0.
        double ratQuantity = 0.0;
        String currency = null;
        String symbol = null;
        String rateOfQty = null;
        Account item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                ratQuantity = item.getOpeningBalance();
                currency = item.getName();
                symbol = item.getCurrency();
            }

            // Runs outside the null check, so it runs on every pass that has a dirty bit set; the
            // formatter receives the root view's Context.
            rateOfQty = CurrencyFormatter.formatCurrencyWithDecimals(ratQuantity, getRoot().getContext());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // getCurrency feeds codeText and getName feeds nameText, so the local names do not
            // match the fields they fill.
            TextViewBindingAdapter.setText(this.codeText, symbol);

            TextViewBindingAdapter.setText(this.nameText, currency);


            TextViewBindingAdapter.setText(this.rateText, rateOfQty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(Account Item) {
        // Each call sets bit 0 and schedules a pass, so setting the same Account again still
        // rewrites all three texts.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit with 0x2, which the 0x3 mask in executeBindings treats
            // the same as a new item.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
