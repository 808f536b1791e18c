/*
 * Declares the views of the add-item form layout (activity_add_item) and a slot for the listener
 * that handles save-button clicks. Callers get an instance through inflate, which looks up the
 * default binding component and inflates the layout with no parent and without attaching it, so
 * the caller must put getRoot() on screen itself. A concrete subclass fills the final view fields
 * through the protected constructor and implements setPresenter, which records the listener and
 * schedules a rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import creditdebit.creditdebit.AddItemActivity;
import creditdebit.creditdebit.R;

public abstract class AddItemBinding extends ViewDataBinding {
    /**
     * Holds the listener most recently passed to setPresenter; it is null until then, and the
     * subclass reads it whenever bindings run.
     */
    protected AddItemActivity.SaveButtonListener presenter;

    public final TextInputLayout nameLayout;

    public final MaterialAutoCompleteTextView categoryInput;

    public final TextInputEditText lowStockInput;

    public final TextInputEditText rateInput;

    public final TextInputEditText openingBalanceInput;

    public final TextInputLayout openingBalanceLayout;

    public final TextInputEditText nameInput;

    public final TextView stockValueView;

    public final TextInputEditText unitInput;

    public final MaterialAutoCompleteTextView unitDropdown;

    /**
     * View arguments are not stored in parameter order; check the body before reordering them. For
     * example, the fifth edit-text argument becomes lowStockInput and the fourth becomes
     * openingBalanceInput.
     */
    protected AddItemBinding(Object obj, View view, int i,
                          TextInputLayout textInputLayout,
                          MaterialAutoCompleteTextView category,
                          TextInputEditText textInputEditText,
                          TextInputEditText textInputEditText2,
                          TextInputEditText textInputEditText3,
                          TextInputLayout textInputLayout2,
                          TextInputEditText textInputEditText4,
                          TextView textView,
                          TextInputEditText textInputEditText5,
                          MaterialAutoCompleteTextView autoCompleteTextView) {
        super(obj, view, i);
        this.nameLayout = textInputLayout;
        this.categoryInput = category;
        this.lowStockInput = textInputEditText5;
        this.rateInput = textInputEditText2;
        this.openingBalanceInput = textInputEditText4;
        this.openingBalanceLayout = textInputLayout2;
        this.nameInput = textInputEditText;
        this.stockValueView = textView;
        this.unitInput = textInputEditText3;
        this.unitDropdown = autoCompleteTextView;
    }

    public static AddItemBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddItemBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // The cast works because inflateInternal returns the binding generated for
        // R.layout.activity_add_item, which is this type or a subclass of it.
        return (AddItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_item, null, false, component);
    }

    public abstract void setPresenter(AddItemActivity.SaveButtonListener saveButtonListener);
}
