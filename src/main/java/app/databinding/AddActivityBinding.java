/*
 * Declares the view references and the handler slot for the add screen's layout, and provides
 * static inflate methods for R.layout.activity_add. A subclass supplies the views through the
 * protected constructor and implements setViewModel to hold a ClickHandler. inflate builds the
 * layout with no parent and does not attach it, leaving placement to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import creditdebit.creditdebit.AddActivity;
import creditdebit.creditdebit.R;

public abstract class AddActivityBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass's setViewModel assigns it.
   */
  protected AddActivity.ClickHandler mViewModel;

  public final ImageView accountImage;

  public final TextInputLayout amountLayout;

  public final LinearLayout businessLayout;

  public final TextView businessText;

  public final LinearLayout buttonsLayout;

  public final ImageButton backButton;

  public final TextInputLayout categoryLayout;

  public final RadioButton creditButton;

  public final RadioButton debitButton;

  public final FrameLayout imageFrame;

  public final TextInputLayout nameLayout;

  public final TextInputLayout noteLayout;

  public final TextInputLayout numberLayout;

  public final RadioGroup balanceTypeGroup;

  public final ImageButton removePictureButton;

  public final TextView secondaryActionText;

  public final TextView saveAndNewButton;

  public final SwitchCompat openingBalanceSwitch;

  /**
   * Arguments fill fields by position, and several parameter names differ from the fields they
   * fill: balanceField fills amountLayout, headingText fills businessText, categoryButton fills
   * removePictureButton, primaryActionText fills saveAndNewButton, and switchOptions fills
   * openingBalanceSwitch. Callers must follow this order, not the names.
   */
  protected AddActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountImage, TextInputLayout balanceField, LinearLayout businessLayout,
      TextView headingText, LinearLayout buttonsLayout, ImageButton backButton,
      TextInputLayout categoryField, RadioButton creditButton, RadioButton debitButton,
      FrameLayout imageFrame, TextInputLayout nameField, TextInputLayout notesField,
      TextInputLayout numberField, RadioGroup typeRadioGroup, ImageButton categoryButton,
      TextView secondaryActionText, TextView primaryActionText, SwitchCompat switchOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountImage = accountImage;
    this.amountLayout = balanceField;
    this.businessLayout = businessLayout;
    this.businessText = headingText;
    this.buttonsLayout = buttonsLayout;
    this.backButton = backButton;
    this.categoryLayout = categoryField;
    this.creditButton = creditButton;
    this.debitButton = debitButton;
    this.imageFrame = imageFrame;
    this.nameLayout = nameField;
    this.noteLayout = notesField;
    this.numberLayout = numberField;
    this.balanceTypeGroup = typeRadioGroup;
    this.removePictureButton = categoryButton;
    this.secondaryActionText = secondaryActionText;
    this.saveAndNewButton = primaryActionText;
    this.openingBalanceSwitch = switchOptions;
  }

  public abstract void setViewModel(AddActivity.ClickHandler viewModel);

  /**
   * Passes whatever default component DataBindingUtil currently holds.
   */
  public static AddActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent with attachToParent false, so the caller must add the returned root to a
   * container; the component arrives typed as Object.
   */
  @Deprecated
  public static AddActivityBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<AddActivityBinding>inflateInternal(inflater, R.layout.activity_add, null, false, component);
  }
}
