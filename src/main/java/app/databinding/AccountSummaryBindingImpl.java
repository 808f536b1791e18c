/*
 * Binds the account summary screen's views to a PeriodClickHandler so that seven of its views pass
 * their clicks to that handler. The constructor maps the inflated layout into a 27-slot array,
 * hands the typed views to the base class and marks everything dirty. setViewModel stores the
 * handler and sets a dirty bit. executeBindings, run later by the data-binding framework, reads
 * and clears the dirty bits under the object's lock, then attaches or clears the seven click
 * listeners. The nested listener objects are kept in fields and reused, each rebound to the
 * current handler, so a new handler changes the click target without creating new listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.AccountSummaryActivity;
import creditdebit.creditdebit.R;

public class AccountSummaryBindingImpl extends AccountSummaryBinding {

    /**
     * Maps layout ids to slots 8 to 26 of the bindings array for views that carry no bound
     * expression; slots 0 to 7 hold the root and the seven clickable views. The count 27 passed to
     * mapBindings is the highest slot here plus one, so a new entry needs an unused index and a
     * larger count.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 8);
        sViewsWithIds.put(R.id.appbar, 9);
        sViewsWithIds.put(R.id.toolbar2, 10);
        sViewsWithIds.put(R.id.selectPeriod, 11);
        sViewsWithIds.put(R.id.periodDetails, 12);
        sViewsWithIds.put(R.id.periodText, 13);
        sViewsWithIds.put(R.id.heading, 14);
        sViewsWithIds.put(R.id.creditTV, 15);
        sViewsWithIds.put(R.id.debitTV, 16);
        sViewsWithIds.put(R.id.recyclerView, 17);
        sViewsWithIds.put(R.id.total, 18);
        sViewsWithIds.put(R.id.textCredit, 19);
        sViewsWithIds.put(R.id.creditTotal, 20);
        sViewsWithIds.put(R.id.textDebit, 21);
        sViewsWithIds.put(R.id.debitTotal, 22);
        sViewsWithIds.put(R.id.balanceTotal, 23);
        sViewsWithIds.put(R.id.banner_container, 24);
        sViewsWithIds.put(R.id.adLayout, 25);
        sViewsWithIds.put(R.id.adView, 26);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // variables
    @Nullable
    private WeeklyClickListener weeklyClickListener;
    /**
     * Each listener field starts null and is created the first time executeBindings sees a
     * non-null handler. After that the same object is rebound on every pass, so a view keeps one
     * listener instance across handler changes.
     */
    @Nullable
    private NextClickListener nextClickListener;
    @Nullable
    private AllClickListener allClickListener;
    @Nullable
    private PreviousClickListener previousClickListener;
    @Nullable
    private YearlyClickListener yearlyClickListener;
    @Nullable
    private TodayClickListener todayClickListener;
    @Nullable
    private MonthlyClickListener monthlyClickListener;

    /**
     * Takes an already inflated root. mapBindings walks it once and returns 27 slots, with slot 0
     * being the root RelativeLayout and the others being the views cast below.
     */
    public AccountSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }
    /**
     * The casts must follow the base class constructor's parameter order exactly, because a view
     * of a matching type in the wrong position still compiles and lands in the wrong field. The 0
     * is the count of observable local fields, which fits onFieldChange having nothing to track.
     */
    private AccountSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[25]
            , (com.google.android.gms.ads.AdView) bindings[26]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.HorizontalScrollView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tags on the seven clickable views and the root removes the binding markers
        // that mapBindings read, and setRootTag links the root view back to this binding.
        this.summaryTitleText.setTag(null);
        this.summaryExpenseText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryDateText.setTag(null);
        this.summaryNextButton.setTag(null);
        this.summaryPrevButton.setTag(null);
        this.summaryFirstValueText.setTag(null);
        this.summarySecondValueText.setTag(null);
        setRootTag(root);
        // Java runs the field initializer that sets mDirtyFlags to -1 before this constructor
        // body, so this call leaves the value at 2. The first pass therefore sees bit 2 and wires
        // listeners from whatever handler is set by then.
        invalidateAll();
    }

    /**
     * Any nonzero value means a rebind is still owed: bit 1 after setViewModel, bit 2 after
     * invalidateAll.
     */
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
     * Assigns instead of ORing, so a pending bit 1 is replaced. Nothing is lost, because
     * executeBindings tests both bits with the same mask 3 and always reads the current handler.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * The handler is stored before the flag is set, so the pass that requestRebind schedules reads
     * the new value. A null handler is accepted, and the next pass then clears all seven click
     * listeners.
     */
    @Override
    public void setViewModel(@Nullable AccountSummaryActivity.PeriodClickHandler handler) {
        this.mViewModel = handler;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // binding id of the handler variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Copying and zeroing the flags inside the lock means a setViewModel call made while this pass
     * runs sets a fresh bit and gets its own later pass rather than being cleared unseen.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field references
        AccountSummaryActivity.PeriodClickHandler localHandler = mViewModel;
        
        // Resolved references
        WeeklyClickListener handlerOnWeeklyClickListener = null;
        NextClickListener handlerOnNextClickListener = null;
        AllClickListener handlerOnAllClickListener = null;
        MonthlyClickListener handlerOnMonthlyClickListener = null;
        PreviousClickListener handlerOnPreviousClickListener = null;
        YearlyClickListener handlerOnYearlyClickListener = null;
        TodayClickListener handlerOnTodayClickListener = null;

        // Step 0: Evaluate key data
        if ((dirtyFlags & 3) != 0) {
            // When the handler is null, every local above stays null, so Step 1 passes null to
            // setOnClickListener and the seven views stop forwarding clicks.
            if (localHandler != null) {
                {
                    // Lazy creation keeps one listener of each kind for the life of the binding.
                    // bind returns the listener itself because localHandler is non-null here.
                    if (weeklyClickListener == null) {
                        weeklyClickListener = new WeeklyClickListener();
                    }
                    handlerOnWeeklyClickListener = weeklyClickListener.bind(localHandler);
                }
                {
                    if (nextClickListener == null) {
                        nextClickListener = new NextClickListener();
                    }
                    handlerOnNextClickListener = nextClickListener.bind(localHandler);
                }
                {
                    if (allClickListener == null) {
                        allClickListener = new AllClickListener();
                    }
                    handlerOnAllClickListener = allClickListener.bind(localHandler);
                }
                {
                    if (previousClickListener == null) {
                        previousClickListener = new PreviousClickListener();
                    }
                    handlerOnPreviousClickListener = previousClickListener.bind(localHandler);
                }
                {
                    if (yearlyClickListener == null) {
                        yearlyClickListener = new YearlyClickListener();
                    }
                    handlerOnYearlyClickListener = yearlyClickListener.bind(localHandler);
                }
                {
                    if (todayClickListener == null) {
                        todayClickListener = new TodayClickListener();
                    }
                    handlerOnTodayClickListener = todayClickListener.bind(localHandler);
                }
                {
                    if (monthlyClickListener == null) {
                        monthlyClickListener = new MonthlyClickListener();
                    }
                    handlerOnMonthlyClickListener = monthlyClickListener.bind(localHandler);
                }
            }
        }
        // Step 1: Evaluate instructions
        {
            // Step 1 uses the same mask as Step 0, so listeners change only in a pass where the
            // handler changed or everything was invalidated.
            if ((dirtyFlags & 3) != 0) {
                // The wiring is fixed here: summaryTitleText goes to onAllClick,
                // summaryExpenseText to onTodayClick, summaryDateText to onMonthlyClick, the next
                // button to onNextClick, the previous button to onPreviousClick,
                // summaryFirstValueText to onWeeklyClick and summarySecondValueText to
                // onYearlyClick.
                this.summaryTitleText.setOnClickListener(handlerOnAllClickListener);
                this.summaryExpenseText.setOnClickListener(handlerOnTodayClickListener);
                this.summaryDateText.setOnClickListener(handlerOnMonthlyClickListener);
                this.summaryNextButton.setOnClickListener(handlerOnNextClickListener);
                this.summaryPrevButton.setOnClickListener(handlerOnPreviousClickListener);
                this.summaryFirstValueText.setOnClickListener(handlerOnWeeklyClickListener);
                this.summarySecondValueText.setOnClickListener(handlerOnYearlyClickListener);
            }
        }
    }
    // Listener Stub Implementations
    public static class WeeklyClickListener implements android.view.View.OnClickListener{
        private AccountSummaryActivity.PeriodClickHandler handler;
        /**
         * Stores the handler and returns this listener, or null for a null handler, so the result
         * can go straight to setOnClickListener.
         */
        public WeeklyClickListener bind(AccountSummaryActivity.PeriodClickHandler handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        /**
         * Calls the stored handler without a null check. executeBindings calls bind only with a
         * non-null handler before it installs this listener.
         */
        @Override
        public void onClick(android.view.View view) {
            this.handler.onWeeklyClick(view);
        }
    }
    public static class NextClickListener implements android.view.View.OnClickListener{
        private AccountSummaryActivity.PeriodClickHandler handler;
        /**
         * Same contract as WeeklyClickListener.bind; onClick forwards to onNextClick.
         */
        public NextClickListener bind(AccountSummaryActivity.PeriodClickHandler handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onNextClick(view);
        }
    }
    public static class AllClickListener implements android.view.View.OnClickListener{
        private AccountSummaryActivity.PeriodClickHandler handler;
        /**
         * Same contract as WeeklyClickListener.bind; onClick forwards to onAllClick.
         */
        public AllClickListener bind(AccountSummaryActivity.PeriodClickHandler handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onAllClick(view);
        }
    }
    public static class PreviousClickListener implements android.view.View.OnClickListener{
        private AccountSummaryActivity.PeriodClickHandler handler;
        /**
         * Same contract as WeeklyClickListener.bind; onClick forwards to onPreviousClick.
         */
        public PreviousClickListener bind(AccountSummaryActivity.PeriodClickHandler handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onPreviousClick(view);
        }
    }
    public static class YearlyClickListener implements android.view.View.OnClickListener{
        private AccountSummaryActivity.PeriodClickHandler handler;
        /**
         * Same contract as WeeklyClickListener.bind; onClick forwards to onYearlyClick.
         */
        public YearlyClickListener bind(AccountSummaryActivity.PeriodClickHandler handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onYearlyClick(view);
        }
    }
    public static class TodayClickListener implements android.view.View.OnClickListener{
        private AccountSummaryActivity.PeriodClickHandler handler;
        /**
         * Same contract as WeeklyClickListener.bind; onClick forwards to onTodayClick.
         */
        public TodayClickListener bind(AccountSummaryActivity.PeriodClickHandler handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onTodayClick(view);
        }
    }
    public static class MonthlyClickListener implements android.view.View.OnClickListener{
        private AccountSummaryActivity.PeriodClickHandler handler;
        /**
         * Same contract as WeeklyClickListener.bind; onClick forwards to onMonthlyClick.
         */
        public MonthlyClickListener bind(AccountSummaryActivity.PeriodClickHandler handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onMonthlyClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;

    /**
     * Returns false for every variable id, so the handler can be set only through setViewModel.
     * Code that sets variables by id will find none on this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is never a field
     * change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
