/*
 * Abstract binding for the item editor screen, holding thirteen public view fields and a
 * save-click handler. Inflation goes through the data binding framework, which returns the
 * concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import creditdebit.creditdebit.ItemEditorActivity;
import creditdebit.creditdebit.R;

public abstract class ItemEditorBinding extends ViewDataBinding {
    public final FrameLayout adLayout;
    public final TextInputEditText amountEditText;
    public final TextInputLayout amountTextLayout;
    public final TextView dateTextView;
    public final LinearLayout emptyView;
    public final CardView entryCardView;
    public final TextView itemInButton;
    public final LinearLayout itemLayout;
    public final TextView itemOutButton;
    public final AutoCompleteTextView notesEditText;
    public final TextInputEditText quantityEditText;
    public final Button saveButton;
    public final TextView timeTextView;
    /**
     * Holds the handler from setViewModel; ItemEditorBindingImpl reads it to wire saveButton.
     */
    protected ItemEditorActivity.SaveClickHandler mViewModel;

    /**
     * Here the parameter names match the field names, but a subclass still has to pass its views
     * in this exact order.
     */
    protected ItemEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout adLayout, TextInputEditText amountEditText,
        TextInputLayout amountTextLayout, TextView dateTextView, LinearLayout emptyView,
        CardView entryCardView, TextView itemInButton, LinearLayout itemLayout, TextView itemOutButton,
        AutoCompleteTextView notesEditText, TextInputEditText quantityEditText, Button saveButton,
        TextView timeTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.amountEditText = amountEditText;
        this.amountTextLayout = amountTextLayout;
        this.dateTextView = dateTextView;
        this.emptyView = emptyView;
        this.entryCardView = entryCardView;
        this.itemInButton = itemInButton;
        this.itemLayout = itemLayout;
        this.itemOutButton = itemOutButton;
        this.notesEditText = notesEditText;
        this.quantityEditText = quantityEditText;
        this.saveButton = saveButton;
        this.timeTextView = timeTextView;
    }

    public abstract void setViewModel(ItemEditorActivity.SaveClickHandler ViewModel);

    public static ItemEditorBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEditorBinding inflateWithComponent(LayoutInflater inflater,
        Object component) {
        // Inflates activity_item_editor with no parent and without attaching it, so the caller
        // must place the returned root.
        return (ItemEditorBinding)inflateInternal(inflater, R.layout.activity_item_editor, null, false, component);
    }
}
