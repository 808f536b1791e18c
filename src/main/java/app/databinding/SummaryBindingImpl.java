/*
 * Fills one summary row from an ItemRecord: the formatted date goes into balanceText, the category
 * into noteText, and the balance and rate, formatted as currency when nonzero, into amountText and
 * secondaryAmountText. setSummary stores the record and sets bit 0. executeBindings takes and
 * clears the flags under a lock, reads the record, marks in its local copy of the flags which
 * amounts need formatting, and then writes all four texts.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ledger.ItemRecord;
import app.util.CurrencyFormatter;
import app.util.DateFormatHelper;

public class SummaryBindingImpl extends SummaryBinding2 {

    /**
     * No view is found by ID; all five bound views are located through their tags, which is why
     * the constructor clears each tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // bit 0: summary changed, bit 1: full rebind requested;
    // higher bits are set during a pass to select which texts are formatted
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemRecord summary = mSummary;
        // With a null record these defaults stand: zero amounts, a null category and timestamp 0.
        // Both amounts are then cleared, noteText is hidden, and the date is formatted from 0.
        double summaryBalance = 0.0;
        java.lang.String summaryCategory = null;
        java.lang.String summaryDateText = null;
        long summaryTimestamp = 0;
        double summaryRate = 0.0;
        java.lang.String summaryRateText = null;
        java.lang.String summaryBalanceText = null;
        boolean summaryRateDoubleNull = false;
        boolean summaryBalanceDoubleNull = false;
        boolean summaryCategoryIsEmpty = false;
        int noteTextVISIBLENoteTextGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (summary != null) {
                    // read summary.balance
                    summaryBalance = summary.getBalance();
                    // read summary.category
                    summaryCategory = summary.getCategory();
                    // read summary.rate
                    summaryRate = summary.getRate();
                    // read summary.timestamp
                    summaryTimestamp = summary.getTimestamp();
                }

                // Despite their names, these are true when the amount is nonzero; -0.0 equals 0.0
                // and counts as zero, while NaN counts as nonzero.
                summaryBalanceDoubleNull = (summaryBalance) != (0.0);
                summaryRateDoubleNull = (summaryRate) != (0.0);

                // The date is formatted on every pass that enters this block, even without a
                // record.
                summaryDateText = DateFormatHelper
                    .formatDateTime(getRoot().getContext(),
                    summaryTimestamp);
            // Marks 0x8 in the local flags for a nonzero balance, or 0x4 otherwise; only 0x8 is
            // read later, to decide whether to format.
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryBalanceDoubleNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // The same choice for the rate: 0x20 when nonzero, 0x10 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryRateDoubleNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read TextUtils.isEmpty(summary.category.trim())
                summaryCategoryIsEmpty = TextUtils.isEmpty((summaryCategory != null) ? (summaryCategory.trim()) : (null));
            // A null category, or one that is empty after trimming, counts as empty; for example,
            // "  " hides noteText.
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryCategoryIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read TextUtils.isEmpty(summary.category.trim()) ? View.GONE : View.VISIBLE
            noteTextVISIBLENoteTextGONE = ((summaryCategoryIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }

        // Example: a balance of 0.0 and a rate of 12.5 set 0x4 and 0x20, so only the rate is
        // formatted and secondaryAmountText shows it while amountText gets null.
        if ((dirtyFlags & 0x20L) != 0) {
                summaryRateText = CurrencyFormatter
                    .formatCurrency(summaryRate,
                    getRoot().getContext());
        }

        if ((dirtyFlags & 0x8L) != 0) {
                summaryBalanceText = CurrencyFormatter
                    .formatCurrency(summaryBalance, getRoot().getContext());
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // amounts of zero are shown as empty text
                if(!summaryBalanceDoubleNull) {
                        summaryBalanceText = null;
                }
                if(!summaryRateDoubleNull) {
                        summaryRateText = null;
                }
                // balanceText receives the date text, not an amount.
                TextViewBindingAdapter.setText(this.balanceText, summaryDateText);
                TextViewBindingAdapter.setText(this.noteText, summaryCategory);
                this.noteText.setVisibility(noteTextVISIBLENoteTextGONE);
                TextViewBindingAdapter.setText(this.amountText, summaryBalanceText);
                TextViewBindingAdapter.setText(this.secondaryAmountText, summaryRateText);
        }
    }
    /**
     * The record is stored before bit 0 is ORed in, so the scheduled pass reads it; property id 8
     * is reported to change listeners.
     */
    @Override
    public void setSummary(ItemRecord Summary) {
        this.mSummary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Returns true until a pass consumes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Overwrites the flags with 0x2, which passes the 0x3 mask and refills all texts.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * mapBindings fills 5 slots, indices 0 to 4, entirely from tags.
     */
    public SummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private SummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
        );
        this.balanceText.setTag(null);
        this.noteText.setTag(null);
        this.amountText.setTag(null);
        this.secondaryAmountText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Schedules the first pass; the texts stay as inflated until it runs.
        invalidateAll();
    }

    /**
     * No variable is accepted by id; the record arrives only through setSummary.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The local field count is 0, so no field changes are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
