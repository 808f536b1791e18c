/*
 * Binds the summary layout to an ItemQuantityFragment.FilterClickHandler so that clicks on five
 * period tabs and two image buttons reach seven handler methods. The public constructor has
 * mapBindings fill a 28-slot array. Slots 8 to 27 are found through the resource-id table and
 * slots 0 to 7 come from outside it. The private constructor passes 27 views to
 * SummaryLayoutBinding by position and keeps the root RelativeLayout. setViewModel stores the
 * handler in viewModel2, sets bit 0x1 and requests a rebind; executeBindings then binds one reused
 * listener per handler method to its view, or clears all seven when the handler is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.ItemQuantityFragment;
import creditdebit.creditdebit.R;

/**
 * Binding implementation of the summary layout that wires the views' clicks
 * to the handler's methods.
 */
public class SummaryActivityBinding extends SummaryLayoutBinding {

    /**
     * Slots 8 to 27 must agree with the casts in the private constructor; for instance
     * R.id.selectPeriod goes to slot 15, which is read back as the HorizontalScrollView that
     * becomes periodScroll.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 8);
        sViewsWithIds.put(R.id.heading, 9);
        sViewsWithIds.put(R.id.purchaseText, 10);
        sViewsWithIds.put(R.id.saleText, 11);
        sViewsWithIds.put(R.id.recyclerview, 12);
        sViewsWithIds.put(R.id.appbar, 13);
        sViewsWithIds.put(R.id.toolbar2, 14);
        sViewsWithIds.put(R.id.selectPeriod, 15);
        sViewsWithIds.put(R.id.periodDetails, 16);
        sViewsWithIds.put(R.id.periodText, 17);
        sViewsWithIds.put(R.id.total, 18);
        sViewsWithIds.put(R.id.textPurchase, 19);
        sViewsWithIds.put(R.id.purchaseTotal, 20);
        sViewsWithIds.put(R.id.textSale, 21);
        sViewsWithIds.put(R.id.saleTotal, 22);
        sViewsWithIds.put(R.id.balanceTotal, 23);
        sViewsWithIds.put(R.id.previousTotalLayout, 24);
        sViewsWithIds.put(R.id.previousBalanceTotal, 25);
        sViewsWithIds.put(R.id.finalTotalLayout, 26);
        sViewsWithIds.put(R.id.finalBalanceTotal, 27);
    }

    /**
     * Bit 0x1 comes from setViewModel and 0x2 from invalidateAll, and the initial -1 lasts only
     * until the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    /**
     * Each listener object is created the first time executeBindings sees a non-null handler and
     * is reused on later passes.
     */
    private HeadingClickListener headingClickListener;
    private BackClickListener backClickListener;
    private HelpClickListener helpClickListener;
    private SearchClickListener searchClickListener;
    private PeriodClickListener periodClickListener;
    private AddClickListener addClickListener;
    private MenuClickListener menuClickListener;

