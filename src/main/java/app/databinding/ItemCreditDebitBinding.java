/*
 * Abstract base of the credit/debit item binding that holds four TextView references (balance,
 * credit, debit and name), which a subclass constructor fills once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of this layout
 */
public abstract class ItemCreditDebitBinding extends ViewDataBinding  {


    // views
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView creditText;
    @NonNull
    public final TextView debitText;
    @NonNull
    public final TextView nameText;

    protected ItemCreditDebitBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, TextView balanceText,
                                    TextView creditText, TextView debitText,
                                    TextView nameText) {
        // The local field count goes to ViewDataBinding unchanged, and ItemCreditDebitBinding2
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);

        this.balanceText = balanceText;
        this.creditText = creditText;
        this.debitText = debitText;
        this.nameText = nameText;
    }

}
