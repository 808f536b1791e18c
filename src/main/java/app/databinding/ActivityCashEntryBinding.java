/*
 * Declares the typed view holder for the activity_cash_entry layout. Each public final field keeps
 * one view located when the layout is inflated, and the protected presenter field holds the click
 * handler that a subclass wires to those views. The static inflate methods pass
 * R.layout.activity_cash_entry to ViewDataBinding.inflateInternal with no parent and no attach,
 * then cast the result to this type. A subclass constructor fills the fields through the protected
 * constructor. Click listeners reach the views only after setPresenter and the rebind it
 * schedules.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.CashEntryActivity;
import creditdebit.creditdebit.R;

public abstract class ActivityCashEntryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton cashInButton;

  @NonNull
  public final ImageButton cashOutButton;

  @NonNull
  public final TextView totalView;

  @NonNull
  public final LinearLayout cashLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final CardView entryCardView;

  @NonNull
  public final ImageButton microphoneButton;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final AutoCompleteTextView notesView;

  @NonNull
  public final ImageButton timeButton;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView denominationView;

  /**
   * Written by the subclass's setPresenter, which also marks the binding dirty and schedules the
   * rebind that applies it.
   */
  protected CashEntryActivity.ClickHandler mPresenter;

  protected ActivityCashEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, EditText amountEditText, TextView amountTextView, ImageView imageView,
      ImageButton cashInButton, ImageButton cashOutButton, TextView totalView,
      LinearLayout cashLayout, TextView dateView, TextView timeView, LinearLayout emptyLayout,
      CardView entryCardView, ImageButton microphoneButton, FrameLayout imageLayout,
      ImageButton calendarButton, ImageButton clearButton, AutoCompleteTextView notesView,
      ImageButton timeButton, ImageButton saveButton, Button shareButton,
      TextView denominationView) {
    // The super call hands the binding component, root view and observed-field count to
    // ViewDataBinding before any view field is set. The views arrive in this fixed parameter
    // order, so swapping two arguments silently swaps which view each field names.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.amountEditText = amountEditText;
    this.amountTextView = amountTextView;
    this.imageView = imageView;
    this.cashInButton = cashInButton;
    this.cashOutButton = cashOutButton;
    this.totalView = totalView;
    this.cashLayout = cashLayout;
    this.dateView = dateView;
    this.timeView = timeView;
    this.emptyLayout = emptyLayout;
    this.entryCardView = entryCardView;
    this.microphoneButton = microphoneButton;
    this.imageLayout = imageLayout;
    this.calendarButton = calendarButton;
    this.clearButton = clearButton;
    this.notesView = notesView;
    this.timeButton = timeButton;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.denominationView = denominationView;
  }

  /**
   * ActivityCashEntryBindingImpl stores the handler and requests a rebind. Passing null makes that
   * rebind detach the click listeners rather than leave old ones attached.
   */
  public abstract void setPresenter(@Nullable CashEntryActivity.ClickHandler presenter);

  @NonNull
  public static ActivityCashEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, so any binding adapter that needs a component gets
    // the one set process-wide.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCashEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the root view is not added to any
    // container and the caller must attach it, for example with setContentView(binding.getRoot()).
    // The cast throws ClassCastException if the binding created for this layout is not of this
    // type.
    return (ActivityCashEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cash_entry, null, false, bindingComponent);
  }
}
