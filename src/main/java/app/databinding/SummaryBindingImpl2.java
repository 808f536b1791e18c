/*
 * Concrete binding for the summary screen: it locates the totals, date labels and six navigation
 * image buttons. It wires those buttons to a SummaryActivity.ClickHandler held in the superclass
 * presenter field. setPresenter and invalidateAll raise bits 0x1 and 0x2 in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the flags under the lock and, if either bit
 * is set, installs one cached forwarding listener per button, or null listeners when no presenter
 * is set. Four of the buttons have no public field and are kept privately as mboundView3 to
 * mboundView6.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;
import creditdebit.creditdebit.SummaryActivity;

public class SummaryBindingImpl2 extends SummaryBinding3 {

    /**
     * View IDs map to slots 7 to 37. Slots 0 to 6 (the root and six image buttons) are not listed
     * here and are read from the array by index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.total, 7);
        sViewsWithIds.put(R.id.totalAccount, 8);
        sViewsWithIds.put(R.id.creditAccountText, 9);
        sViewsWithIds.put(R.id.creditAccount, 10);
        sViewsWithIds.put(R.id.debitAccountText, 11);
        sViewsWithIds.put(R.id.debitAccount, 12);
        sViewsWithIds.put(R.id.nilAccountText, 13);
        sViewsWithIds.put(R.id.nilAccount, 14);
        sViewsWithIds.put(R.id.creditTotalText, 15);
        sViewsWithIds.put(R.id.creditTotal, 16);
        sViewsWithIds.put(R.id.debitTotalText, 17);
        sViewsWithIds.put(R.id.debitTotal, 18);
        sViewsWithIds.put(R.id.balanceTotal, 19);
        sViewsWithIds.put(R.id.todayDateText, 20);
        sViewsWithIds.put(R.id.creditTotalTextToday, 21);
        sViewsWithIds.put(R.id.creditTotalToday, 22);
        sViewsWithIds.put(R.id.debitTotalTextToday, 23);
        sViewsWithIds.put(R.id.debitTotalToday, 24);
        sViewsWithIds.put(R.id.balanceTotalToday, 25);
        sViewsWithIds.put(R.id.weeklyDateText, 26);
        sViewsWithIds.put(R.id.creditTotalTextWeek, 27);
        sViewsWithIds.put(R.id.creditTotalWeek, 28);
        sViewsWithIds.put(R.id.debitTotalTextWeek, 29);
        sViewsWithIds.put(R.id.debitTotalWeek, 30);
        sViewsWithIds.put(R.id.balanceTotalWeek, 31);
        sViewsWithIds.put(R.id.monthlyDateText, 32);
        sViewsWithIds.put(R.id.creditTotalTextMonth, 33);
        sViewsWithIds.put(R.id.creditTotalMonth, 34);
        sViewsWithIds.put(R.id.debitTotalTextMonth, 35);
        sViewsWithIds.put(R.id.debitTotalMonth, 36);
        sViewsWithIds.put(R.id.balanceTotalMonth, 37);
    }
    // views
    private final RelativeLayout mboundView0;
    /**
     * Slots 3 to 6 are held here only so their listeners can be set. As executeBindings assigns
     * them, slot 3 is previous week, 4 next week, 5 previous month and 6 next month.
     */
    private final ImageButton mboundView3;
    private final ImageButton mboundView4;
    private final ImageButton mboundView5;
    private final ImageButton mboundView6;
    // variables
    private SummaryNextDayClickListener mPresenterOnNextDayClickAndroidViewViewOnClickListener;
    /**
     * Each cached listener is built on the first pass that has a non-null presenter and is reused
     * afterwards.
     */
    private SummaryNextWeekClickListener mPresenterOnNextWeekClickAndroidViewViewOnClickListener;
    private SummaryNextMonthClickListener mPresenterOnNextMonthClickAndroidViewViewOnClickListener;
    private SummaryPreviousMonthClickListener mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener;
    private SummaryPreviousDayClickListener mPresenterOnPreviousDayClickAndroidViewViewOnClickListener;
    private SummaryPreviousWeekClickListener mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the presenter changed and bit 0x2 means a full invalidation. The value starts
     * as all ones until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public SummaryBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 38 slots hold the root at 0, the image buttons at 1 to 6 and the 31 ID-mapped views
        // at 7 to 37.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
    }

    private SummaryBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional against the SummaryBinding3 constructor. Slots 2 and 1 are the
        // two image buttons passed up, and slot 7 is the total CardView.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[32]
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.TextView) bindings[20]
                , (androidx.cardview.widget.CardView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[26]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageButton) bindings[6];
        this.mboundView6.setTag(null);
        // Tags are cleared only on the views located by tag: the root, slots 3 to 6, and the two
        // image buttons stored in the superclass.
        this.nextDayButton.setTag(null);
        this.previousDayButton.setTag(null);
        setRootTag(root);
        // Schedules the first pass; with no presenter set yet, all six buttons get null listeners.
        invalidateAll();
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

    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites rather than ORs, so a pending 0x1 is dropped. Listeners
            // are still rebuilt because 0x2 falls inside the 0x3 mask in executeBindings().
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(SummaryActivity.ClickHandler Presenter) {
        // Stored in the superclass field before the bit is raised; executeBindings reads it only
        // after taking the flags.
        this.presenter = Presenter;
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
            // Snapshot-and-clear under the lock, so a presenter set during this pass raises a new
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all six listeners built in this pass wrap the same presenter.
        SummaryActivity.ClickHandler Presenter = this.presenter;
        SummaryNextDayClickListener mPresenterOnNextDayClickAndroidViewViewOnClickListener1 = null;
        SummaryNextWeekClickListener mPresenterOnNextWeekClickAndroidViewViewOnClickListener1 = null;
        SummaryNextMonthClickListener mPresenterOnNextMonthClickAndroidViewViewOnClickListener1 = null;
        SummaryPreviousMonthClickListener mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener1 = null;
        SummaryPreviousDayClickListener mPresenterOnPreviousDayClickAndroidViewViewOnClickListener1 = null;
        SummaryPreviousWeekClickListener mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener1 = null;

        // Mask 0x3 covers both causes; for example, flags of 0x1 after setPresenter give 0x1 & 0x3
        // = 1, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Presenter != null) {
                // read Presenter::onNextDayClick
                if (mPresenterOnNextDayClickAndroidViewViewOnClickListener == null) {
                    mPresenterOnNextDayClickAndroidViewViewOnClickListener1 = new SummaryNextDayClickListener();
                    mPresenterOnNextDayClickAndroidViewViewOnClickListener = mPresenterOnNextDayClickAndroidViewViewOnClickListener1;
                } else {
                    mPresenterOnNextDayClickAndroidViewViewOnClickListener1 = mPresenterOnNextDayClickAndroidViewViewOnClickListener;
                }
                // Presenter is non-null inside this branch, so withHandler returns the listener
                // itself.
                mPresenterOnNextDayClickAndroidViewViewOnClickListener1 = mPresenterOnNextDayClickAndroidViewViewOnClickListener1.withHandler(Presenter);
                // read Presenter::onNextWeekClick
                if (mPresenterOnNextWeekClickAndroidViewViewOnClickListener == null) {
                    mPresenterOnNextWeekClickAndroidViewViewOnClickListener1 = new SummaryNextWeekClickListener();
                    mPresenterOnNextWeekClickAndroidViewViewOnClickListener = mPresenterOnNextWeekClickAndroidViewViewOnClickListener1;
                } else {
                    mPresenterOnNextWeekClickAndroidViewViewOnClickListener1 = mPresenterOnNextWeekClickAndroidViewViewOnClickListener;
                }
                mPresenterOnNextWeekClickAndroidViewViewOnClickListener1 = mPresenterOnNextWeekClickAndroidViewViewOnClickListener1.withHandler(Presenter);
                // read Presenter::onNextMonthClick
                if (mPresenterOnNextMonthClickAndroidViewViewOnClickListener == null) {
                    mPresenterOnNextMonthClickAndroidViewViewOnClickListener1 = new SummaryNextMonthClickListener();
                    mPresenterOnNextMonthClickAndroidViewViewOnClickListener = mPresenterOnNextMonthClickAndroidViewViewOnClickListener1;
                } else {
                    mPresenterOnNextMonthClickAndroidViewViewOnClickListener1 = mPresenterOnNextMonthClickAndroidViewViewOnClickListener;
                }
                mPresenterOnNextMonthClickAndroidViewViewOnClickListener1 = mPresenterOnNextMonthClickAndroidViewViewOnClickListener1.withHandler(Presenter);
                // read Presenter::onPreviousMonthClick
                if (mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener == null) {
                    mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener1 = new SummaryPreviousMonthClickListener();
                    mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener = mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener1;
                } else {
                    mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener1 = mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener;
                }
                mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener1 = mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener1.withHandler(Presenter);
                // read Presenter::onPreviousDayClick
                if (mPresenterOnPreviousDayClickAndroidViewViewOnClickListener == null) {
                    mPresenterOnPreviousDayClickAndroidViewViewOnClickListener1 = new SummaryPreviousDayClickListener();
                    mPresenterOnPreviousDayClickAndroidViewViewOnClickListener = mPresenterOnPreviousDayClickAndroidViewViewOnClickListener1;
                } else {
                    mPresenterOnPreviousDayClickAndroidViewViewOnClickListener1 = mPresenterOnPreviousDayClickAndroidViewViewOnClickListener;
                }
                mPresenterOnPreviousDayClickAndroidViewViewOnClickListener1 = mPresenterOnPreviousDayClickAndroidViewViewOnClickListener1.withHandler(Presenter);
                // read Presenter::onPreviousWeekClick
                if (mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener == null) {
                    mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener1 = new SummaryPreviousWeekClickListener();
                    mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener = mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener1;
                } else {
                    mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener1 = mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener;
                }
                mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener1 = mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener1.withHandler(Presenter);
            }
        }
        // Runs whether or not the presenter is null; with a null presenter the locals are still
        // null and every listener is removed.
        if ((dirtyFlags & 0x3L) != 0) {
            // The private image buttons receive the week and month listeners, while the day
            // listeners go to the two buttons held by the superclass.
            this.mboundView3.setOnClickListener(mPresenterOnPreviousWeekClickAndroidViewViewOnClickListener1);
            this.mboundView4.setOnClickListener(mPresenterOnNextWeekClickAndroidViewViewOnClickListener1);
            this.mboundView5.setOnClickListener(mPresenterOnPreviousMonthClickAndroidViewViewOnClickListener1);
            this.mboundView6.setOnClickListener(mPresenterOnNextMonthClickAndroidViewViewOnClickListener1);
            this.nextDayButton.setOnClickListener(mPresenterOnNextDayClickAndroidViewViewOnClickListener1);
            this.previousDayButton.setOnClickListener(mPresenterOnPreviousDayClickAndroidViewViewOnClickListener1);
        }
    }
    // Listener Stub Implementations
    public static class SummaryNextDayClickListener implements View.OnClickListener {
        /**
         * Only assigned in withHandler; onClick calls it unchecked, and executeBindings only
         * supplies a non-null presenter.
         */
        private SummaryActivity.ClickHandler value;

        /**
         * A null presenter gives a null result, so the result can go directly to
         * setOnClickListener.
         */
        public SummaryNextDayClickListener withHandler(SummaryActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onNextDayClick(arg0);
        }
    }

    /**
     * Same shape as the next-day listener but forwards to onNextWeekClick; the other listener
     * classes differ only in the method they call.
     */
    public static class SummaryNextWeekClickListener implements View.OnClickListener {
        private SummaryActivity.ClickHandler value;

        public SummaryNextWeekClickListener withHandler(SummaryActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onNextWeekClick(arg0);
        }
    }

    public static class SummaryNextMonthClickListener implements View.OnClickListener {
        private SummaryActivity.ClickHandler value;

        public SummaryNextMonthClickListener withHandler(SummaryActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onNextMonthClick(arg0);
        }
    }

    public static class SummaryPreviousMonthClickListener implements View.OnClickListener {
        private SummaryActivity.ClickHandler value;

        public SummaryPreviousMonthClickListener withHandler(SummaryActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onPreviousMonthClick(arg0);
        }
    }

    public static class SummaryPreviousDayClickListener implements View.OnClickListener {
        private SummaryActivity.ClickHandler value;

        public SummaryPreviousDayClickListener withHandler(SummaryActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onPreviousDayClick(arg0);
        }
    }

    public static class SummaryPreviousWeekClickListener implements View.OnClickListener {
        private SummaryActivity.ClickHandler value;

        public SummaryPreviousWeekClickListener withHandler(SummaryActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onPreviousWeekClick(arg0);
        }
    }

    /**
     * Rejects every variable id; the presenter can only be set through setPresenter.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No local fields are observed, since the count passed to the superclass is 0, so there is
     * nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
