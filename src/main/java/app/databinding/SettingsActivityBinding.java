/*
 * Declares references to the settings layout's fourteen views and a slot for a
 * SettingsActivity.ClickHandler, plus static inflate methods for R.layout.activity_settings. A
 * subclass provides the views through the protected constructor and implements setViewModel. This
 * class never reads mViewModel itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;
import creditdebit.creditdebit.SettingsActivity;

public abstract class SettingsActivityBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass assigns it.
   */
  protected SettingsActivity.ClickHandler mViewModel;

  public final LinearLayout settingsLayout;

  public final CheckBox firstCheckBox;

  public final CheckBox secondCheckBox;

  public final CheckBox thirdCheckBox;

  public final TextView firstLabel;

  public final CheckBox fourthCheckBox;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final TextView fourthLabel;

  public final CheckBox fifthCheckBox;

  public final CheckBox sixthCheckBox;

  public final ScrollView contentScrollView;

  public final CheckBox seventhCheckBox;

  public final SwitchCompat toggleSwitch;

  /**
   * Each argument fills the field in the same position, so a subclass must keep this parameter
   * order; the labels are interleaved with the checkboxes rather than grouped.
   */
  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout settingsLayout, CheckBox firstCheckBox, CheckBox secondCheckBox,
      CheckBox thirdCheckBox, TextView firstLabel, CheckBox fourthCheckBox, TextView secondLabel,
      TextView thirdLabel, TextView fourthLabel, CheckBox fifthCheckBox, CheckBox sixthCheckBox,
      ScrollView contentScrollView, CheckBox seventhCheckBox, SwitchCompat toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsLayout = settingsLayout;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.firstLabel = firstLabel;
    this.fourthCheckBox = fourthCheckBox;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthCheckBox = fifthCheckBox;
    this.sixthCheckBox = sixthCheckBox;
    this.contentScrollView = contentScrollView;
    this.seventhCheckBox = seventhCheckBox;
    this.toggleSwitch = toggleSwitch;
  }

  /**
   * Uses DataBindingUtil's default component.
   */
  public static SettingsActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToParent false; the caller attaches the returned root.
   */
  @Deprecated
  public static SettingsActivityBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  public abstract void setViewModel(SettingsActivity.ClickHandler viewModel);
}
