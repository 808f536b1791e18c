/*
 * Declares the typed view fields and the bindable click-handler variable for the account
 * transaction screen, plus static inflate helpers. The constructor receives the views in a fixed
 * parameter order and stores them in public final fields, and a concrete subclass supplies
 * setHandler. inflate loads the activity_account_transaction layout through a binding component,
 * with no parent.
 */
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

public abstract class AccountTransactionBinding extends ViewDataBinding {
  /**
   * Each view field is final, annotated NonNull, and assigned only in the constructor, so callers
   * can use the fields directly without looking views up.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView debitText;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView creditText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateTitleText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView pickerText;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView memoText;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final TextView methodText;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView scrollView2;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView labelText;

  /**
   * Marked Bindable so it acts as the layout's data-binding variable. It is protected so the
   * subclass can store it in setHandler and read it while binding.
   */
  @Bindable
  protected AccountTransactionActivity.ButtonClickHandler handler;

  /**
   * Fields are assigned by parameter position, and several take an argument with a different name.
   * For example, titleText receives the parameter named amountText, amountText receives
   * balanceText, and searchButton receives backButton. Trace a view from the caller's argument
   * order, not from parameter names. _localFieldCount is the number of observable fields the
   * subclass tracks.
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
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleText = amountText;
    this.adLayout = adLayout;
    this.amountText = balanceText;
    this.dateText = creditText;
    this.descriptionText = dateText;
    this.appBar = appBar;
    this.balanceText = dateTextView;
    this.debitText = debitText;
    this.buttons = detailsLayout;
    this.coordinator = coordinator;
    this.creditText = descriptionText;
    this.typeText = dueText;
    this.nameText = footerText;
    this.dateTitleText = headerText;
    this.noteText = invoiceText;
    this.valueText = itemText;
    this.detailsLayout = topView;
    this.headerLayout = headerLayout;
    this.pickerText = memoText;
    this.searchButton = backButton;
    this.contentLayout = contentLayout;
    this.timeText = nameText;
    this.categoryText = noteText;
    this.memoText = pickerText;
    this.filterLayout = summaryLayout;
    this.methodText = amountTextView;
    this.deleteButton = barcodeButton;
    this.topLayout = periodLayout;
    this.buttonsLayout = buttonsLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView2 = scrollView2;
    this.footerText = paymentRemainingText;
    this.headerText = totalText;
    this.toolbar = toolbar;
    this.toolbar2 = toolbar2;
    this.totalLayout = totalLayout;
    this.buttonText = typeText;
    this.bottomView = bottomView;
    this.captionText = typeTextView;
    this.labelText = valueText;
  }

  /**
   * Abstract; the concrete subclass decides how a new handler reaches the views.
   */
  public abstract void setHandler(@Nullable AccountTransactionActivity.ButtonClickHandler handler);

  @NonNull
  public static AccountTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload accepts an explicit component; the one-argument form above passes the default
   * component to it.
   */
  @Deprecated
  @NonNull
  public static AccountTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToParent false, so the returned binding's root is detached
    // and the caller must place it in a view hierarchy.
    return ViewDataBinding.<AccountTransactionBinding>inflateInternal(inflater, creditdebit.creditdebit.R.layout.activity_account_transaction, null, false, component);
  }
}
