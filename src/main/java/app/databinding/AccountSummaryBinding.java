/*
 * Holds direct references to the views of the activity_account_summary layout so an activity can
 * reach them without lookups, and keeps a slot for a PeriodClickHandler that layout expressions
 * can use. A caller gets an instance through inflate, which inflates the layout with no parent and
 * returns the subclass instance that wraps it. The constructor fills each view field once, and the
 * fields are final, so they never change afterwards. The handler is supplied later through
 * setViewModel, which a subclass implements.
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.AccountSummaryActivity;

/**
 * The class is abstract, so instances come only from inflate or from a subclass constructor, and
 * both paths pass in views already found in the inflated tree.
 */
public abstract class AccountSummaryBinding extends ViewDataBinding {
	/**
	 * Protected so that the subclass's setViewModel can store the handler and read it when
	 * bindings run; it stays null until setViewModel is called.
	 */
	protected AccountSummaryActivity.PeriodClickHandler mViewModel;

	public final LinearLayout summaryRootLayout;
	public final AdView summaryAdView;
	public final TextView summaryTitleText;
	public final AppBarLayout summaryAppBar;
	public final TextView summaryHeadingText;
	public final LinearLayout summaryContentLayout;
	public final CoordinatorLayout summaryCoordinatorLayout;
	public final TextView summaryBalanceText;
	public final TextView summaryIncomeText;
	public final TextView summaryExpenseText;
	public final TextView summaryIncomeLabel;
	public final TextView summaryTotalText;
	public final LinearLayout summaryFooterLayout;
	public final TextView summaryDateText;
	public final ImageButton summaryNextButton;
	public final LinearLayout summaryButtonsLayout;
	public final TextView summaryPeriodText;
	public final ImageButton summaryPrevButton;
	public final RecyclerView summaryRecyclerView;
	public final HorizontalScrollView summaryScrollView;
	public final TextView summaryOpeningText;
	public final TextView summaryClosingText;
	public final Toolbar summaryToolbar;
	public final LinearLayout summaryBottomLayout;
	public final TextView summaryFirstValueText;
	public final TextView summarySecondValueText;

	/**
	 * A subclass follows this parameter order when it casts its binding array, so adding, removing
	 * or reordering a parameter has to be matched there. The localFieldCount goes to
	 * ViewDataBinding, which uses it to size its table of observed fields.
	 */
	protected AccountSummaryBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout summaryRootLayout, AdView summaryAdView, TextView summaryTitleText, AppBarLayout summaryAppBar, TextView summaryHeadingText, LinearLayout summaryContentLayout, CoordinatorLayout summaryCoordinatorLayout, TextView summaryBalanceText, TextView summaryIncomeText, TextView summaryExpenseText, TextView summaryNetText, TextView summaryTotalText, LinearLayout summaryFooterLayout, TextView summaryDateText, ImageButton summaryNextButton, LinearLayout summaryButtonsLayout, TextView summaryPeriodText, ImageButton summaryPrevButton, RecyclerView summaryRecyclerView, HorizontalScrollView summaryScrollView, TextView summaryOpeningText, TextView summaryClosingText, Toolbar summaryToolbar, LinearLayout summaryBottomLayout, TextView summaryFirstValueText, TextView summarySecondValueText) {
		super(bindingComponent, root, localFieldCount);
		this.summaryRootLayout = summaryRootLayout;
		this.summaryAdView = summaryAdView;
		this.summaryTitleText = summaryTitleText;
		this.summaryAppBar = summaryAppBar;
		this.summaryHeadingText = summaryHeadingText;
		this.summaryContentLayout = summaryContentLayout;
		this.summaryCoordinatorLayout = summaryCoordinatorLayout;
		this.summaryBalanceText = summaryBalanceText;
		this.summaryIncomeText = summaryIncomeText;
		this.summaryExpenseText = summaryExpenseText;
		// The parameter named summaryNetText is stored in the field summaryIncomeLabel, so code
		// that reads this field gets the view passed in that position.
		this.summaryIncomeLabel = summaryNetText;
		this.summaryTotalText = summaryTotalText;
		this.summaryFooterLayout = summaryFooterLayout;
		this.summaryDateText = summaryDateText;
		this.summaryNextButton = summaryNextButton;
		this.summaryButtonsLayout = summaryButtonsLayout;
		this.summaryPeriodText = summaryPeriodText;
		this.summaryPrevButton = summaryPrevButton;
		this.summaryRecyclerView = summaryRecyclerView;
		this.summaryScrollView = summaryScrollView;
		this.summaryOpeningText = summaryOpeningText;
		this.summaryClosingText = summaryClosingText;
		this.summaryToolbar = summaryToolbar;
		this.summaryBottomLayout = summaryBottomLayout;
		this.summaryFirstValueText = summaryFirstValueText;
		this.summarySecondValueText = summarySecondValueText;
	}

	public abstract void setViewModel(AccountSummaryActivity.PeriodClickHandler viewModel);

	/**
	 * Delegates using the default binding component from DataBindingUtil, which is null unless the
	 * app has installed one.
	 */
	public static AccountSummaryBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static AccountSummaryBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// A null parent with attachToParent false gives a detached view tree, so the caller must
		// attach getRoot() itself, for example with setContentView.
		return ViewDataBinding.<AccountSummaryBinding>inflateInternal(inflater, creditdebit.creditdebit.R.layout.activity_account_summary, null, false, bindingComponent);
	}

}
