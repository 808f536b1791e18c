/*
 * Wires a period-selection click handler to seven views of a report screen. The constructor takes
 * views out of the inflated layout by index, passes all but the root to the superclass and forces
 * a first bind. setViewModel stores the handler and sets a dirty bit. executeBindings reads and
 * clears the bits, lazily builds one listener per view, points each at the handler and attaches
 * it, or attaches null everywhere when no handler is set. Every nested listener stores the handler
 * through setActions and forwards a click to one handler method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import creditdebit.creditdebit.ItemSummaryQuantityFragment;
import creditdebit.creditdebit.R;

/**
 * Binds only click listeners; no text or other view state is set here.
 */
public class ReportBinding extends PeriodReportBinding {

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray viewIdIndex;
    /**
     * Cached listener objects, created on the first pass with a non-null handler and reused
     * afterwards, so later passes only swap the handler inside them.
     */
    private PViewClickListener pViewListener;
    private GViewClickListener gViewListener;
    private WViewClickListener wViewListener;
    private DViewClickListener dViewListener;
    private QViewClickListener qViewListener;
    private ZViewClickListener zViewListener;
    private BViewClickListener bViewListener;
    // Bit 1: view model changed, bit 2: everything invalidated
    private long dirtyFlags;
    /**
     * The only view kept here; every other mapped view goes to the superclass.
     */
    private final RelativeLayout rootLayout;

    /**
     * Attached to periodNameText; a click calls onMonthlyClick.
     */
    public static class BViewClickListener implements View.OnClickListener{
        private ItemSummaryQuantityFragment.PeriodClickHandler actions;

        /**
         * Returns null for a null handler, so the result can go straight to setOnClickListener and
         * leave no listener; executeBindings only calls it with a non-null handler.
         */
        public ReportBinding.BViewClickListener setActions(ItemSummaryQuantityFragment.PeriodClickHandler value) {
            this.actions = value;
            return value == null ? null : this;
        }

        /**
         * Uses the handler without a null check; executeBindings only attaches listeners after
         * setActions has been given a non-null handler.
         */
        @Override
        public void onClick(View arg0) {
            this.actions.onMonthlyClick(arg0);
        }
    }

    /**
     * Attached to periodPreviousButton; a click calls onPreviousClick.
     */
    public static class DViewClickListener implements View.OnClickListener{
        private ItemSummaryQuantityFragment.PeriodClickHandler actions;

        public ReportBinding.DViewClickListener setActions(ItemSummaryQuantityFragment.PeriodClickHandler value) {
            this.actions = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.actions.onPreviousClick(arg0);
        }
    }

    /**
     * Attached to periodNextButton; a click calls onNextClick.
     */
    public static class GViewClickListener implements View.OnClickListener{
        private ItemSummaryQuantityFragment.PeriodClickHandler actions;

        public ReportBinding.GViewClickListener setActions(ItemSummaryQuantityFragment.PeriodClickHandler value) {
            this.actions = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.actions.onNextClick(arg0);
        }
    }

    /**
     * Attached to periodPurchaseTotalText; a click calls onWeeklyClick.
     */
    public static class PViewClickListener implements View.OnClickListener{
        private ItemSummaryQuantityFragment.PeriodClickHandler actions;

        public ReportBinding.PViewClickListener setActions(ItemSummaryQuantityFragment.PeriodClickHandler value) {
            this.actions = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.actions.onWeeklyClick(arg0);
        }
    }

    /**
     * Attached to periodBalanceTotalText; a click calls onYearlyClick.
     */
    public static class QViewClickListener implements View.OnClickListener{
        private ItemSummaryQuantityFragment.PeriodClickHandler actions;

        public ReportBinding.QViewClickListener setActions(ItemSummaryQuantityFragment.PeriodClickHandler value) {
            this.actions = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.actions.onYearlyClick(arg0);
        }
    }

    /**
     * Attached to periodTitleText; a click calls onAllClick.
     */
    public static class WViewClickListener implements View.OnClickListener{
        private ItemSummaryQuantityFragment.PeriodClickHandler actions;

        public ReportBinding.WViewClickListener setActions(ItemSummaryQuantityFragment.PeriodClickHandler value) {
            this.actions = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.actions.onAllClick(arg0);
        }
    }

