/*
 * Declares the five views of a summary row and the ItemRecord slot that a subclass fills in
 * setSummary. There are no inflate methods here, so instances come only from a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ledger.ItemRecord;

public abstract class SummaryBinding2 extends ViewDataBinding {
  protected ItemRecord mSummary;

  public final TextView balanceText;

  public final TextView noteText;

  public final TextView amountText;

  public final TextView secondaryAmountText;

  public final LinearLayout container;

  /**
   * Views fill fields by position.
   */
  protected SummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceText, TextView noteText, TextView amountText, TextView secondaryAmountText,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceText = balanceText;
    this.noteText = noteText;
    this.amountText = amountText;
    this.secondaryAmountText = secondaryAmountText;
    this.container = container;
  }

  public abstract void setSummary(ItemRecord summary);
}
