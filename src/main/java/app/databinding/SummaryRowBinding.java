package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryRowBinding extends ViewDataBinding {
    public final TextView balanceText;
    public final TextView creditText;
    public final TextView dateText;
    public final TextView debitText;

    /**
     * Arguments arrive as date, credit, debit, balance. This order, not the field order, decides
     * which view each field holds.
     */
    protected SummaryRowBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.dateText = textView;
        this.creditText = textView2;
        this.debitText = textView3;
        this.balanceText = textView4;
    }
}