    /**
     * Attached to periodHeadingText; a click calls onDailyClick.
     */
    public static class ZViewClickListener implements View.OnClickListener{
        private ItemSummaryQuantityFragment.PeriodClickHandler actions;

        public ReportBinding.ZViewClickListener setActions(ItemSummaryQuantityFragment.PeriodClickHandler value) {
            this.actions = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.actions.onDailyClick(arg0);
        }
    }

    static{
        // Covers slots 8 to 21 of the 22-slot bindings array; slots 0 to 7, which the constructor
        // also reads, are not listed. A slot number here and the cast at that index in the private
        // constructor must change together.
        viewIdIndex = new SparseIntArray();
        ReportBinding.viewIdIndex.put(R.id.coordinator, 8);
        ReportBinding.viewIdIndex.put(R.id.appbar, 9);
        ReportBinding.viewIdIndex.put(R.id.toolbar2, 10);
        ReportBinding.viewIdIndex.put(R.id.selectPeriod, 11);
        ReportBinding.viewIdIndex.put(R.id.periodDetails, 12);
        ReportBinding.viewIdIndex.put(R.id.periodText, 13);
        ReportBinding.viewIdIndex.put(R.id.heading, 14);
        ReportBinding.viewIdIndex.put(R.id.nameText, 15);
        ReportBinding.viewIdIndex.put(R.id.unitText, 16);
        ReportBinding.viewIdIndex.put(R.id.purchaseText, 17);
        ReportBinding.viewIdIndex.put(R.id.saleText, 18);
        ReportBinding.viewIdIndex.put(R.id.recyclerview, 19);
        ReportBinding.viewIdIndex.put(R.id.total, 20);
        ReportBinding.viewIdIndex.put(R.id.totalItem, 21);
    }

