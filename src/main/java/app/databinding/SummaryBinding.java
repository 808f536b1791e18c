/*
 * Connects the period tabs and arrows of an amount summary screen to a PeriodTabListener.
 * setPresenter stores the listener and sets a dirty bit. executeBindings then gives each of the
 * seven clickable views an adapter that forwards its tap to one listener method. The adapters are
 * created the first time they are needed and kept in fields, and later passes only swap their
 * target through setValue. Dirty bits, read and written under the instance lock, connect the
 * setter, invalidateAll and hasPendingBindings to the rebind pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;

public class SummaryBinding extends app.databinding.FragmentItemAmountBinding {

    /**
     * Id-to-slot table for slots 8 to 27. Slots 1 to 7 are the clickable views found by tag, and
     * slot 0 is the root.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();
    static {
        viewIdIndexes.put(R.id.coordinator, 8);
        viewIdIndexes.put(R.id.heading, 9);
        viewIdIndexes.put(R.id.purchaseText, 10);
        viewIdIndexes.put(R.id.saleText, 11);
        viewIdIndexes.put(R.id.recyclerview, 12);
        viewIdIndexes.put(R.id.appbar, 13);
        viewIdIndexes.put(R.id.toolbar2, 14);
        viewIdIndexes.put(R.id.selectPeriod, 15);
        viewIdIndexes.put(R.id.periodDetails, 16);
        viewIdIndexes.put(R.id.periodText, 17);
        viewIdIndexes.put(R.id.total, 18);
        viewIdIndexes.put(R.id.textSale, 19);
        viewIdIndexes.put(R.id.saleTotal, 20);
        viewIdIndexes.put(R.id.textPurchase, 21);
        viewIdIndexes.put(R.id.purchaseTotal, 22);
        viewIdIndexes.put(R.id.balanceTotal, 23);
        viewIdIndexes.put(R.id.previousTotalLayout, 24);
        viewIdIndexes.put(R.id.previousBalanceTotal, 25);
        viewIdIndexes.put(R.id.finalTotalLayout, 26);
        viewIdIndexes.put(R.id.finalBalanceTotal, 27);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private OnClickListenerImpl mViewModelAllClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onDailyClick, attached to dailyTab. It is null until a pass with a listener
     * needs it.
     */
    private OnClickListenerImpl1 mViewModelDailyClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onMonthlyClick, attached to monthlyTab.
     */
    private OnClickListenerImpl2 mViewModelMonthlyClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onNextClick, attached to nextArrow.
     */
    private OnClickListenerImpl3 mViewModelNextClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onPreviousClick, attached to previousArrow.
     */
    private OnClickListenerImpl4 mViewModelPreviousClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onWeeklyClick, attached to weeklyTab.
     */
    private OnClickListenerImpl5 mViewModelWeeklyClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onYearlyClick, attached to yearlyTab. The onAllClick adapter above serves
     * allTab.
     */
    private OnClickListenerImpl6 mViewModelYearlyClickAndroidViewViewOnClickListener;
    // dirty flag, all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public SummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 28 slots, indices 0 to 27: the root, seven tagged clickable views and twenty views
        // mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, viewIdIndexes));
    }
    private SummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order; for example, slot 13 (the app bar)
        // is second and slot 8 (the coordinator) fourth. A reordered layout must keep these casts
        // in step with the superclass signature.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.HorizontalScrollView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags on the seven tabs and arrows and on the root once their slots
        // are filled.
        this.allTab.setTag(null);
        this.dailyTab.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthlyTab.setTag(null);
        this.nextArrow.setTag(null);
        this.previousArrow.setTag(null);
        this.weeklyTab.setTag(null);
        this.yearlyTab.setTag(null);
        setRootTag(root);
        // The first pass runs before any listener is set, so all seven views start with no click
        // listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                    // 0x2 stands for a full refresh. It is tested together with 0x1 in
                    // executeBindings, so the two bits lead to the same work.
                    mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until the first pass, and after each setter
            // or invalidateAll call until the next one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replacing the listener reuses the cached adapters. Only the reference inside each one
     * changes on the next pass.
     */
    @Override
    public void setPresenter(creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the new listener. Two calls before a pass collapse into one rebind
            // that uses the later listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 4, then schedules the rebind through the superclass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and reset in one locked step. A setPresenter call made
            // during this pass then raises a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every adapter in this pass forwards to the same listener.
        creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelAllClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelDailyClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelMonthlyClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelNextClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelPreviousClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelWeeklyClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelYearlyClickAndroidViewViewOnClickListener = null;

        // Entered whenever 0x1 or 0x2 is set. The constructor's invalidateAll guarantees this on
        // the first pass.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no listener, all seven locals stay null, and the block below detaches every
            // click listener.
            if (viewModel != null) {
                // read viewModel::onWeeklyClick
                if (this.mViewModelWeeklyClickAndroidViewViewOnClickListener == null) {
                    // Built once and kept. Later passes pass the current listener to it through
                    // setValue.
                    this.mViewModelWeeklyClickAndroidViewViewOnClickListener = new OnClickListenerImpl5();
                }
                // setValue returns the adapter itself here, because the listener is non-null
                // inside this check.
                viewModelWeeklyClickAndroidViewViewOnClickListener = this.mViewModelWeeklyClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onPreviousClick
                if (this.mViewModelPreviousClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelPreviousClickAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                }
                viewModelPreviousClickAndroidViewViewOnClickListener = this.mViewModelPreviousClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onAllClick
                if (this.mViewModelAllClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelAllClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                viewModelAllClickAndroidViewViewOnClickListener = this.mViewModelAllClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onNextClick
                if (this.mViewModelNextClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelNextClickAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                viewModelNextClickAndroidViewViewOnClickListener = this.mViewModelNextClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onYearlyClick
                if (this.mViewModelYearlyClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelYearlyClickAndroidViewViewOnClickListener = new OnClickListenerImpl6();
                }
                viewModelYearlyClickAndroidViewViewOnClickListener = this.mViewModelYearlyClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onDailyClick
                if (this.mViewModelDailyClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelDailyClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                viewModelDailyClickAndroidViewViewOnClickListener = this.mViewModelDailyClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onMonthlyClick
                if (this.mViewModelMonthlyClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelMonthlyClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                viewModelMonthlyClickAndroidViewViewOnClickListener = this.mViewModelMonthlyClickAndroidViewViewOnClickListener.setValue(viewModel);
            }
        }
        // Applied only after all seven adapters are resolved, so each view gets its adapter or
        // null in a single step.
        if ((dirtyFlags & 0x3L) != 0) {
            this.allTab.setOnClickListener(viewModelAllClickAndroidViewViewOnClickListener);
            this.dailyTab.setOnClickListener(viewModelDailyClickAndroidViewViewOnClickListener);
            this.monthlyTab.setOnClickListener(viewModelMonthlyClickAndroidViewViewOnClickListener);
            // nextArrow is given the onNextClick adapter.
            this.nextArrow.setOnClickListener(viewModelNextClickAndroidViewViewOnClickListener);
            // previousArrow is given the onPreviousClick adapter.
            this.previousArrow.setOnClickListener(viewModelPreviousClickAndroidViewViewOnClickListener);
            this.weeklyTab.setOnClickListener(viewModelWeeklyClickAndroidViewViewOnClickListener);
            this.yearlyTab.setOnClickListener(viewModelYearlyClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Listener that receives the taps. setValue replaces it on each pass that has a listener.
         */
        private creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value;
        /**
         * Returns this for a non-null listener and null for null, so a missing listener leaves the
         * view without a click listener instead of one that would dereference null in onClick.
         */
        public OnClickListenerImpl setValue(creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here for any adapter installed by executeBindings. The tapped view
            // is forwarded unchanged.
            this.value.onAllClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same structure as the adapter above: a stored listener, a setValue that yields null for
         * null, and a one-call onClick.
         */
        private creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value;
        public OnClickListenerImpl1 setValue(creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on dailyTab to onDailyClick.
            this.value.onDailyClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value;
        public OnClickListenerImpl2 setValue(creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on monthlyTab to onMonthlyClick.
            this.value.onMonthlyClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value;
        public OnClickListenerImpl3 setValue(creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on nextArrow to onNextClick.
            this.value.onNextClick(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value;
        public OnClickListenerImpl4 setValue(creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on previousArrow to onPreviousClick.
            this.value.onPreviousClick(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value;
        public OnClickListenerImpl5 setValue(creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on weeklyTab to onWeeklyClick.
            this.value.onWeeklyClick(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value;
        public OnClickListenerImpl6 setValue(creditdebit.creditdebit.ItemAmountFragment.PeriodTabListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on yearlyTab to onYearlyClick.
            this.value.onYearlyClick(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so the listener can only be supplied through setPresenter.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this never reports
        // a change.
        return false;
    }
}
