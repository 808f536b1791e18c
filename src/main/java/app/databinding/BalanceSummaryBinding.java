/*
 * Abstract binding for a balance summary row. It keeps five view references and an ItemRecord,
 * which a concrete subclass turns into texts and a visibility.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ledger.ItemRecord;

public abstract class BalanceSummaryBinding extends ViewDataBinding {
    public final TextView labelText;
    public final TextView valueText;
    public final TextView subtotalText;
    public final TextView totalText;
    public final LinearLayout summaryLayout;
    /**
     * The record this row displays; it is replaced through setItem.
     */
    protected ItemRecord mViewModel;

    protected BalanceSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView labelText, TextView valueText, TextView subtotalText, TextView totalText,
        LinearLayout summaryLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
        this.subtotalText = subtotalText;
        this.totalText = totalText;
        this.summaryLayout = summaryLayout;
    }

    public abstract void setItem(ItemRecord ViewModel);
}
