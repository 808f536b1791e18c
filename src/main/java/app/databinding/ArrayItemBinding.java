/*
 * Holds six text views for one ArrayItem row and the bindable item whose values a concrete
 * subclass formats into them; setItem is left to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.ArrayItem;

public abstract class ArrayItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  /**
   * Protected and Bindable so the concrete binding can read it during executeBindings.
   */
  @Bindable
  protected ArrayItem item;

  /**
   * Each parameter is stored in the field of the same name, so the caller's argument order must
   * match this signature.
   */
  protected ArrayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, TextView priceText, TextView subtitleText, TextView taxText,
      TextView titleText, TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.taxText = taxText;
    this.titleText = titleText;
    this.totalText = totalText;
  }

  public abstract void setItem(@Nullable ArrayItem item);
}