    public ReportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root){
        // Requests 22 slots, one past the highest index (21) mapped above; a view mapped beyond 21
        // would require raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, ReportBinding.viewIdIndex));
    }

    private ReportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings){
        // Each cast assumes the slot holds the stated widget type; a layout change that puts
        // another type there fails here with a ClassCastException.
        super(bindingComponent, root, 0, ((MaterialTextView) bindings[1]), ((AppBarLayout) bindings[9]), ((CoordinatorLayout) bindings[8]), ((MaterialTextView) bindings[2]), ((LinearLayout) bindings[14]), ((MaterialTextView) bindings[4]), ((MaterialTextView) bindings[15]), ((ImageButton) bindings[7]), ((LinearLayout) bindings[12]), ((MaterialTextView) bindings[13]), ((ImageButton) bindings[6]), ((MaterialTextView) bindings[17]), ((RecyclerView) bindings[19]), ((MaterialTextView) bindings[18]), ((HorizontalScrollView) bindings[11]), ((Toolbar) bindings[10]), ((LinearLayout) bindings[20]), ((MaterialTextView) bindings[21]), ((MaterialTextView) bindings[16]), ((MaterialTextView) bindings[3]), ((MaterialTextView) bindings[5]));
        // -1 & 3 = 3 already marks everything dirty; invalidateAll then sets the value to 2, which
        // still passes the mask.
        this.dirtyFlags = -1;
        this.periodTitleText.setTag(null);
        this.periodHeadingText.setTag(null);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.periodNameText.setTag(null);
        this.periodPreviousButton.setTag(null);
        this.periodNextButton.setTag(null);
        this.periodPurchaseTotalText.setTag(null);
        this.periodBalanceTotalText.setTag(null);
        // invalidateAll runs a first pass even without setViewModel; with no handler, that pass
        // gives all seven views a null listener.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings(){
        // Snapshot and clear under the lock: a setViewModel call during this pass sets bit 1
        // again, so hasPendingBindings stays true and the change is not lost.
        long dirtyFlags = 0;
        synchronized(this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once; all seven listeners are pointed at this same snapshot.
        ItemSummaryQuantityFragment.PeriodClickHandler actions = this.mViewModel;
        // Locals start null, so a null handler skips the block below and the second block detaches
        // every listener.
        GViewClickListener periodNextButtonAndroidViewViewOnClickListener = null;
        WViewClickListener periodTitleTextAndroidViewViewOnClickListener = null;
        DViewClickListener periodPreviousButtonAndroidViewViewOnClickListener = null;
        QViewClickListener periodBalanceTotalTextAndroidViewViewOnClickListener = null;
        ZViewClickListener periodHeadingTextAndroidViewViewOnClickListener = null;
        BViewClickListener periodNameTextAndroidViewViewOnClickListener = null;
        PViewClickListener periodPurchaseTotalTextAndroidViewViewOnClickListener = null;
        // Example: after setViewModel the flags are 1, and 1 & 3 = 1, so this runs; flags of 0
        // skip both blocks and leave the listeners as they were.
        if((dirtyFlags & 3L) != 0){
            if(actions != null){
                // Each step reuses the cached listener or creates and caches one, then repoints it
                // at the current handler; no step depends on another.
                PViewClickListener pViewClickListener = this.pViewListener;
                if (pViewClickListener == null) {
                    pViewClickListener = new PViewClickListener();
                    this.pViewListener = pViewClickListener;
                }
                periodPurchaseTotalTextAndroidViewViewOnClickListener = pViewClickListener.setActions(actions);
                GViewClickListener gViewClickListener = this.gViewListener;
                if (gViewClickListener == null) {
                    gViewClickListener = new GViewClickListener();
                    this.gViewListener = gViewClickListener;
                }
                periodNextButtonAndroidViewViewOnClickListener = gViewClickListener.setActions(actions);
                WViewClickListener wViewClickListener = this.wViewListener;
                if (wViewClickListener == null) {
                    wViewClickListener = new WViewClickListener();
                    this.wViewListener = wViewClickListener;
                }
                periodTitleTextAndroidViewViewOnClickListener = wViewClickListener.setActions(actions);
                DViewClickListener dViewClickListener = this.dViewListener;
                if (dViewClickListener == null) {
                    dViewClickListener = new DViewClickListener();
                    this.dViewListener = dViewClickListener;
                }
                periodPreviousButtonAndroidViewViewOnClickListener = dViewClickListener.setActions(actions);
                QViewClickListener qViewClickListener = this.qViewListener;
                if (qViewClickListener == null) {
                    qViewClickListener = new QViewClickListener();
                    this.qViewListener = qViewClickListener;
                }
                periodBalanceTotalTextAndroidViewViewOnClickListener = qViewClickListener.setActions(actions);
                ZViewClickListener zViewClickListener = this.zViewListener;
                if (zViewClickListener == null) {
                    zViewClickListener = new ZViewClickListener();
                    this.zViewListener = zViewClickListener;
                }
                periodHeadingTextAndroidViewViewOnClickListener = zViewClickListener.setActions(actions);
                BViewClickListener bViewClickListener = this.bViewListener;
                if (bViewClickListener == null) {
                    bViewClickListener = new BViewClickListener();
                    this.bViewListener = bViewClickListener;
                }
                periodNameTextAndroidViewViewOnClickListener = bViewClickListener.setActions(actions);
            }
        }
        // Each view receives its listener, or null when the handler was null.
        if((dirtyFlags & 3L) != 0){
            this.periodTitleText.setOnClickListener(periodTitleTextAndroidViewViewOnClickListener);
            this.periodHeadingText.setOnClickListener(periodHeadingTextAndroidViewViewOnClickListener);
            this.periodNameText.setOnClickListener(periodNameTextAndroidViewViewOnClickListener);
            this.periodPreviousButton.setOnClickListener(periodPreviousButtonAndroidViewViewOnClickListener);
            this.periodNextButton.setOnClickListener(periodNextButtonAndroidViewViewOnClickListener);
            this.periodPurchaseTotalText.setOnClickListener(periodPurchaseTotalTextAndroidViewViewOnClickListener);
            this.periodBalanceTotalText.setOnClickListener(periodBalanceTotalTextAndroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings(){
        // Any non-zero value, including the constructor's -1, reports a pending rebind.
        synchronized(this){
            if(this.dirtyFlags != 0){
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ItemSummaryQuantityFragment.PeriodClickHandler viewModel){
        // Written before the flag is set under the lock, so the pass that sees bit 1 reads this
        // handler.
        this.mViewModel = viewModel;
        synchronized(this){
            this.dirtyFlags |= 1;
        }
        // Notifies property observers with id 4, then asks the base class to schedule a rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll(){
        synchronized(this){
            // Assignment replaces a pending bit 1 with 2; both fall inside mask 3, so every
            // listener is still rebound.
            dirtyFlags = 2;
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
