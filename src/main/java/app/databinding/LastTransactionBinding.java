/*
 * Holds typed references to the nine views of R.layout.activity_last_transaction, and lets callers
 * inflate that layout into a new binding. No handler or data variable is declared, so code reaches
 * the views only through these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import creditdebit.creditdebit.R;

public abstract class LastTransactionBinding extends ViewDataBinding {
  public final TextView creditText;

  public final TextView debitText;

  public final LinearLayout headingLayout;

  public final RelativeLayout rootLayout;

  public final TextView nameText;

  public final RecyclerView recyclerView;

  public final EditText searchAccountField;

  public final LinearLayout totalLayout;

  public final TextView totalAccountsText;

  /**
   * Fields are filled by position, so a subclass must pass the views in this order.
   */
  protected LastTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView creditText, TextView debitText, LinearLayout headingLayout,
      RelativeLayout rootLayout, TextView nameText, RecyclerView recyclerView,
      EditText searchAccountField, LinearLayout totalLayout, TextView totalAccountsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditText = creditText;
    this.debitText = debitText;
    this.headingLayout = headingLayout;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.recyclerView = recyclerView;
    this.searchAccountField = searchAccountField;
    this.totalLayout = totalLayout;
    this.totalAccountsText = totalAccountsText;
  }

  /**
   * Delegates to the two-argument overload with DataBindingUtil's default component.
   */
  public static LastTransactionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root.
   */
  @Deprecated
  public static LastTransactionBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<LastTransactionBinding>inflateInternal(inflater, R.layout.activity_last_transaction, null, false, component);
  }
}
