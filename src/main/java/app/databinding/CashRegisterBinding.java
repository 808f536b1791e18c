/*
 * Wires the buttons of a cash register screen to a ClickHandlers object. setClickHandlers stores
 * the handler and sets a dirty bit. executeBindings then attaches one listener per button, and
 * each listener forwards the tap to one handler method. The nine listener classes are small
 * adapters that hold the handler. The binding creates each adapter the first time it is needed and
 * keeps it in a field, so later passes retarget the same object through setValue. A dirty-bit
 * long, guarded by the instance lock, ties the setter, invalidateAll and hasPendingBindings to the
 * rebind pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;

public class CashRegisterBinding extends app.databinding.ActivityCashRegisterBinding {

    /**
     * Id-to-slot table for the views reached by layout id, slots 10 to 33. Slots 1 to 9 are the
     * clickable views, which mapBindings locates by tag, and slot 0 is the root.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();
    static {
        viewIdIndexes.put(R.id.toolbar, 10);
        viewIdIndexes.put(R.id.name, 11);
        viewIdIndexes.put(R.id.cordinator, 12);
        viewIdIndexes.put(R.id.appbar, 13);
        viewIdIndexes.put(R.id.toolbar2, 14);
        viewIdIndexes.put(R.id.selectPeriod, 15);
        viewIdIndexes.put(R.id.periodDetails, 16);
        viewIdIndexes.put(R.id.periodText, 17);
        viewIdIndexes.put(R.id.heading, 18);
        viewIdIndexes.put(R.id.narration_text, 19);
        viewIdIndexes.put(R.id.debit_text, 20);
        viewIdIndexes.put(R.id.credit_text, 21);
        viewIdIndexes.put(R.id.recyclerview, 22);
        viewIdIndexes.put(R.id.total, 23);
        viewIdIndexes.put(R.id.buttons, 24);
        viewIdIndexes.put(R.id.text_credit, 25);
        viewIdIndexes.put(R.id.creditTotal, 26);
        viewIdIndexes.put(R.id.text_debit, 27);
        viewIdIndexes.put(R.id.debitTotal, 28);
        viewIdIndexes.put(R.id.balanceTotal, 29);
        viewIdIndexes.put(R.id.previous_total, 30);
        viewIdIndexes.put(R.id.previousBalanceTotal, 31);
        viewIdIndexes.put(R.id.final_total, 32);
        viewIdIndexes.put(R.id.finalBalanceTotal, 33);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private OnClickListenerImpl mViewModelAllClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onCreditClick, attached to creditView. It stays null until a pass sees a
     * non-null handler and is then reused.
     */
    private OnClickListenerImpl1 mViewModelCreditClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onDebitClick, attached to debitView.
     */
    private OnClickListenerImpl2 mViewModelDebitClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onNextClick, attached to nextView.
     */
    private OnClickListenerImpl3 mViewModelNextClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onPreviousClick. It is attached to rangeCloseButton, not to a view named for
     * going back.
     */
    private OnClickListenerImpl4 mViewModelPreviousClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onThisMonthClick, attached to monthButton.
     */
    private OnClickListenerImpl5 mViewModelThisMonthClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onThisWeekClick, attached to weekButton.
     */
    private OnClickListenerImpl6 mViewModelThisWeekClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onThisYearClick, attached to yearButton.
     */
    private OnClickListenerImpl7 mViewModelThisYearClickAndroidViewViewOnClickListener;
    /**
     * Adapter for onTodayClick, attached to dayButton.
     */
    private OnClickListenerImpl8 mViewModelTodayClickAndroidViewViewOnClickListener;
    // dirty flag, all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public CashRegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 34 slots, indices 0 to 33: the root, nine tagged clickable views and 24 views mapped by
        // id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIdIndexes));
    }
    private CashRegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order; for example, slot
        // 13 (the app bar) is passed fourth. Each cast has to match the type at its position, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TableLayout) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.HorizontalScrollView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags on the nine clickable views and the root, after mapBindings has
        // used them to fill their slots.
        this.creditView.setTag(null);
        this.debitView.setTag(null);
        this.allButton.setTag(null);
        this.dayButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthButton.setTag(null);
        this.rangeCloseButton.setTag(null);
        this.nextView.setTag(null);
        this.weekButton.setTag(null);
        this.yearButton.setTag(null);
        setRootTag(root);
        // Schedules a first pass before any handler is set. That pass leaves every click listener
        // null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                    // Bit 0x2 requests a full refresh. It is tested together with 0x1, so the two
                    // bits have the same effect here.
                    mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value before the
            // constructor runs invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setting a new handler does not create new listeners: the next pass hands the handler to the
     * cached adapters through setValue.
     */
    @Override
    public void setClickHandlers(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the handler change. Calling this twice before a pass still gives one
            // rebind, with the later handler.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 4, then asks the superclass to schedule a rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step. A handler set while listeners
            // are being attached then raises a new bit and triggers a further pass rather than
            // being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of the handler, so all nine listeners target the same object during this pass.
        creditdebit.creditdebit.CashRegisterActivity.ClickHandlers viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelAllClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelCreditClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelDebitClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelNextClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelPreviousClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelThisMonthClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelThisWeekClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelThisYearClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelTodayClickAndroidViewViewOnClickListener = null;

        // The listeners are resolved only when a bit in 0x3 is set. After the constructor's
        // invalidateAll that bit is 0x2, so the first pass always enters this block.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no handler, all nine locals stay null, and the block below then removes every
            // click listener.
            if (viewModel != null) {
                // read viewModel::onThisWeekClick
                if (this.mViewModelThisWeekClickAndroidViewViewOnClickListener == null) {
                    // Created once and kept for later passes. Only its handler reference changes
                    // afterwards.
                    this.mViewModelThisWeekClickAndroidViewViewOnClickListener = new OnClickListenerImpl6();
                }
                // The handler is non-null here, so setValue returns the adapter itself rather than
                // null.
                viewModelThisWeekClickAndroidViewViewOnClickListener = this.mViewModelThisWeekClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onNextClick
                if (this.mViewModelNextClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelNextClickAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                viewModelNextClickAndroidViewViewOnClickListener = this.mViewModelNextClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onAllClick
                if (this.mViewModelAllClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelAllClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                viewModelAllClickAndroidViewViewOnClickListener = this.mViewModelAllClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onDebitClick
                if (this.mViewModelDebitClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelDebitClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                viewModelDebitClickAndroidViewViewOnClickListener = this.mViewModelDebitClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onPreviousClick
                if (this.mViewModelPreviousClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelPreviousClickAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                }
                viewModelPreviousClickAndroidViewViewOnClickListener = this.mViewModelPreviousClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onThisYearClick
                if (this.mViewModelThisYearClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelThisYearClickAndroidViewViewOnClickListener = new OnClickListenerImpl7();
                }
                viewModelThisYearClickAndroidViewViewOnClickListener = this.mViewModelThisYearClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onCreditClick
                if (this.mViewModelCreditClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelCreditClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                viewModelCreditClickAndroidViewViewOnClickListener = this.mViewModelCreditClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onTodayClick
                if (this.mViewModelTodayClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelTodayClickAndroidViewViewOnClickListener = new OnClickListenerImpl8();
                }
                viewModelTodayClickAndroidViewViewOnClickListener = this.mViewModelTodayClickAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onThisMonthClick
                if (this.mViewModelThisMonthClickAndroidViewViewOnClickListener == null) {
                    this.mViewModelThisMonthClickAndroidViewViewOnClickListener = new OnClickListenerImpl5();
                }
                viewModelThisMonthClickAndroidViewViewOnClickListener = this.mViewModelThisMonthClickAndroidViewViewOnClickListener.setValue(viewModel);
            }
        }
        // Same 0x3 test as above, applied after every listener is resolved, so each view receives
        // either its adapter or null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.creditView.setOnClickListener(viewModelCreditClickAndroidViewViewOnClickListener);
            this.debitView.setOnClickListener(viewModelDebitClickAndroidViewViewOnClickListener);
            this.allButton.setOnClickListener(viewModelAllClickAndroidViewViewOnClickListener);
            // dayButton is given the onTodayClick adapter.
            this.dayButton.setOnClickListener(viewModelTodayClickAndroidViewViewOnClickListener);
            this.monthButton.setOnClickListener(viewModelThisMonthClickAndroidViewViewOnClickListener);
            // rangeCloseButton is given the onPreviousClick adapter, which calls the handler's
            // onPreviousClick.
            this.rangeCloseButton.setOnClickListener(viewModelPreviousClickAndroidViewViewOnClickListener);
            // nextView is given the onNextClick adapter.
            this.nextView.setOnClickListener(viewModelNextClickAndroidViewViewOnClickListener);
            this.weekButton.setOnClickListener(viewModelThisWeekClickAndroidViewViewOnClickListener);
            this.yearButton.setOnClickListener(viewModelThisYearClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Handler that receives the clicks. setValue replaces it on each pass that has a handler,
         * and the adapter keeps the last one it was given.
         */
        private creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value;
        /**
         * Returns this for a non-null handler and null otherwise, so a missing handler means no
         * listener at all, not one whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this adapter came from executeBindings, because setValue
            // is only reached inside its null check. The clicked view is passed through unchanged.
            this.value.onAllClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same layout as the adapter above: a handler reference, a setValue that returns null for
         * a null handler, and a forwarding onClick.
         */
        private creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value;
        public OnClickListenerImpl1 setValue(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on creditView to the handler's onCreditClick.
            this.value.onCreditClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value;
        public OnClickListenerImpl2 setValue(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on debitView to onDebitClick.
            this.value.onDebitClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value;
        public OnClickListenerImpl3 setValue(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on nextView to onNextClick.
            this.value.onNextClick(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value;
        public OnClickListenerImpl4 setValue(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on rangeCloseButton to onPreviousClick.
            this.value.onPreviousClick(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value;
        public OnClickListenerImpl5 setValue(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on monthButton to onThisMonthClick.
            this.value.onThisMonthClick(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value;
        public OnClickListenerImpl6 setValue(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on weekButton to onThisWeekClick.
            this.value.onThisWeekClick(arg0); 
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value;
        public OnClickListenerImpl7 setValue(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on yearButton to onThisYearClick.
            this.value.onThisYearClick(arg0); 
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value;
        public OnClickListenerImpl8 setValue(creditdebit.creditdebit.CashRegisterActivity.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on dayButton to onTodayClick.
            this.value.onTodayClick(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected with false, so the handler can be supplied only through
        // setClickHandlers.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observable fields (its local field count is 0), so it never
        // reports a field change.
        return false;
    }
}
