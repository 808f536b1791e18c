/*
 * Declares the typed view references and the presenter slot that a concrete binding for
 * R.layout.fragment_item_amount fills in. Because the class is abstract, instances come only from
 * a subclass: inflate passes the layout to ViewDataBinding.inflateInternal and casts what comes
 * back. The subclass's constructor hands every located view to this constructor, which stores each
 * one once in a final field. After that, only the presenter can change, through setPresenter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.ItemAmountFragment;
import creditdebit.creditdebit.R;

/** Views of fragment_item_amount; SummaryBinding routes the period clicks to the fragment's PeriodTabListener. */
public abstract class FragmentItemAmountBinding extends ViewDataBinding {
    /**
     * Holds the PeriodTabListener for a subclass to use. It is protected so the concrete binding
     * can reach it, and it is null until setPresenter is called.
     */
    protected ItemAmountFragment.PeriodTabListener viewModel;

    public final TextView allTab;

    public final AppBarLayout appBar;

    public final TextView netAmount;

    public final CoordinatorLayout coordinator;

    public final TextView dailyTab;

    public final TextView closingBalanceAmount;

    public final LinearLayout closingBalanceRow;

    public final LinearLayout headingLayout;

    public final TextView monthlyTab;

    public final ImageButton nextArrow;

    public final LinearLayout periodDetailsLayout;

    public final TextView periodLabel;

    public final TextView carriedBalanceAmount;

    public final ImageButton previousArrow;

    public final LinearLayout carriedBalanceRow;

    public final TextView purchaseText;

    public final TextView debitAmount;

    public final RecyclerView transactionList;

    public final TextView saleText;

    public final TextView creditAmount;

    public final HorizontalScrollView periodScroll;

    public final TextView textPurchase;

    public final TextView textSale;

    public final Toolbar toolbar;

    public final LinearLayout totalLayout;

    public final TextView weeklyTab;

    public final TextView yearlyTab;

    /**
     * Views arrive already found in root. Adjacent parameters often share a type, for example
     * dailyTab after coordinator, then runs of TextViews and LinearLayouts, so the subclass must
     * pass them in exactly this order or the wrong view lands in a field without any compile
     * error.
     */
    protected FragmentItemAmountBinding(Object component, View root, int localFieldCount,
            TextView allTab,
            AppBarLayout appBar,
            TextView netAmount,
            CoordinatorLayout coordinator,
            TextView dailyTab,
            TextView closingBalanceAmount,
            LinearLayout closingBalanceRow,
            LinearLayout headingLayout,
            TextView monthlyTab,
            ImageButton nextArrow,
            LinearLayout periodDetailsLayout,
            TextView periodLabel,
            TextView carriedBalanceAmount,
            ImageButton previousArrow,
            LinearLayout carriedBalanceRow,
            TextView purchaseText,
            TextView debitAmount,
            RecyclerView transactionList,
            TextView saleText,
            TextView creditAmount,
            HorizontalScrollView periodScroll,
            TextView textPurchase,
            TextView textSale,
            Toolbar toolbar,
            LinearLayout totalLayout,
            TextView weeklyTab,
            TextView yearlyTab) {
        // ViewDataBinding uses localFieldCount to size its tracking of observable fields; root is
        // kept as the binding's root view.
        super(component, root, localFieldCount);
        this.allTab = allTab;
        this.appBar = appBar;
        this.netAmount = netAmount;
        this.coordinator = coordinator;
        this.dailyTab = dailyTab;
        this.closingBalanceAmount = closingBalanceAmount;
        this.closingBalanceRow = closingBalanceRow;
        this.headingLayout = headingLayout;
        this.monthlyTab = monthlyTab;
        this.nextArrow = nextArrow;
        this.periodDetailsLayout = periodDetailsLayout;
        this.periodLabel = periodLabel;
        this.carriedBalanceAmount = carriedBalanceAmount;
        this.previousArrow = previousArrow;
        this.carriedBalanceRow = carriedBalanceRow;
        this.purchaseText = purchaseText;
        this.debitAmount = debitAmount;
        this.transactionList = transactionList;
        this.saleText = saleText;
        this.creditAmount = creditAmount;
        this.periodScroll = periodScroll;
        this.textPurchase = textPurchase;
        this.textSale = textSale;
        this.toolbar = toolbar;
        this.totalLayout = totalLayout;
        this.weeklyTab = weeklyTab;
        this.yearlyTab = yearlyTab;
    }

    /**
     * Inflates detached and without a parent, so the fragment must return or attach getRoot()
     * itself.
     */
    public static FragmentItemAmountBinding inflate(LayoutInflater inflater) {
        // The cast expects the mapper to produce a subclass of this type for fragment_item_amount;
        // anything else throws ClassCastException.
        return (FragmentItemAmountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_amount, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implemented by the concrete subclass. The parameter is named viewModel even though it takes
     * a PeriodTabListener.
     */
    public abstract void setPresenter(ItemAmountFragment.PeriodTabListener viewModel);
}
