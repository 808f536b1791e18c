/*
 * Declares typed references to the views of the activity_entry layout, a slot for an
 * EntryActivity.ClickHandler, and factory methods that inflate that layout, all on androidx data
 * binding. The inflate overloads call ViewDataBinding.inflateInternal, which builds a concrete
 * binding. That binding's constructor finds each view and passes it here, where it is stored in a
 * final field. The handler lives in mHandler and is set through the abstract setHandler, which the
 * concrete subclass implements by scheduling a rebind that reattaches the click listeners.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import creditdebit.creditdebit.EntryActivity;
import creditdebit.creditdebit.R;

public abstract class ActivityEntryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accountImage;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView balanceAmountText;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final ImageView billImage;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageButton calendarButton;

  /**
   * The concrete binding attaches a listener to this view that calls the handler's
   * openAttachmentMenu.
   */
  @NonNull
  public final ImageButton leftActionButton;

  @NonNull
  public final LinearLayout creditLayout;

  @NonNull
  public final TextInputLayout creditTextField;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout debitLayout;

  @NonNull
  public final TextInputLayout debitTextField;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FrameLayout frameImage;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageButton microphoneButton;

  @NonNull
  public final LinearLayout nameCardView;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageButton rightActionButton;

  @NonNull
  public final AutoCompleteTextView notesEditText;

  @NonNull
  public final ImageButton middleActionButton;

  @NonNull
  public final ImageButton reminderCalendarButton;

  @NonNull
  public final TextView reminderDateView;

  @NonNull
  public final ImageButton topActionButton;

  /**
   * Declared as a TextView rather than an ImageButton. The concrete binding still attaches a click
   * listener to it, which forwards to clearReminderDate.
   */
  @NonNull
  public final TextView bottomActionButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatImageView selectNameButton;

  @NonNull
  public final TextView timeTextView;

  /**
   * Read by the concrete binding on each executeBindings pass. While it is null, the buttons that
   * take listeners end up with none.
   */
  protected EntryActivity.ClickHandler mHandler;

  /**
   * Views arrive in a fixed positional order that the subclass must match when it casts entries of
   * its bindings array. A mismatch shows up either as a ClassCastException or, between views of
   * the same type, as views silently stored in the wrong fields. _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected ActivityEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountImage, FrameLayout adLayout, TextView balanceAmountText,
      LinearLayout balanceLayout, TextView balanceTextView, ImageView billImage,
      LinearLayout buttonsLayout, ImageButton calendarButton, ImageButton leftActionButton,
      LinearLayout creditLayout, TextInputLayout creditTextField, TextView dateTextView,
      LinearLayout debitLayout, TextInputLayout debitTextField, LinearLayout emptyView,
      FrameLayout frameImage, Button doneButton, ImageButton microphoneButton,
      LinearLayout nameCardView, LinearLayout nameLayout, TextView nameView,
      ImageButton rightActionButton, AutoCompleteTextView notesEditText,
      ImageButton middleActionButton, ImageButton reminderCalendarButton,
      TextView reminderDateView, ImageButton topActionButton, TextView bottomActionButton,
      Button saveButton, ScrollView scrollView, AppCompatImageView selectNameButton,
      TextView timeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountImage = accountImage;
    this.adLayout = adLayout;
    this.balanceAmountText = balanceAmountText;
    this.balanceLayout = balanceLayout;
    this.balanceTextView = balanceTextView;
    this.billImage = billImage;
    this.buttonsLayout = buttonsLayout;
    this.calendarButton = calendarButton;
    this.leftActionButton = leftActionButton;
    this.creditLayout = creditLayout;
    this.creditTextField = creditTextField;
    this.dateTextView = dateTextView;
    this.debitLayout = debitLayout;
    this.debitTextField = debitTextField;
    this.emptyView = emptyView;
    this.frameImage = frameImage;
    this.doneButton = doneButton;
    this.microphoneButton = microphoneButton;
    this.nameCardView = nameCardView;
    this.nameLayout = nameLayout;
    this.nameView = nameView;
    this.rightActionButton = rightActionButton;
    this.notesEditText = notesEditText;
    this.middleActionButton = middleActionButton;
    this.reminderCalendarButton = reminderCalendarButton;
    this.reminderDateView = reminderDateView;
    this.topActionButton = topActionButton;
    this.bottomActionButton = bottomActionButton;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.selectNameButton = selectNameButton;
    this.timeTextView = timeTextView;
  }

  /**
   * The concrete implementation stores the handler, raises a dirty bit and requests a rebind.
   * Passing null removes every click listener on the next pass.
   */
  public abstract void setHandler(@Nullable EntryActivity.ClickHandler Handler);

  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must put the root view on
    // screen itself, for example with setContentView(binding.getRoot()). The cast holds only
    // because the binding the library builds for R.layout.activity_entry is a subclass of this
    // type.
    return (ActivityEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_entry, null, false, component);
  }
}
