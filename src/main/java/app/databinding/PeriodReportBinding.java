/*
 * Holds typed references to the views of a period report screen: headings, a period label with
 * previous and next buttons, a list of rows, and text views for sale, purchase and balance totals.
 * It also keeps a slot for an ItemSummaryQuantityFragment.PeriodClickHandler. The constructor
 * stores each view once in a final field, and a subclass supplies the handler through
 * setViewModel. The class has no static inflate of its own, so instances come only from a subclass
 * constructor that has already found the views.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import creditdebit.creditdebit.ItemSummaryQuantityFragment;

/**
 * Abstract, so a subclass must find each view in the inflated tree and pass it to the constructor.
 */
public abstract class PeriodReportBinding extends ViewDataBinding {
	/**
	 * Protected so the subclass can store the handler passed to setViewModel; it stays null until
	 * then.
	 */
	protected ItemSummaryQuantityFragment.PeriodClickHandler mViewModel;

	public final MaterialTextView periodTitleText;
	public final AppBarLayout periodAppBar;
	public final CoordinatorLayout periodCoordinatorLayout;
	public final MaterialTextView periodHeadingText;
	public final LinearLayout periodDetailsLayout;
	public final MaterialTextView periodNameText;
	public final MaterialTextView periodPeriodText;
	public final ImageButton periodPreviousButton;
	public final LinearLayout periodSummaryLayout;
	public final MaterialTextView periodTotalText;
	public final ImageButton periodNextButton;
	public final MaterialTextView periodBalanceText;
	public final RecyclerView periodRecyclerView;
	public final MaterialTextView periodSaleText;
	public final HorizontalScrollView periodScrollView;
	public final Toolbar periodToolbar;
	public final LinearLayout periodFinalLayout;
	public final MaterialTextView periodPurchaseText;
	public final MaterialTextView periodSaleTotalText;
	public final MaterialTextView periodPurchaseTotalText;
	public final MaterialTextView periodBalanceTotalText;

	/**
	 * Views must be passed in exactly this parameter order. Because many arguments share the type
	 * MaterialTextView, swapping two of them would still compile but would silently put the wrong
	 * view in each field.
	 */
	protected PeriodReportBinding(Object bindingComponent, View root, int localFieldCount, MaterialTextView periodTitleText, AppBarLayout periodAppBar, CoordinatorLayout periodCoordinatorLayout, MaterialTextView periodHeadingText, LinearLayout periodDetailsLayout, MaterialTextView periodNameText, MaterialTextView periodPeriodText, ImageButton periodPreviousButton, LinearLayout periodSummaryLayout, MaterialTextView periodTotalText, ImageButton periodNextButton, MaterialTextView periodBalanceText, RecyclerView periodRecyclerView, MaterialTextView periodSaleText, HorizontalScrollView periodScrollView, Toolbar periodToolbar, LinearLayout periodFinalLayout, MaterialTextView periodPurchaseText, MaterialTextView periodSaleTotalText, MaterialTextView periodPurchaseTotalText, MaterialTextView periodBalanceTotalText) {
		// localFieldCount sizes ViewDataBinding's table of observed fields.
		super(bindingComponent, root, localFieldCount);
		this.periodTitleText = periodTitleText;
		this.periodAppBar = periodAppBar;
		this.periodCoordinatorLayout = periodCoordinatorLayout;
		this.periodHeadingText = periodHeadingText;
		this.periodDetailsLayout = periodDetailsLayout;
		this.periodNameText = periodNameText;
		this.periodPeriodText = periodPeriodText;
		this.periodPreviousButton = periodPreviousButton;
		this.periodSummaryLayout = periodSummaryLayout;
		this.periodTotalText = periodTotalText;
		this.periodNextButton = periodNextButton;
		this.periodBalanceText = periodBalanceText;
		this.periodRecyclerView = periodRecyclerView;
		this.periodSaleText = periodSaleText;
		this.periodScrollView = periodScrollView;
		this.periodToolbar = periodToolbar;
		this.periodFinalLayout = periodFinalLayout;
		this.periodPurchaseText = periodPurchaseText;
		this.periodSaleTotalText = periodSaleTotalText;
		this.periodPurchaseTotalText = periodPurchaseTotalText;
		this.periodBalanceTotalText = periodBalanceTotalText;
	}

	/**
	 * Left abstract, so each subclass decides how the handler reaches the views.
	 */
	public abstract void setViewModel(ItemSummaryQuantityFragment.PeriodClickHandler viewModel);

}
