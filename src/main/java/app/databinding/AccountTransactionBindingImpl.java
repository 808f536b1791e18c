/*
 * Connects the account transaction screen's views to a click handler object through Android data
 * binding. The constructor maps the inflated layout into a 43-slot array, hands each slot to the
 * base binding, clears the binding tags and marks everything dirty. Setting the handler, directly
 * or through setVariable, raises a dirty bit and schedules a rebind. executeBindings then drains
 * the dirty bits under a lock and attaches one reusable listener stub to each of the nine
 * clickable views. Each stub forwards its click to one handler method, and a null handler leaves
 * all nine views with a null listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import creditdebit.creditdebit.AccountTransactionActivity;
import creditdebit.creditdebit.R;

/**
 * Dirty-flag bit 0 (0x1) means the handler changed and bit 1 (0x2) means a full invalidation;
 * executeBindings tests only these two bits, with the mask 0x3.
 */
public class AccountTransactionBindingImpl extends AccountTransactionBinding  {

    /**
     * Places views that have an id but no binding expression at slots 10 to 42 of the bindings
     * array. Slots 0 to 9 are not in this map; they hold the root layout and the views whose tags
     * are cleared in the constructor.
     */
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        // Each slot number here must match the index the constructor casts from; for example,
        // toolbar lands in slot 10, which is passed on as a Toolbar.
        sViewIdMap.put(R.id.toolbar, 10);
        sViewIdMap.put(R.id.accountImage, 11);
        sViewIdMap.put(R.id.accountName, 12);
        sViewIdMap.put(R.id.phoneNumber, 13);
        sViewIdMap.put(R.id.coordinator, 14);
        sViewIdMap.put(R.id.appbar, 15);
        sViewIdMap.put(R.id.toolbar2, 16);
        sViewIdMap.put(R.id.transBalance, 17);
        sViewIdMap.put(R.id.totalTrans, 18);
        sViewIdMap.put(R.id.selectPeriod, 19);
        sViewIdMap.put(R.id.periodDetails, 20);
        sViewIdMap.put(R.id.periodText, 21);
        sViewIdMap.put(R.id.heading, 22);
        sViewIdMap.put(R.id.creditText, 23);
        sViewIdMap.put(R.id.debitText, 24);
        sViewIdMap.put(R.id.balanceText, 25);
        sViewIdMap.put(R.id.previousBalanceLayout, 26);
        sViewIdMap.put(R.id.previousBalance, 27);
        sViewIdMap.put(R.id.progress, 28);
        sViewIdMap.put(R.id.progressBar, 29);
        sViewIdMap.put(R.id.recyclerview, 30);
        sViewIdMap.put(R.id.total, 31);
        sViewIdMap.put(R.id.buttons, 32);
        sViewIdMap.put(R.id.textCredit, 33);
        sViewIdMap.put(R.id.creditTotal, 34);
        sViewIdMap.put(R.id.textDebit, 35);
        sViewIdMap.put(R.id.debitTotal, 36);
        sViewIdMap.put(R.id.balanceTotal, 37);
        sViewIdMap.put(R.id.previousTotalLayout, 38);
        sViewIdMap.put(R.id.previousBalanceTotal, 39);
        sViewIdMap.put(R.id.finalTotalLayout, 40);
        sViewIdMap.put(R.id.finalBalanceTotal, 41);
        // The highest slot is 42, which is why mapBindings is asked for 43 entries.
        sViewIdMap.put(R.id.adLayout, 42);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private QuantityClickListener mQuantityClickListener;
    /**
     * One cached stub per clickable view. Each is created on the first bind that has a handler,
     * then reused, with only its stored handler swapped on later binds.
     */
    private DescriptionClickListener mDescriptionClickListener;
    private DateClickListener mDateClickListener;
    private YearlyClickListener mYearlyClickListener;
    private WeeklyClickListener mWeeklyClickListener;
    private NotesClickListener mNotesClickListener;
    private AmountClickListener mAmountClickListener;
    private DailyClickListener mDailyClickListener;
    private PickerClickListener mPickerClickListener;
    // State
    private long mDirtyFlags = -1;

