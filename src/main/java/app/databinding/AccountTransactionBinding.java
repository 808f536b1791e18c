package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.AccountTransactionActivity;

/**
 * Base binding for the activity_account_transaction layout. It holds one final reference per view
 * and the ButtonClickHandler passed to setHandler.
 */
public abstract class AccountTransactionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView creditText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView debitText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView dueText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView invoiceText;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView memoText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView pickerText;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final ImageButton barcodeButton;

  @NonNull
  public final LinearLayout periodLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView scrollView2;

  @NonNull
  public final TextView paymentRemainingText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView typeTextView;

  @NonNull
  public final TextView valueText;

  /**
   * Bindable, so the implementation's setHandler can raise a property change for it.
   */
  @Bindable
  protected AccountTransactionActivity.ButtonClickHandler handler;

  /**
   * A subclass must pass the forty-two views in exactly this order. Many adjacent parameters share
   * a type (runs of TextViews and LinearLayouts), so a swap compiles but binds the wrong view to a
   * field.
   */
  protected AccountTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView amountText, FrameLayout adLayout, TextView balanceText,
      TextView creditText, TextView dateText, AppBarLayout appBar, TextView dateTextView,
      TextView debitText, LinearLayout detailsLayout, CoordinatorLayout coordinator,
      TextView descriptionText, TextView dueText, TextView footerText, TextView headerText,
      TextView invoiceText, TextView itemText, LinearLayout topView, LinearLayout headerLayout,
      TextView memoText, ImageButton backButton, LinearLayout contentLayout, TextView nameText,
      TextView noteText, TextView pickerText, LinearLayout summaryLayout, TextView amountTextView,
      ImageButton barcodeButton, LinearLayout periodLayout, LinearLayout buttonsLayout,
      ProgressBar progressBar, RecyclerView recyclerView, HorizontalScrollView scrollView2,
      TextView paymentRemainingText, TextView totalText, Toolbar toolbar, Toolbar toolbar2,
      LinearLayout totalLayout, TextView typeText, LinearLayout bottomView, TextView typeTextView,
      TextView valueText) {
    // The superclass keeps the binding component and root. _localFieldCount is the number of
    // observed fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.amountText = amountText;
    this.adLayout = adLayout;
    this.balanceText = balanceText;
    this.creditText = creditText;
    this.dateText = dateText;
    this.appBar = appBar;
    this.dateTextView = dateTextView;
    this.debitText = debitText;
    this.detailsLayout = detailsLayout;
    this.coordinator = coordinator;
    this.descriptionText = descriptionText;
    this.dueText = dueText;
    this.footerText = footerText;
    this.headerText = headerText;
    this.invoiceText = invoiceText;
    this.itemText = itemText;
    this.topView = topView;
    this.headerLayout = headerLayout;
    this.memoText = memoText;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.noteText = noteText;
    this.pickerText = pickerText;
    this.summaryLayout = summaryLayout;
    this.amountTextView = amountTextView;
    this.barcodeButton = barcodeButton;
    this.periodLayout = periodLayout;
    this.buttonsLayout = buttonsLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView2 = scrollView2;
    this.paymentRemainingText = paymentRemainingText;
    this.totalText = totalText;
    this.toolbar = toolbar;
    this.toolbar2 = toolbar2;
    this.totalLayout = totalLayout;
    this.typeText = typeText;
    this.bottomView = bottomView;
    this.typeTextView = typeTextView;
    this.valueText = valueText;
  }

  public abstract void setHandler(@Nullable AccountTransactionActivity.ButtonClickHandler handler);

  @NonNull
  public static AccountTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the root comes back detached and the
    // caller must attach it.
    return ViewDataBinding.<AccountTransactionBinding>inflateInternal(inflater, creditdebit.creditdebit.R.layout.activity_account_transaction, null, false, component);
  }
}
