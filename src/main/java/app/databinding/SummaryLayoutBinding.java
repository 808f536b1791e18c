/*
 * Holds the summary layout's views as 27 public final references and keeps the click handler in
 * the protected viewModel2 field. A subclass finds the views and passes them to the constructor,
 * which stores each one once, so the references cannot change afterwards. The subclass also
 * implements setViewModel, which stores the handler in viewModel2 and schedules the rebind that
 * wires the clicks.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.ItemQuantityFragment;

/**
 * Abstract binding that holds the views of the summary layout.
 */
public abstract class SummaryLayoutBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final TextView allTab;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView balanceTotal;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final TextView dailyTab;
    @NonNull
    public final TextView finalBalanceTotal;
    @NonNull
    public final LinearLayout finalTotalLayout;
    @NonNull
    public final LinearLayout headingLayout;
    @NonNull
    public final TextView monthlyTab;
    /**
     * One of the seven clickable views; SummaryActivityBinding sends its clicks to
     * onPreviousClick.
     */
    @NonNull
    public final ImageButton searchButton;
    @NonNull
    public final LinearLayout periodDetailsLayout;
    @NonNull
    public final TextView periodText;
    @NonNull
    public final TextView previousBalanceTotal;
    /**
     * One of the seven clickable views; SummaryActivityBinding sends its clicks to onNextClick.
     */
    @NonNull
    public final ImageButton menuButton2;
    @NonNull
    public final LinearLayout previousTotalLayout;
    @NonNull
    public final TextView purchaseText;
    @NonNull
    public final TextView purchaseTotal;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView saleText;
    @NonNull
    public final TextView saleTotal;
    /**
     * SummaryActivityBinding fills this from R.id.selectPeriod.
     */
    @NonNull
    public final HorizontalScrollView periodScroll;
    @NonNull
    public final TextView textPurchase;
    @NonNull
    public final TextView textSale;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout totalLayout;
    @NonNull
    public final TextView weeklyTab;
    @NonNull
    public final TextView yearlyTab;

    // view model instance
    protected ItemQuantityFragment.FilterClickHandler viewModel2;

    /** Sets the handler whose methods are called when the views are clicked.
     * @param vm handler of the click events
     */
    public abstract void setViewModel(@Nullable ItemQuantityFragment.FilterClickHandler vm);


    /**
     * Views are assigned by position, and several parameter names differ from the fields they
     * fill: headerTitle sets allTab, headerSubtitle dailyTab, titleLabel monthlyTab, footerLabel
     * weeklyTab and footerValue yearlyTab. A subclass must pass its views in exactly this order,
     * because swapping two views of the same type compiles but binds the wrong view.
     */
    protected SummaryLayoutBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, TextView headerTitle,
                                    AppBarLayout appBar, TextView balanceTotal,
                                    CoordinatorLayout coordinator,
                                    TextView headerSubtitle, TextView finalBalanceTotal,
                                    LinearLayout finalTotalLayout, LinearLayout headingLayout,
                                    TextView titleLabel, ImageButton searchButton,
                                    LinearLayout periodDetailsLayout, TextView periodText,
                                    TextView previousBalanceTotal, ImageButton menuButton2,
                                    LinearLayout previousTotalLayout, TextView purchaseText,
                                    TextView purchaseTotal, RecyclerView recyclerView,
                                    TextView saleText, TextView saleTotal,
                                    HorizontalScrollView periodScroll, TextView textPurchase,
                                    TextView textSale, Toolbar toolbar,
                                    LinearLayout totalLayout, TextView footerLabel,
                                    TextView footerValue) {
        // ViewDataBinding's constructor receives the binding component, the root view and the
        // local field count before any view reference is stored.
        super(_bindingComponent, _root, _localFieldCount);

        this.allTab = headerTitle;
        this.appBar = appBar;
        this.balanceTotal = balanceTotal;
        this.coordinator = coordinator;
        this.dailyTab = headerSubtitle;
        this.finalBalanceTotal = finalBalanceTotal;
        this.finalTotalLayout = finalTotalLayout;
        this.headingLayout = headingLayout;
        this.monthlyTab = titleLabel;
        this.searchButton = searchButton;
        this.periodDetailsLayout = periodDetailsLayout;
        this.periodText = periodText;
        this.previousBalanceTotal = previousBalanceTotal;
        this.menuButton2 = menuButton2;
        this.previousTotalLayout = previousTotalLayout;
        this.purchaseText = purchaseText;
        this.purchaseTotal = purchaseTotal;
        this.recyclerView = recyclerView;
        this.saleText = saleText;
        this.saleTotal = saleTotal;
        this.periodScroll = periodScroll;
        this.textPurchase = textPurchase;
        this.textSale = textSale;
        this.toolbar = toolbar;
        this.totalLayout = totalLayout;
        // The last two parameters fill weeklyTab and yearlyTab, which SummaryActivityBinding sends
        // to onWeeklyClick and onYearlyClick.
        this.weeklyTab = footerLabel;
        this.yearlyTab = footerValue;
    }
}