    public AccountTransactionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the root's view tree into 43 slots before delegating to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, null, sViewIdMap));
    }
    private AccountTransactionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional: the base binding assigns them to fields in order, so the slot
        // index at each position decides which view a field refers to. The zero is the count of
        // observable fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ProgressBar) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.HorizontalScrollView) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The layout tags were only needed to locate these views during mapBindings, so they are
        // cleared once the slots are filled.
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.descriptionText.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pickerText.setTag(null);
        this.deleteButton.setTag(null);
        this.searchButton.setTag(null);
        this.captionText.setTag(null);
        this.labelText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks the whole binding dirty so the first pass runs even before a handler is set; on
        // that pass every listener is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending handler bit is dropped. 0x2 alone still
                // passes the 0x3 test in executeBindings, so the handler is reread anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; the flags return to zero only when executeBindings
            // drains them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point for the binding framework. Id 4 is the only variable this layout knows,
     * and a value of the wrong type fails the cast with ClassCastException. Any other id changes
     * nothing and returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the handler variable
        if (4 == variableId) {
            setHandler((AccountTransactionActivity.ButtonClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(AccountTransactionActivity.ButtonClickHandler Handler) {
        // Writes the handler field inherited from the base binding before raising the dirty bit,
        // so the next executeBindings sees the new value.
        this.handler = Handler;
        synchronized(this) {
            // ORing keeps an earlier full-invalidation bit; for example, flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on id 4, then schedules the rebind that actually swaps the
        // click listeners.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never forces a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setHandler that runs during this pass
        // sets a fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the handler once into a local so all nine stubs are bound to the same object even
        // if the field changes mid-pass.
        AccountTransactionActivity.ButtonClickHandler Handler = handler;
        // Every listener starts as null and stays null unless a handler is present; this is how a
        // null handler clears all nine views.
        QuantityClickListener handlerOnQuantityClick = null;
        DescriptionClickListener handlerOnDescriptionClick = null;
        DateClickListener handlerOnDateClick = null;
        YearlyClickListener handlerOnYearlyClick = null;
        WeeklyClickListener handlerOnWeeklyClick = null;
        NotesClickListener handlerOnNotesClick = null;
        AmountClickListener handlerOnAmountClick = null;
        DailyClickListener handlerOnDailyClick = null;
        PickerClickListener handlerOnPickerClick = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // setValue is only reached here with a non-null handler, so it returns the stub
                // itself.
                if (Handler != null) {
                    // read handler::onQuantityClick
                    handlerOnQuantityClick = (((mQuantityClickListener == null) ? (mQuantityClickListener = new QuantityClickListener()) : mQuantityClickListener).setValue(Handler));
                    // read handler::onDescriptionClick
                    handlerOnDescriptionClick = (((mDescriptionClickListener == null) ? (mDescriptionClickListener = new DescriptionClickListener()) : mDescriptionClickListener).setValue(Handler));
                    // read handler::onDateClick
                    handlerOnDateClick = (((mDateClickListener == null) ? (mDateClickListener = new DateClickListener()) : mDateClickListener).setValue(Handler));
                    // read handler::onYearlyClick
                    handlerOnYearlyClick = (((mYearlyClickListener == null) ? (mYearlyClickListener = new YearlyClickListener()) : mYearlyClickListener).setValue(Handler));
                    // read handler::onWeeklyClick
                    handlerOnWeeklyClick = (((mWeeklyClickListener == null) ? (mWeeklyClickListener = new WeeklyClickListener()) : mWeeklyClickListener).setValue(Handler));
                    // read handler::onNotesClick
                    handlerOnNotesClick = (((mNotesClickListener == null) ? (mNotesClickListener = new NotesClickListener()) : mNotesClickListener).setValue(Handler));
                    // read handler::onAmountClick
                    handlerOnAmountClick = (((mAmountClickListener == null) ? (mAmountClickListener = new AmountClickListener()) : mAmountClickListener).setValue(Handler));
                    // read handler::onDailyClick
                    handlerOnDailyClick = (((mDailyClickListener == null) ? (mDailyClickListener = new DailyClickListener()) : mDailyClickListener).setValue(Handler));
                    // read handler::onPickerClick
                    handlerOnPickerClick = (((mPickerClickListener == null) ? (mPickerClickListener = new PickerClickListener()) : mPickerClickListener).setValue(Handler));
                }
        }
        // Same test as above. Listeners are assigned even when null, so removing the handler
        // removes click handling from every bound view.
        if ((dirtyFlags & 0x3L) != 0) {
            // Which handler method a view triggers is fixed by the stub passed here; each stub's
            // comment below names its view and target method.
            this.amountText.setOnClickListener(handlerOnAmountClick);
            this.dateText.setOnClickListener(handlerOnDateClick);
            this.descriptionText.setOnClickListener(handlerOnDescriptionClick);
            this.nameText.setOnClickListener(handlerOnDailyClick);
            this.pickerText.setOnClickListener(handlerOnPickerClick);
            this.deleteButton.setOnClickListener(handlerOnNotesClick);
            this.searchButton.setOnClickListener(handlerOnQuantityClick);
            this.captionText.setOnClickListener(handlerOnWeeklyClick);
            this.labelText.setOnClickListener(handlerOnYearlyClick);
        }
    }
    // Listener Stub Implementations; setValue returns null when there is no handler
    public static class QuantityClickListener implements View.OnClickListener {
        /**
         * Stub for searchButton. It holds the handler from the last setValue and forwards clicks
         * to onNextClick.
         */
        private AccountTransactionActivity.ButtonClickHandler value;
        public QuantityClickListener setValue(AccountTransactionActivity.ButtonClickHandler handler) {
            this.value = handler;
            // Returning null for a null handler lets the caller assign the result directly as the
            // listener. The stored field is still overwritten with null.
            return handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Reads the stored handler at click time, so a later setValue redirects clicks without
            // reattaching the stub.
            this.value.onNextClick(arg0);
        }
    }
    /**
     * Stub for descriptionText; it works like the searchButton stub but forwards to onAllClick.
     */
    public static class DescriptionClickListener implements View.OnClickListener {
        private AccountTransactionActivity.ButtonClickHandler value;
        public DescriptionClickListener setValue(AccountTransactionActivity.ButtonClickHandler handler) {
            this.value = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onAllClick(arg0);
        }
    }
    /**
     * Stub for dateText; it forwards clicks to onDebitClick.
     */
    public static class DateClickListener implements View.OnClickListener {
        private AccountTransactionActivity.ButtonClickHandler value;
        public DateClickListener setValue(AccountTransactionActivity.ButtonClickHandler handler) {
            this.value = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDebitClick(arg0);
        }
    }
    /**
     * Stub for labelText; it forwards clicks to onYearlyClick.
     */
    public static class YearlyClickListener implements View.OnClickListener {
        private AccountTransactionActivity.ButtonClickHandler value;
        public YearlyClickListener setValue(AccountTransactionActivity.ButtonClickHandler handler) {
            this.value = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onYearlyClick(arg0);
        }
    }
    /**
     * Stub for captionText; it forwards clicks to onWeeklyClick.
     */
    public static class WeeklyClickListener implements View.OnClickListener {
        private AccountTransactionActivity.ButtonClickHandler value;
        public WeeklyClickListener setValue(AccountTransactionActivity.ButtonClickHandler handler) {
            this.value = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onWeeklyClick(arg0);
        }
    }
    /**
     * Stub for deleteButton; it forwards clicks to onPreviousClick.
     */
    public static class NotesClickListener implements View.OnClickListener {
        private AccountTransactionActivity.ButtonClickHandler value;
        public NotesClickListener setValue(AccountTransactionActivity.ButtonClickHandler handler) {
            this.value = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onPreviousClick(arg0);
        }
    }
    /**
     * Stub for amountText; it forwards clicks to onCreditClick.
     */
    public static class AmountClickListener implements View.OnClickListener {
        private AccountTransactionActivity.ButtonClickHandler value;
        public AmountClickListener setValue(AccountTransactionActivity.ButtonClickHandler handler) {
            this.value = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCreditClick(arg0);
        }
    }
    /**
     * Stub for nameText; it forwards clicks to onDailyClick.
     */
    public static class DailyClickListener implements View.OnClickListener {
        private AccountTransactionActivity.ButtonClickHandler value;
        public DailyClickListener setValue(AccountTransactionActivity.ButtonClickHandler handler) {
            this.value = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDailyClick(arg0);
        }
    }
    /**
     * Stub for pickerText; it forwards clicks to onMonthlyClick.
     */
    public static class PickerClickListener implements View.OnClickListener {
        private AccountTransactionActivity.ButtonClickHandler value;
        public PickerClickListener setValue(AccountTransactionActivity.ButtonClickHandler handler) {
            this.value = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onMonthlyClick(arg0);
        }
    }
}
