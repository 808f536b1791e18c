/*
 * Abstract holder for the views of one account_item row plus the Transaction bound to it. A
 * concrete subclass, created through inflate, supplies the views through the constructor and
 * implements setAccountItem.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ledger.Transaction;
import creditdebit.creditdebit.R;

/** Views of account_item; AccountItemBinding binds one Transaction into them. */
public abstract class RawQuery extends ViewDataBinding {
    /**
     * Protected so the subclass can read the Transaction when it fills the views; it is null until
     * setAccountItem is first called.
     */
    protected Transaction accountItem;

    public final LinearLayout accountLayout;

    public final ImageButton accountMenu;

    public final TextView amountText;

    public final ImageView bookmarkImage;

    public final TextView crOrDr;

    public final ImageView image;

    public final FrameLayout imageView;

    public final TextView accountText;

    public final TextView placeholder;

    public final TextView noteText;

    protected RawQuery(Object component, View root, int localFieldCount, LinearLayout accountLayout,
                       ImageButton accountMenu, TextView amountText, ImageView bookmarkImage,
                       TextView crOrDr, ImageView image, FrameLayout imageView,
                       TextView accountText, TextView placeholder, TextView noteText) {
        super(component, root, localFieldCount);
        this.accountLayout = accountLayout;
        this.accountMenu = accountMenu;
        this.amountText = amountText;
        this.bookmarkImage = bookmarkImage;
        this.crOrDr = crOrDr;
        this.image = image;
        this.imageView = imageView;
        this.accountText = accountText;
        this.placeholder = placeholder;
        this.noteText = noteText;
    }

    /**
     * Inflates with no parent and no attachment, so the caller places getRoot() itself. The cast
     * relies on the mapper returning a subclass of RawQuery for account_item.
     */
    public static RawQuery inflate(LayoutInflater inflater) {
        return (RawQuery) ViewDataBinding.inflateInternal(inflater, R.layout.account_item, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    public abstract void setAccountItem(Transaction accountItem);
}
