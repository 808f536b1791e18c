/*
 * Holds the name, purchase and sale text views of one transaction row, each set once through the
 * protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TransactionRowBinding extends ViewDataBinding {
    public final TextView purchaseView;
    public final TextView saleView;
    public final TextView nameView;

    /**
     * Arguments are stored in the order name, purchase, sale.
     */
    protected TransactionRowBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.nameView = textView;
        this.purchaseView = textView2;
        this.saleView = textView3;
    }
}
