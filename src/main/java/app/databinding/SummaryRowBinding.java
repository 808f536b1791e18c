/*
 * Holds the name, purchase, sale and quantity text views of one summary row, each set once through
 * the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryRowBinding extends ViewDataBinding {
    public final TextView quantityView;
    public final TextView purchaseView;
    public final TextView nameView;
    public final TextView saleView;

    /**
     * Arguments are stored as name, purchase, sale, quantity, which differs from the field
     * declaration order above.
     */
    protected SummaryRowBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.nameView = textView;
        this.purchaseView = textView2;
        this.saleView = textView3;
        this.quantityView = textView4;
    }
}
