/*
 * Connects the transaction screen layout to a TransactionActivity.ClickHandlers. The constructor
 * maps the inflated tree into 36 slots and passes 35 views to the superclass by position. It then
 * clears the tags of the root and of the eight clickable TextViews and ImageButtons, and marks the
 * binding dirty. setActivity and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags under the object lock and attaches eight cached
 * listener objects, each of which forwards a click to one handler method; no other view receives
 * data from this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.R;
import creditdebit.creditdebit.TransactionActivity;

public class TransactionBindingImpl extends AbstractTransactionBinding {

    /**
     * Lookup from view id to slot index for mapBindings; views whose ids are not listed here are
     * located by position.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // Slots 9 to 35 are found by id; slots 0 to 8 are the root RelativeLayout and the eight
        // views that receive click listeners.
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.coordinator, 10);
        sViewsWithIds.put(R.id.appbar, 11);
        sViewsWithIds.put(R.id.toolbar2, 12);
        sViewsWithIds.put(R.id.totalTrans, 13);
        sViewsWithIds.put(R.id.selectPeriod, 14);
        sViewsWithIds.put(R.id.periodDetails, 15);
        sViewsWithIds.put(R.id.periodText, 16);
        sViewsWithIds.put(R.id.heading, 17);
        sViewsWithIds.put(R.id.nameText, 18);
        sViewsWithIds.put(R.id.creditText, 19);
        sViewsWithIds.put(R.id.debitText, 20);
        sViewsWithIds.put(R.id.balanceText, 21);
        sViewsWithIds.put(R.id.progress, 22);
        sViewsWithIds.put(R.id.progressBar, 23);
        sViewsWithIds.put(R.id.recyclerview, 24);
        sViewsWithIds.put(R.id.total, 25);
        sViewsWithIds.put(R.id.textCredit, 26);
        sViewsWithIds.put(R.id.creditTotal, 27);
        sViewsWithIds.put(R.id.textDebit, 28);
        sViewsWithIds.put(R.id.debitTotal, 29);
        sViewsWithIds.put(R.id.balanceTotal, 30);
        sViewsWithIds.put(R.id.previousTotalLayout, 31);
        sViewsWithIds.put(R.id.previousBalanceTotal, 32);
        sViewsWithIds.put(R.id.finalTotalLayout, 33);
        sViewsWithIds.put(R.id.finalBalanceTotal, 34);
        sViewsWithIds.put(R.id.adLayout, 35);
    }

    // views
    private final RelativeLayout mboundView0;
    // variables
    private SendClickListener mActivitySendToGroupTransactionkotlinViewViewOnClickListener;
    /**
     * Each cached listener is created on the first pass that has a non-null activity and is reused
     * afterwards. Which handler method runs is decided by the listener class held, not by the
     * field name.
     */
    private AddClickListener mActivityNextTransactionkotlinViewViewOnClickListener;
    /**
     * Holds the PeriodNextClickListener used for periodNextButton.
     */
    private PeriodNextClickListener mActivityAllTransactionkotlinViewViewOnClickListener;
    private FilterClickListener mActivityPreviousTransactionkotlinViewViewOnClickListener;
    /**
     * Holds the PeriodPrevClickListener, whose clicks on periodPrevButton call onAddClick.
     */
    private PeriodPrevClickListener mActivityAddTransactionkotlinViewViewOnClickListener;
    /**
     * Holds the MoreClickListener used for moreButton.
     */
    private MoreClickListener mActivityYearlyTransactionkotlinViewViewOnClickListener;
    private ExportClickListener mActivityDailyTransactionkotlinViewViewOnClickListener;
    private ShareClickListener mActivityMonthlyTransactionkotlinViewViewOnClickListener;
    // bit 0: bound variable changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;


    /**
     * mapBindings fills 36 slots from root using sViewsWithIds, with no included layouts.
     */
    public TransactionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, null, sViewsWithIds));
    }

    private TransactionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions must line up with the superclass parameter list. For example, slot 6, an
        // ImageButton, fills the addButton parameter and so becomes periodClear, and slot 14
        // becomes filterBar.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[35], (TextView) bindings[8], (TextView) bindings[1], (AppBarLayout) bindings[11],
                (TextView) bindings[21], (TextView) bindings[30], (CoordinatorLayout) bindings[10], (TextView) bindings[19],
                (TextView) bindings[27], (TextView) bindings[2], (TextView) bindings[20], (TextView) bindings[29],
                (TextView) bindings[34], (LinearLayout) bindings[33], (LinearLayout) bindings[17], (TextView) bindings[4],
                (TextView) bindings[18], (ImageButton) bindings[7], (LinearLayout) bindings[15], (TextView) bindings[16],
                (TextView) bindings[32], (ImageButton) bindings[6], (LinearLayout) bindings[31], (LinearLayout) bindings[22],
                (ProgressBar) bindings[23], (RecyclerView) bindings[24], (HorizontalScrollView) bindings[14],
                (TextView) bindings[26], (TextView) bindings[28], (Toolbar) bindings[9], (Toolbar) bindings[12],
                (LinearLayout) bindings[25], (TextView) bindings[13], (TextView) bindings[3], (TextView) bindings[5]);
        // These nine setTag(null) calls cover exactly the views mapped by position, slots 0 to 8.
        this.periodPrevButton.setTag(null);
        this.periodNextButton.setTag(null);
        this.exportButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareButton.setTag(null);
        this.filterButton.setTag(null);
        this.periodClear.setTag(null);
        this.sendButton.setTag(null);
        this.moreButton.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Replaces the initial -1 with 0x2 and schedules the first pass; that pass sets all eight
        // listeners to null unless setActivity has been called before it runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setActivity that lands during this pass sets
        // bit 0 again and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that all eight listeners in this pass share the same handler.
        TransactionActivity.ClickHandlers activity = mActivity;
        SendClickListener androidViewViewOnClickListenerNew = null;
        AddClickListener androidViewViewOnClickListenerNew1 = null;
        PeriodNextClickListener androidViewViewOnClickListenerNew2 = null;
        ShareClickListener androidViewViewOnClickListenerNew3 = null;
        FilterClickListener androidViewViewOnClickListenerNew4 = null;
        PeriodPrevClickListener androidViewViewOnClickListenerNew5 = null;
        MoreClickListener androidViewViewOnClickListenerNew6 = null;
        ExportClickListener androidViewViewOnClickListenerNew7 = null;

        // Mask 0x3 covers both dirty bits; for example, the flags are 0x1 after setActivity and
        // 0x2 after invalidateAll, and either case rebuilds every listener.
        if ((dirtyFlags & 0x3L) != 0) {


            // For a null activity the eight locals stay null, which clears the click listeners in
            // the next block.
            if (activity != null) {
                // read activity::onWeeklyClick
                androidViewViewOnClickListenerNew = (mActivitySendToGroupTransactionkotlinViewViewOnClickListener == null) ? (mActivitySendToGroupTransactionkotlinViewViewOnClickListener = new SendClickListener()) : mActivitySendToGroupTransactionkotlinViewViewOnClickListener;
                // read activity::onNextClick
                androidViewViewOnClickListenerNew1 = (mActivityNextTransactionkotlinViewViewOnClickListener == null) ? (mActivityNextTransactionkotlinViewViewOnClickListener = new AddClickListener()) : mActivityNextTransactionkotlinViewViewOnClickListener;
                // read activity::onAllClick
                androidViewViewOnClickListenerNew2 = (mActivityAllTransactionkotlinViewViewOnClickListener == null) ? (mActivityAllTransactionkotlinViewViewOnClickListener = new PeriodNextClickListener()) : mActivityAllTransactionkotlinViewViewOnClickListener;
                // read activity::onPreviousClick
                androidViewViewOnClickListenerNew4 = (mActivityPreviousTransactionkotlinViewViewOnClickListener == null) ? (mActivityPreviousTransactionkotlinViewViewOnClickListener = new FilterClickListener()) : mActivityPreviousTransactionkotlinViewViewOnClickListener;
                // read activity::onAddClick
                androidViewViewOnClickListenerNew5 = (mActivityAddTransactionkotlinViewViewOnClickListener == null) ? (mActivityAddTransactionkotlinViewViewOnClickListener = new PeriodPrevClickListener()) : mActivityAddTransactionkotlinViewViewOnClickListener;
                // read activity::onYearlyClick
                androidViewViewOnClickListenerNew6 = (mActivityYearlyTransactionkotlinViewViewOnClickListener == null) ? (mActivityYearlyTransactionkotlinViewViewOnClickListener = new MoreClickListener()) : mActivityYearlyTransactionkotlinViewViewOnClickListener;
                // read activity::onDailyClick
                androidViewViewOnClickListenerNew7 = (mActivityDailyTransactionkotlinViewViewOnClickListener == null) ? (mActivityDailyTransactionkotlinViewViewOnClickListener = new ExportClickListener()) : mActivityDailyTransactionkotlinViewViewOnClickListener;
                // read activity::onMonthlyClick
                androidViewViewOnClickListenerNew3 = (mActivityMonthlyTransactionkotlinViewViewOnClickListener == null) ? (mActivityMonthlyTransactionkotlinViewViewOnClickListener = new ShareClickListener()) : mActivityMonthlyTransactionkotlinViewViewOnClickListener;




                // setTransaction returns the same cached instance for a non-null handler, so each
                // local now holds a listener aimed at activity.
                androidViewViewOnClickListenerNew = androidViewViewOnClickListenerNew.setTransaction(activity);
                androidViewViewOnClickListenerNew1 = androidViewViewOnClickListenerNew1.setTransaction(activity);
                androidViewViewOnClickListenerNew2 = androidViewViewOnClickListenerNew2.setTransaction(activity);
                androidViewViewOnClickListenerNew4 = androidViewViewOnClickListenerNew4.setTransaction(activity);
                androidViewViewOnClickListenerNew5 = androidViewViewOnClickListenerNew5.setTransaction(activity);
                androidViewViewOnClickListenerNew6 = androidViewViewOnClickListenerNew6.setTransaction(activity);
                androidViewViewOnClickListenerNew7 = androidViewViewOnClickListenerNew7.setTransaction(activity);
                androidViewViewOnClickListenerNew3 = androidViewViewOnClickListenerNew3.setTransaction(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Click routing by view: periodPrevButton to onAddClick, periodNextButton to
            // onAllClick, exportButton to onDailyClick, shareButton to onMonthlyClick,
            // filterButton to onPreviousClick, periodClear to onNextClick, sendButton to
            // onWeeklyClick and moreButton to onYearlyClick.
            this.periodPrevButton.setOnClickListener(androidViewViewOnClickListenerNew5);
            this.periodNextButton.setOnClickListener(androidViewViewOnClickListenerNew2);
            this.exportButton.setOnClickListener(androidViewViewOnClickListenerNew7);
            this.shareButton.setOnClickListener(androidViewViewOnClickListenerNew3);
            this.filterButton.setOnClickListener(androidViewViewOnClickListenerNew4);
            this.periodClear.setOnClickListener(androidViewViewOnClickListenerNew1);
            this.sendButton.setOnClickListener(androidViewViewOnClickListenerNew);
            this.moreButton.setOnClickListener(androidViewViewOnClickListenerNew6);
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
    public void setActivity(TransactionActivity.ClickHandlers Activity) {
        // The handler is stored before bit 0 is set so the scheduled pass reads it; listeners
        // already attached keep calling the old handler until that pass runs.
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that property id 4 changed before the rebind is
        // requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending 0x1, but 0x2 alone passes the 0x3 test, so the next
            // pass still rewires all eight views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class SendClickListener implements View.OnClickListener {
        private TransactionActivity.ClickHandlers value;

        /**
         * Returns null for a null handler so that no listener is installed, and this otherwise;
         * every listener class below uses the same pattern.
         */
        public SendClickListener setTransaction(TransactionActivity.ClickHandlers value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Relies on value being non-null; executeBindings attaches this listener only after
            // calling setTransaction with a non-null activity.
            this.value.onWeeklyClick(arg0);
        }
    }

    /**
     * Calls onNextClick; attached to periodClear.
     */
    public static class AddClickListener implements View.OnClickListener {
        private TransactionActivity.ClickHandlers value;

        public AddClickListener setTransaction(TransactionActivity.ClickHandlers value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onNextClick(arg0);
        }
    }

    /**
     * Calls onAllClick; attached to periodNextButton.
     */
    public static class PeriodNextClickListener implements View.OnClickListener {
        private TransactionActivity.ClickHandlers value;

        public PeriodNextClickListener setTransaction(TransactionActivity.ClickHandlers value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onAllClick(arg0);
        }
    }

    /**
     * Calls onPreviousClick; attached to filterButton.
     */
    public static class FilterClickListener implements View.OnClickListener {
        private TransactionActivity.ClickHandlers value;

        public FilterClickListener setTransaction(TransactionActivity.ClickHandlers value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onPreviousClick(arg0);
        }
    }

    /**
     * Calls onAddClick; attached to periodPrevButton.
     */
    public static class PeriodPrevClickListener implements View.OnClickListener {
        private TransactionActivity.ClickHandlers value;

        public PeriodPrevClickListener setTransaction(TransactionActivity.ClickHandlers value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onAddClick(arg0);
        }
    }

    /**
     * Calls onYearlyClick; attached to moreButton.
     */
    public static class MoreClickListener implements View.OnClickListener {
        private TransactionActivity.ClickHandlers value;

        public MoreClickListener setTransaction(TransactionActivity.ClickHandlers value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onYearlyClick(arg0);
        }
    }

    /**
     * Calls onDailyClick; attached to exportButton.
     */
    public static class ExportClickListener implements View.OnClickListener {
        private TransactionActivity.ClickHandlers value;

        public ExportClickListener setTransaction(TransactionActivity.ClickHandlers value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onDailyClick(arg0);
        }
    }

    /**
     * Calls onMonthlyClick; attached to shareButton.
     */
    public static class ShareClickListener implements View.OnClickListener {
        private TransactionActivity.ClickHandlers value;

        public ShareClickListener setTransaction(TransactionActivity.ClickHandlers value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onMonthlyClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the handler can be set only by calling setActivity
        // directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the superclass was given zero local fields), so
        // there is never a change to report.
        return false;
    }
}
