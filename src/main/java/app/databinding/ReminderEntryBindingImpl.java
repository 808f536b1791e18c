/*
 * Renders a NoteDetails entry into a reminder row. setEntry stores the entry and sets dirty bit
 * 0x1. executeBindings then reads amount, tag, category, timestamp and rate, formats the amount
 * and rate as currency only when they are nonzero, and formats the timestamp as a date. It writes
 * five text views and sets the overdue view's visibility. Bits 0x4 to 0x80 record which branch
 * each condition took within a single pass, so currency formatting runs only on the branch that
 * needs it.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ledger.NoteDetails;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;

public class ReminderEntryBindingImpl extends ReminderEntryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the bill button and the reminder date view are found by id. The root at 0 and slots
        // 1 to 5 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bill, 6);
        sViewsWithIds.put(R.id.reminderDate, 7);
    }

    public ReminderEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, the tagged text views at 1 to 5 and the id-mapped views at 6 and
        // 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ReminderEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the lookup tags on the root and the five tagged text views. Slots 6 and 7 were
        // found by id and are left untouched.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.amountText.setTag(null);
        this.noteText.setTag(null);
        this.dateText.setTag(null);
        this.overdueText.setTag(null);
        setRootTag(root);
        // The markDirty bit set here makes the first pass run with a null entry. Every getter is
        // skipped and amount and rate stay 0, so nameText and noteText get null while amountText
        // gets timestamp 0 formatted as a date.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setEntry(@Nullable NoteDetails Entry) {
        this.mEntry = Entry;
        synchronized(this) {
            // ORs rather than assigns, so setting the entry never drops a pending markDirty bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets under the lock, so an entry set during this pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoteDetails entry = mEntry;
        double entryRate = 0.0;
        boolean bindingAdaptersb = false;
        double amount = 0.0;
        java.lang.String androidStringutilCurrencyDisplayHelperformatCurrencyAmountNullEntryAmountContextM = null;
        boolean androidStringutilTextUtilsisEmptystringTrimEntryCategoryM = false;
        java.lang.String entryTag = null;
        java.lang.String entryCategory = null;
        int entryCategoryVisibility = 0;
        boolean bindingAdaptersc = false;
        long entryTimestamp = 0;
        java.lang.String entryRateNullEntryRateNullAndroidStringutilCurrencyDisplayHelperformatC = null;
        java.lang.String androidViewViewgetContextvalue = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entry the defaults above stand (0, 0.0, null). The row still
                // renders, with a blank amount and rate and a hidden overdue view.
                if (entry != null) {
                    // read entry.amount
                    amount = entry.getAmount();
                    // read entry.tag
                    entryTag = entry.getTag();
                    // read entry.category
                    entryCategory = entry.getCategory();
                    // read entry.timestamp
                    entryTimestamp = entry.getTimestamp();
                    // read entry.rate
                    entryRate = entry.getRate();
                }


                // read entry.amount != 0
                bindingAdaptersc = amount != 0;
                // read DateFormatHelper.formatDateTime(getRoot().getContext(), entry.timestamp)
                androidViewViewgetContextvalue = DateFormatHelper.formatDateTime(getRoot().getContext(), entryTimestamp);
                // read entry.rate != 0
                bindingAdaptersb = (entryRate) != (0);
            // Records the amount branch in the local copy only. Bit 0x8 later gates the currency
            // call, so a zero amount never reaches CurrencyDisplayHelper.
            if((dirtyFlags & 0x3L) != 0) {
                if(bindingAdaptersc) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(bindingAdaptersb) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read TextUtils.isEmpty(entry.category.trim())
                androidStringutilTextUtilsisEmptystringTrimEntryCategoryM = TextUtils.isEmpty(entryCategory != null ? entryCategory.trim() : null);
            // Example: a category of "  " trims to "", so TextUtils.isEmpty is true and bit 0x20
            // is set. A null category also counts as empty, because trim is skipped and isEmpty
            // receives null.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidStringutilTextUtilsisEmptystringTrimEntryCategoryM) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // the overdue text is hidden while the category is blank
                entryCategoryVisibility = androidStringutilTextUtilsisEmptystringTrimEntryCategoryM ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: an amount of 250.0 sets bit 0x8, so it is formatted with the root view's
        // context. An amount of 0 leaves this local null.
        if ((dirtyFlags & 0x8L) != 0) {
                // read CurrencyDisplayHelper.formatCurrency(entry.amount, getRoot().getContext())
                androidStringutilCurrencyDisplayHelperformatCurrencyAmountNullEntryAmountContextM = CurrencyDisplayHelper.formatCurrency(amount, getRoot().getContext());
        }
        if ((dirtyFlags & 0x80L) != 0) {
                // read CurrencyDisplayHelper.formatCurrency(entry.rate, getRoot().getContext())
                entryRateNullEntryRateNullAndroidStringutilCurrencyDisplayHelperformatC = CurrencyDisplayHelper.formatCurrency(entryRate, getRoot().getContext());
        }
        // Re-applies each condition so that a false branch yields null explicitly, consistent with
        // the 0x8 and 0x80 gates above.
        if ((dirtyFlags & 0x3L) != 0) {
                // read entry.amount != 0 ? CurrencyDisplayHelper.formatCurrency(entry.amount, getRoot().getContext()) : null
                androidStringutilCurrencyDisplayHelperformatCurrencyAmountNullEntryAmountContextM = ((bindingAdaptersc) ? (androidStringutilCurrencyDisplayHelperformatCurrencyAmountNullEntryAmountContextM) : (null));
                // read entry.rate != 0 ? CurrencyDisplayHelper.formatCurrency(entry.rate, getRoot().getContext()) : null
                entryRateNullEntryRateNullAndroidStringutilCurrencyDisplayHelperformatC = ((bindingAdaptersb) ? (entryRateNullEntryRateNullAndroidStringutilCurrencyDisplayHelperformatC) : (null));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each pass writes all five texts from the snapshot. The category is written
            // untrimmed, even though its blankness is tested on the trimmed value.
            TextViewBindingAdapter.setText(this.nameText, androidStringutilCurrencyDisplayHelperformatCurrencyAmountNullEntryAmountContextM);
            TextViewBindingAdapter.setText(this.amountText, androidViewViewgetContextvalue);
            TextViewBindingAdapter.setText(this.noteText, entryRateNullEntryRateNullAndroidStringutilCurrencyDisplayHelperformatC);
            TextViewBindingAdapter.setText(this.dateText, entryTag);
            TextViewBindingAdapter.setText(this.overdueText, entryCategory);
            this.overdueText.setVisibility(entryCategoryVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entry
        flag 1 (0x2L): markDirty
        flag 2 (0x4L): entry.amount != 0 is false
        flag 3 (0x8L): entry.amount != 0 is true
        flag 4 (0x10L): TextUtils.isEmpty(entry.category.trim()) is false
        flag 5 (0x20L): TextUtils.isEmpty(entry.category.trim()) is true
        flag 6 (0x40L): entry.rate != 0 is false
        flag 7 (0x80L): entry.rate != 0 is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the entry can only be set through setEntry.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change requests a rebind.
        return false;
    }
}
