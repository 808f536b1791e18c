/*
 * Concrete binding for the all-business-transactions layout: it locates the views, then keeps the
 * click listeners of the seven period and navigation buttons in step with the current
 * PeriodClickHandler. setHandler and invalidateAll record why a rebind is needed as bits in
 * mDirtyFlags and request one. executeBindings later takes and clears those flags under the object
 * lock. When bit 0x1 or 0x2 was set, it attaches one listener per button that forwards the click
 * to the matching handler method. Listener objects are created once and reused, with only their
 * handler reference changing; with a null handler every button gets a null listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.AllBusinessTransActivity;
import creditdebit.creditdebit.R;

public class AllBusinessTransBindingImpl extends AllBusinessTransBinding {

    /**
     * Maps layout view IDs to slots 8 to 27 of the bindings array. Slots 0 to 7 (the root and the
     * seven buttons) are not listed here; mapBindings fills them from their layout binding tags,
     * and the constructor reads them by index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.coordinator, 9);
        sViewsWithIds.put(R.id.appbar, 10);
        sViewsWithIds.put(R.id.toolbar2, 11);
        sViewsWithIds.put(R.id.selectPeriod, 12);
        sViewsWithIds.put(R.id.periodDetails, 13);
        sViewsWithIds.put(R.id.periodText, 14);
        sViewsWithIds.put(R.id.heading, 15);
        sViewsWithIds.put(R.id.nameText, 16);
        sViewsWithIds.put(R.id.creditText, 17);
        sViewsWithIds.put(R.id.debitText, 18);
        sViewsWithIds.put(R.id.progress, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
        sViewsWithIds.put(R.id.recyclerview, 21);
        sViewsWithIds.put(R.id.total, 22);
        sViewsWithIds.put(R.id.textCredit, 23);
        sViewsWithIds.put(R.id.creditTotal, 24);
        sViewsWithIds.put(R.id.textDebit, 25);
        sViewsWithIds.put(R.id.debitTotal, 26);
        sViewsWithIds.put(R.id.balanceTotal, 27);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private AllBusinessAllClickListener mHandlerOnAllClickedAndroidViewViewOnClickListener;
    /**
     * Each of these seven cached listeners is created on the first binding pass that has a
     * non-null handler and is kept for the binding's lifetime; later passes only swap its handler.
     */
    private AllBusinessPreviousClickListener mHandlerOnPreviousClickedAndroidViewViewOnClickListener;
    private AllBusinessNextClickListener mHandlerOnNextClickedAndroidViewViewOnClickListener;
    private AllBusinessMonthlyClickListener mHandlerOnMonthlyClickedAndroidViewViewOnClickListener;
    private AllBusinessYearlyClickListener mHandlerOnYearlyClickedAndroidViewViewOnClickListener;
    private AllBusinessDailyClickListener mHandlerOnDailyClickedAndroidViewViewOnClickListener;
    private AllBusinessWeeklyClickListener mHandlerOnWeeklyClickedAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a handler change and 0x2 a full invalidation. The initial all-ones value is
     * replaced with 0x2 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    public AllBusinessTransBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 28 slots cover indices 0 to 27: the root, the seven buttons and the twenty views
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    private AllBusinessTransBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable objects are tracked, which is why
        // onFieldChange returns false. Slot order must match the superclass parameter order; for
        // example slot 2 goes to dailyButton, slot 4 to monthlyButton and slot 7 to nextButton.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.appbar.AppBarLayout) bindings[10]
                , (android.widget.TextView) bindings[27]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[9]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[26]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.ProgressBar) bindings[20]
                , (androidx.recyclerview.widget.RecyclerView) bindings[21]
                , (android.widget.HorizontalScrollView) bindings[12]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[25]
                , (androidx.appcompat.widget.Toolbar) bindings[8]
                , (androidx.appcompat.widget.Toolbar) bindings[11]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
        );
        // Resets the tags that mapBindings used to locate slots 0 to 7, the root and the seven
        // buttons.
        this.allButton.setTag(null);
        this.dailyButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monthlyButton.setTag(null);
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        this.weeklyButton.setTag(null);
        this.yearlyButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets flag 0x2 and requests the first binding pass. Listeners are therefore applied even
        // if setHandler is never called; in that case they are all null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial all-ones value, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR discards a pending 0x1. This does no harm because
            // executeBindings tests 0x1 and 0x2 together.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setHandler(AllBusinessTransActivity.PeriodClickHandler Handler) {
        // The handler is stored before the dirty bit is raised; executeBindings reads this field
        // only after it has taken the flags.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags inside the lock means a setHandler call that lands
            // during this pass raises a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every listener built in this pass wraps the same handler.
        AllBusinessTransActivity.PeriodClickHandler Handler = mHandler;
        // These locals stay null when the handler is null, and those null values are then
        // installed, removing any earlier click behaviour.
        AllBusinessAllClickListener mHandlerOnAllClickedAndroidViewViewOnClickListener1 = null;
        AllBusinessDailyClickListener mHandlerOnDailyClickedAndroidViewViewOnClickListener1 = null;
        AllBusinessMonthlyClickListener mHandlerOnMonthlyClickedAndroidViewViewOnClickListener1 = null;
        AllBusinessPreviousClickListener mHandlerOnPreviousClickedAndroidViewViewOnClickListener1 = null;
        AllBusinessNextClickListener mHandlerOnNextClickedAndroidViewViewOnClickListener1 = null;
        AllBusinessWeeklyClickListener mHandlerOnWeeklyClickedAndroidViewViewOnClickListener1 = null;
        AllBusinessYearlyClickListener mHandlerOnYearlyClickedAndroidViewViewOnClickListener1 = null;

        // Mask 0x3 accepts either cause. After setHandler the flags are 0x1, and 0x1 & 0x3 = 1;
        // after invalidateAll they are 0x2, and 0x2 & 0x3 = 2; both cases rebuild the listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Handler != null) {
                // read Handler::onAllClicked
                if (mHandlerOnAllClickedAndroidViewViewOnClickListener == null) {
                    mHandlerOnAllClickedAndroidViewViewOnClickListener1 = new AllBusinessAllClickListener();
                    mHandlerOnAllClickedAndroidViewViewOnClickListener = mHandlerOnAllClickedAndroidViewViewOnClickListener1;
                } else {
                    mHandlerOnAllClickedAndroidViewViewOnClickListener1 = mHandlerOnAllClickedAndroidViewViewOnClickListener;
                }
                // Handler is non-null inside this branch, so withHandler returns the same listener
                // with its handler replaced.
                mHandlerOnAllClickedAndroidViewViewOnClickListener1 = mHandlerOnAllClickedAndroidViewViewOnClickListener1.withHandler(Handler);
                // read Handler::onPreviousClicked
                if (mHandlerOnPreviousClickedAndroidViewViewOnClickListener == null) {
                    mHandlerOnPreviousClickedAndroidViewViewOnClickListener1 = new AllBusinessPreviousClickListener();
                    mHandlerOnPreviousClickedAndroidViewViewOnClickListener = mHandlerOnPreviousClickedAndroidViewViewOnClickListener1;
                } else {
                    mHandlerOnPreviousClickedAndroidViewViewOnClickListener1 = mHandlerOnPreviousClickedAndroidViewViewOnClickListener;
                }
                // The same create-or-reuse step repeats for each remaining button; each listener
                // class calls a different handler method.
                mHandlerOnPreviousClickedAndroidViewViewOnClickListener1 = mHandlerOnPreviousClickedAndroidViewViewOnClickListener1.withHandler(Handler);
                // read Handler::onNextClicked
                if (mHandlerOnNextClickedAndroidViewViewOnClickListener == null) {
                    mHandlerOnNextClickedAndroidViewViewOnClickListener1 = new AllBusinessNextClickListener();
                    mHandlerOnNextClickedAndroidViewViewOnClickListener = mHandlerOnNextClickedAndroidViewViewOnClickListener1;
                } else {
                    mHandlerOnNextClickedAndroidViewViewOnClickListener1 = mHandlerOnNextClickedAndroidViewViewOnClickListener;
                }
                mHandlerOnNextClickedAndroidViewViewOnClickListener1 = mHandlerOnNextClickedAndroidViewViewOnClickListener1.withHandler(Handler);
                // read Handler::onMonthlyClicked
                if (mHandlerOnMonthlyClickedAndroidViewViewOnClickListener == null) {
                    mHandlerOnMonthlyClickedAndroidViewViewOnClickListener1 = new AllBusinessMonthlyClickListener();
                    mHandlerOnMonthlyClickedAndroidViewViewOnClickListener = mHandlerOnMonthlyClickedAndroidViewViewOnClickListener1;
                } else {
                    mHandlerOnMonthlyClickedAndroidViewViewOnClickListener1 = mHandlerOnMonthlyClickedAndroidViewViewOnClickListener;
                }
                mHandlerOnMonthlyClickedAndroidViewViewOnClickListener1 = mHandlerOnMonthlyClickedAndroidViewViewOnClickListener1.withHandler(Handler);
                // read Handler::onYearlyClicked
                if (mHandlerOnYearlyClickedAndroidViewViewOnClickListener == null) {
                    mHandlerOnYearlyClickedAndroidViewViewOnClickListener1 = new AllBusinessYearlyClickListener();
                    mHandlerOnYearlyClickedAndroidViewViewOnClickListener = mHandlerOnYearlyClickedAndroidViewViewOnClickListener1;
                } else {
                    mHandlerOnYearlyClickedAndroidViewViewOnClickListener1 = mHandlerOnYearlyClickedAndroidViewViewOnClickListener;
                }
                mHandlerOnYearlyClickedAndroidViewViewOnClickListener1 = mHandlerOnYearlyClickedAndroidViewViewOnClickListener1.withHandler(Handler);
                // read Handler::onDailyClicked
                if (mHandlerOnDailyClickedAndroidViewViewOnClickListener == null) {
                    mHandlerOnDailyClickedAndroidViewViewOnClickListener1 = new AllBusinessDailyClickListener();
                    mHandlerOnDailyClickedAndroidViewViewOnClickListener = mHandlerOnDailyClickedAndroidViewViewOnClickListener1;
                } else {
                    mHandlerOnDailyClickedAndroidViewViewOnClickListener1 = mHandlerOnDailyClickedAndroidViewViewOnClickListener;
                }
                mHandlerOnDailyClickedAndroidViewViewOnClickListener1 = mHandlerOnDailyClickedAndroidViewViewOnClickListener1.withHandler(Handler);
                // read Handler::onWeeklyClicked
                if (mHandlerOnWeeklyClickedAndroidViewViewOnClickListener == null) {
                    mHandlerOnWeeklyClickedAndroidViewViewOnClickListener1 = new AllBusinessWeeklyClickListener();
                    mHandlerOnWeeklyClickedAndroidViewViewOnClickListener = mHandlerOnWeeklyClickedAndroidViewViewOnClickListener1;
                } else {
                    mHandlerOnWeeklyClickedAndroidViewViewOnClickListener1 = mHandlerOnWeeklyClickedAndroidViewViewOnClickListener;
                }
                mHandlerOnWeeklyClickedAndroidViewViewOnClickListener1 = mHandlerOnWeeklyClickedAndroidViewViewOnClickListener1.withHandler(Handler);
            }
        }
        // Applied outside the null check so that a null handler clears every button's listener
        // rather than leaving the old one in place.
        if ((dirtyFlags & 0x3L) != 0) {
            this.allButton.setOnClickListener(mHandlerOnAllClickedAndroidViewViewOnClickListener1);
            this.dailyButton.setOnClickListener(mHandlerOnDailyClickedAndroidViewViewOnClickListener1);
            this.monthlyButton.setOnClickListener(mHandlerOnMonthlyClickedAndroidViewViewOnClickListener1);
            this.previousButton.setOnClickListener(mHandlerOnPreviousClickedAndroidViewViewOnClickListener1);
            this.nextButton.setOnClickListener(mHandlerOnNextClickedAndroidViewViewOnClickListener1);
            this.weeklyButton.setOnClickListener(mHandlerOnWeeklyClickedAndroidViewViewOnClickListener1);
            this.yearlyButton.setOnClickListener(mHandlerOnYearlyClickedAndroidViewViewOnClickListener1);
        }
    }
    // Listener Stub Implementations
    public static class AllBusinessAllClickListener implements View.OnClickListener {
        /**
         * Set only through withHandler; onClick calls through it without a null check, and
         * executeBindings only passes a non-null handler.
         */
        private AllBusinessTransActivity.PeriodClickHandler value;

        /**
         * Returns null for a null handler, so the result can go straight to setOnClickListener to
         * clear the click.
         */
        public AllBusinessAllClickListener withHandler(AllBusinessTransActivity.PeriodClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on to the handler unchanged.
            this.value.onAllClicked(arg0);
        }
    }

    /**
     * Same shape as the All listener but forwards to onPreviousClicked; the listener classes below
     * differ only in the handler method they call.
     */
    public static class AllBusinessPreviousClickListener implements View.OnClickListener {
        private AllBusinessTransActivity.PeriodClickHandler value;

        public AllBusinessPreviousClickListener withHandler(AllBusinessTransActivity.PeriodClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onPreviousClicked(arg0);
        }
    }

    public static class AllBusinessNextClickListener implements View.OnClickListener {
        private AllBusinessTransActivity.PeriodClickHandler value;

        public AllBusinessNextClickListener withHandler(AllBusinessTransActivity.PeriodClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onNextClicked(arg0);
        }
    }

    public static class AllBusinessMonthlyClickListener implements View.OnClickListener {
        private AllBusinessTransActivity.PeriodClickHandler value;

        public AllBusinessMonthlyClickListener withHandler(AllBusinessTransActivity.PeriodClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onMonthlyClicked(arg0);
        }
    }

    public static class AllBusinessYearlyClickListener implements View.OnClickListener {
        private AllBusinessTransActivity.PeriodClickHandler value;

        public AllBusinessYearlyClickListener withHandler(AllBusinessTransActivity.PeriodClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onYearlyClicked(arg0);
        }
    }

    public static class AllBusinessDailyClickListener implements View.OnClickListener {
        private AllBusinessTransActivity.PeriodClickHandler value;

        public AllBusinessDailyClickListener withHandler(AllBusinessTransActivity.PeriodClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onDailyClicked(arg0);
        }
    }

    public static class AllBusinessWeeklyClickListener implements View.OnClickListener {
        private AllBusinessTransActivity.PeriodClickHandler value;

        public AllBusinessWeeklyClickListener withHandler(AllBusinessTransActivity.PeriodClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onWeeklyClicked(arg0);
        }
    }

    /**
     * Returns false for every id, so no variable can be set by id; the handler is supplied only
     * through setHandler.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, because the field count passed to the superclass is 0,
     * so there is no change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