    /**
     * The root view from slot 0, held only by this class.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @Override
    public void setViewModel(@Nullable ItemQuantityFragment.FilterClickHandler vm) {
        // Stored in viewModel2, the superclass field that executeBindings reads.
        this.viewModel2 = vm;
        synchronized(this) {
            // OR-ing in 0x1 keeps a 0x2 from invalidateAll that is still pending.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // Schedules executeBindings instead of running it now.
        super.requestRebind();
    }

    public SummaryActivityBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // 28 is the length of the array mapBindings fills, covering slots 0 to 27.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 28, null, sViewsWithIds));
    }
    private SummaryActivityBinding(DataBindingComponent bindingComponent, @NonNull View view,
                                   @NonNull Object[] bindings) {
        // Arguments follow SummaryLayoutBinding's parameter order, whose names differ from its
        // fields: slot 1 fills headerTitle, which becomes allTab, and slots 2, 4, 3 and 5 end up
        // as dailyTab, monthlyTab, weeklyTab and yearlyTab.
        super(bindingComponent, view, 0
                , (TextView) bindings[1]
                , (AppBarLayout) bindings[13]
                , (TextView) bindings[23]
                , (CoordinatorLayout) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[27]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[4]
                , (ImageButton) bindings[7]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[25]
                , (ImageButton) bindings[6]
                , (LinearLayout) bindings[24]
                , (TextView) bindings[10]
                , (TextView) bindings[20]
                , (RecyclerView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[22]
                , (HorizontalScrollView) bindings[15]
                , (TextView) bindings[19]
                , (TextView) bindings[21]
                , (Toolbar) bindings[14]
                , (LinearLayout) bindings[18]
                , (TextView) bindings[3]
                , (TextView) bindings[5]);

        // The eight views from slots 0 to 7, which are the root and the seven clickable views, get
        // their tags cleared to null.
        this.allTab.setTag(null);
        this.dailyTab.setTag(null);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthlyTab.setTag(null);
        this.searchButton.setTag(null);
        this.menuButton2.setTag(null);
        this.weeklyTab.setTag(null);
        this.yearlyTab.setTag(null);

        // Links the root view to this binding. invalidateAll then sets 0x2, so the first pass
        // assigns every click listener, and each is null while no handler has been set.
        setRootTag(view);

        invalidateAll();
    }

    /**
     * Copies and zeroes dirtyFlags under the lock, so bits set during this pass are kept and cause
     * another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With a null handler the creation block below is skipped and all seven locals stay null.
        ItemQuantityFragment.FilterClickHandler viewModel = this.viewModel2;
        HeadingClickListener headingClickListenerSetClickHandler = null;
        BackClickListener backClickListenerSetClickHandler = null;
        HelpClickListener helpClickListenerSetClickHandler = null;
        SearchClickListener searchClickListenerSetClickHandler = null;
        PeriodClickListener periodClickListenerSetClickHandler = null;
        AddClickListener addClickListenerSetClickHandler = null;
        MenuClickListener menuClickListenerSetClickHandler = null;

        // Passes for 0x1, 0x2 or both, for example 0x3 when setViewModel follows construction
        // before the first pass.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                if (headingClickListener == null) {
                    headingClickListener = new HeadingClickListener();
                }
                headingClickListenerSetClickHandler = headingClickListener.setClickHandler(viewModel);
                if (backClickListener == null) {
                    backClickListener = new BackClickListener();
                }
                backClickListenerSetClickHandler = backClickListener.setClickHandler(viewModel);
                if (helpClickListener == null) {
                    helpClickListener = new HelpClickListener();
                }
                helpClickListenerSetClickHandler = helpClickListener.setClickHandler(viewModel);
                if (searchClickListener == null) {
                    searchClickListener = new SearchClickListener();
                }
                searchClickListenerSetClickHandler = searchClickListener.setClickHandler(viewModel);
                if (periodClickListener == null) {
                    periodClickListener = new PeriodClickListener();
                }
                periodClickListenerSetClickHandler = periodClickListener.setClickHandler(viewModel);
                if (addClickListener == null) {
                    addClickListener = new AddClickListener();
                }
                addClickListenerSetClickHandler = addClickListener.setClickHandler(viewModel);
                if (menuClickListener == null) {
                    menuClickListener = new MenuClickListener();
                }
                menuClickListenerSetClickHandler = menuClickListener.setClickHandler(viewModel);
            }
        }
        // Kept outside the null check so that a null handler still reaches every view and removes
        // its listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // Listeners are paired with views by position: allTab gets HelpClickListener, so its
            // clicks call onAllClick.
            this.allTab.setOnClickListener(helpClickListenerSetClickHandler);
            // dailyTab gets AddClickListener, so its clicks call onDailyClick.
            this.dailyTab.setOnClickListener(addClickListenerSetClickHandler);
            this.monthlyTab.setOnClickListener(menuClickListenerSetClickHandler);
            // searchButton gets SearchClickListener, so its clicks call onPreviousClick.
            this.searchButton.setOnClickListener(searchClickListenerSetClickHandler);
            // menuButton2 gets BackClickListener, so its clicks call onNextClick.
            this.menuButton2.setOnClickListener(backClickListenerSetClickHandler);
            // weeklyTab gets HeadingClickListener, so its clicks call onWeeklyClick.
            this.weeklyTab.setOnClickListener(headingClickListenerSetClickHandler);
            this.yearlyTab.setOnClickListener(periodClickListenerSetClickHandler);
        }
    }

    public static class HeadingClickListener implements View.OnClickListener {
        private ItemQuantityFragment.FilterClickHandler clickHandler;

        /**
         * Returning null for a null handler lets executeBindings hand the result to
         * setOnClickListener and clear the view's listener.
         */
        public HeadingClickListener setClickHandler(ItemQuantityFragment.FilterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when weeklyTab is clicked.
            this.clickHandler.onWeeklyClick(arg0);
        }
    }

    public static class BackClickListener implements View.OnClickListener {
        private ItemQuantityFragment.FilterClickHandler clickHandler;

        public BackClickListener setClickHandler(ItemQuantityFragment.FilterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when menuButton2 is clicked.
            this.clickHandler.onNextClick(arg0);
        }
    }

    public static class HelpClickListener implements View.OnClickListener {
        private ItemQuantityFragment.FilterClickHandler clickHandler;

        public HelpClickListener setClickHandler(ItemQuantityFragment.FilterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when allTab is clicked.
            this.clickHandler.onAllClick(arg0);
        }
    }

    public static class SearchClickListener implements View.OnClickListener {
        private ItemQuantityFragment.FilterClickHandler clickHandler;

        public SearchClickListener setClickHandler(ItemQuantityFragment.FilterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when searchButton is clicked.
            this.clickHandler.onPreviousClick(arg0);
        }
    }

    public static class PeriodClickListener implements View.OnClickListener {
        private ItemQuantityFragment.FilterClickHandler clickHandler;

        public PeriodClickListener setClickHandler(ItemQuantityFragment.FilterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when yearlyTab is clicked.
            this.clickHandler.onYearlyClick(arg0);
        }
    }

    public static class AddClickListener implements View.OnClickListener {
        private ItemQuantityFragment.FilterClickHandler clickHandler;

        public AddClickListener setClickHandler(ItemQuantityFragment.FilterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when dailyTab is clicked.
            this.clickHandler.onDailyClick(arg0);
        }
    }

    public static class MenuClickListener implements View.OnClickListener {
        private ItemQuantityFragment.FilterClickHandler clickHandler;

        public MenuClickListener setClickHandler(ItemQuantityFragment.FilterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs when monthlyTab is clicked.
            this.clickHandler.onMonthlyClick(arg0);
        }
    }
    /**
     * Replaces the flags with 0x2 alone, which is enough because executeBindings handles 0x1 and
     * 0x2 the same way.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * True while any dirty bit remains, that is from a setViewModel or invalidateAll until the
     * next executeBindings zeroes the flags.
     */
    @Override

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for every variable id, so only setViewModel can bind the handler.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The local field count is 0, so no observed field exists whose change could call for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
