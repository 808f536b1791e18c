/*
 * Holds the views of one account row: the constructor takes ten views and stores each in a public
 * final field. setItem, implemented by subclasses, stores the Account whose values fill the row.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ledger.Account;

public abstract class AbstractRateItemBinding extends ViewDataBinding {
    public final TextView nameText;
    public final TextView balanceView;

    protected AbstractRateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView balanceView, TextView codeText, LinearLayout itemLayout,
                                      ImageButton itemMenu, TextView nameText, TextView purchaseButton,
                                      LinearLayout rateBalance, TextView rateText, TextView saleButton,
                                      TextView unitView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceView = balanceView;
        this.codeText = codeText;
        this.itemLayout = itemLayout;
        this.itemMenu = itemMenu;
        this.nameText = nameText;
        this.purchaseButton = purchaseButton;
        // The rateBalance argument is stored in the field named rateBalanceLayout; every other
        // argument goes to a field of the same name.
        this.rateBalanceLayout = rateBalance;
        this.rateText = rateText;
        this.saleButton = saleButton;
        this.unitView = unitView;
    }

    /**
     * The Account last passed to setItem; it may be null, and the subclass reads it on each
     * binding pass.
     */
    protected Account mItem;


    public final LinearLayout itemLayout;


    public final ImageButton itemMenu;


    public final TextView codeText;


    public final TextView purchaseButton;


    public final LinearLayout rateBalanceLayout;


    public final TextView rateText;


    public final TextView saleButton;


    public final TextView unitView;


    public abstract void setItem(Account item);
}
