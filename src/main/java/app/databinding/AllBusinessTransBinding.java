/*
 * Declares the typed view holder for the activity_all_business_trans layout: one public final
 * reference per view the activity uses, plus a protected click-handler slot. A concrete subclass
 * builds the view array and passes the views to the constructor in a fixed positional order. It
 * also implements setHandler to wire the seven period and navigation buttons. Callers obtain an
 * instance through inflate, which returns that subclass cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.AllBusinessTransActivity;

public abstract class AllBusinessTransBinding extends ViewDataBinding {

  public final TextView allButton;

  public final AppBarLayout appbar;

  public final TextView balanceText;

  public final CoordinatorLayout coordinator;

  public final TextView creditText;

  public final TextView creditAmountText;

  public final TextView debitText;

  public final TextView debitAmountText;

  public final LinearLayout heading;

  public final TextView nameText;

  public final LinearLayout periodDetails;

  public final TextView dateRangeText;

  public final LinearLayout progress;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final HorizontalScrollView selectPeriod;

  public final TextView textCredit;

  public final TextView textDebit;

  public final Toolbar toolbar;

  public final Toolbar toolbar2;

  public final LinearLayout total;

  /**
   * Written by the subclass's setHandler and read when bindings execute; it is null until a
   * handler is supplied.
   */
  protected AllBusinessTransActivity.PeriodClickHandler mHandler;

  /**
   * Arguments are positional: the subclass passes views by slot, so reordering parameters here
   * silently swaps views. Several parameters land in fields with other names: balanceTotal becomes
   * balanceText, creditTotal becomes creditAmountText, debitTotal becomes debitAmountText,
   * periodText becomes dateRangeText and recyclerview becomes recyclerView.
   */
  protected AllBusinessTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allButton, AppBarLayout appbar, TextView balanceTotal, CoordinatorLayout coordinator,
      TextView creditText, TextView creditTotal, TextView dailyButton, TextView debitText,
      TextView debitTotal, LinearLayout heading, TextView monthlyButton, TextView nameText,
      ImageButton nextButton, LinearLayout periodDetails, TextView periodText,
      ImageButton previousButton, LinearLayout progress, ProgressBar progressBar,
      RecyclerView recyclerview, HorizontalScrollView selectPeriod, TextView textCredit,
      TextView textDebit, Toolbar toolbar, Toolbar toolbar2, LinearLayout total,
      TextView weeklyButton, TextView yearlyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allButton = allButton;
    this.appbar = appbar;
    this.balanceText = balanceTotal;
    this.coordinator = coordinator;
    this.creditText = creditText;
    this.creditAmountText = creditTotal;
    this.debitText = debitText;
    this.debitAmountText = debitTotal;
    this.heading = heading;
    this.nameText = nameText;
    this.periodDetails = periodDetails;
    this.dateRangeText = periodText;
    this.progress = progress;
    this.progressBar = progressBar;
    this.recyclerView = recyclerview;
    this.selectPeriod = selectPeriod;
    this.textCredit = textCredit;
    this.textDebit = textDebit;
    this.toolbar = toolbar;
    this.toolbar2 = toolbar2;
    this.total = total;
    this.dailyButton = dailyButton;
    this.monthlyButton = monthlyButton;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.weeklyButton = weeklyButton;
    this.yearlyButton = yearlyButton;
  }

  /**
   * These six button fields are declared after the constructor, but because they are final they
   * are still assigned exactly once there.
   */
  public final TextView dailyButton;

  public final TextView monthlyButton;

  public final ImageButton previousButton;

  public final ImageButton nextButton;

  public final TextView weeklyButton;

  public final TextView yearlyButton;

  /**
   * Implemented by the subclass to store the handler and schedule a rebind that attaches or clears
   * the button listeners.
   */
  public abstract void setHandler(AllBusinessTransActivity.PeriodClickHandler handler);

  public static AllBusinessTransBinding inflate(LayoutInflater inflater) {
    // Delegates to the overload below with the library's default binding component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllBusinessTransBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and attachToParent false, so the caller must attach the returned
    // root view itself; the cast assumes the binding produced for this layout is a subclass of
    // this type.
    return (AllBusinessTransBinding) ViewDataBinding.inflateInternal(inflater, creditdebit.creditdebit.R.layout.activity_all_business_trans, null, false, component);
  }
}
