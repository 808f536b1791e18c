/*
 * Declares the views of the activity_edit layout as public final fields, plus a protected
 * ClickHandler variable for a concrete binding to hold. inflate builds the view tree from that
 * layout and returns its binding typed as this abstract class. Since this class cannot be
 * instantiated, the returned object is always a subclass, and that subclass implements
 * setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import creditdebit.creditdebit.EditActivity;

public abstract class EditActivityBinding extends ViewDataBinding {

    // variables
    protected EditActivity.ClickHandler viewModel;
    /**
     * Each view field is assigned once in the constructor and cannot change afterwards.
     */
    public final FrameLayout contentFrame;
    public final ImageView iconImage;
    public final LinearLayout accountLayout;
    public final ImageButton backButton;
    public final ImageButton menuButton;
    public final LinearLayout detailsLayout;
    public final TextInputLayout nameInputLayout;
    public final TextView nameText;
    public final LinearLayout amountLayout;
    public final TextInputLayout amountInputLayout;
    public final LinearLayout dateLayout;
    public final FrameLayout dateFrame;
    public final Button saveButton;
    public final ImageButton micButton;
    public final LinearLayout typeLayout;
    public final LinearLayout categoryLayout;
    public final TextView accountNameText;
    public final ImageButton categoryButton;
    public final AutoCompleteTextView categoryInput;
    public final ImageButton clearButton;
    public final ImageButton deleteButton;
    public final TextView dueDateText;
    public final ImageButton closeButton;
    public final TextView dueDateContainer;
    public final Button cancelButton;
    public final ScrollView formScroll;
    public final AppCompatImageView statusIcon;
    public final TextView headerText;

    /**
     * Each argument is stored by position into the field at the same position. In four places the
     * parameter name differs from the field: dateButton goes to micButton, categoryText to
     * accountNameText, amountText to dueDateText and titleText to dueDateContainer.
     */
    protected EditActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout contentFrame
        , ImageView iconImage
        , LinearLayout accountLayout
        , ImageButton backButton
        , ImageButton menuButton
        , LinearLayout detailsLayout
        , TextInputLayout nameInputLayout
        , TextView nameText
        , LinearLayout amountLayout
        , TextInputLayout amountInputLayout
        , LinearLayout dateLayout
        , FrameLayout dateFrame
        , Button saveButton
        , ImageButton dateButton
        , LinearLayout typeLayout
        , LinearLayout categoryLayout
        , TextView categoryText
        , ImageButton categoryButton
        , AutoCompleteTextView categoryInput
        , ImageButton clearButton
        , ImageButton deleteButton
        , TextView amountText
        , ImageButton closeButton
        , TextView titleText
        , Button cancelButton
        , ScrollView formScroll
        , AppCompatImageView statusIcon
        , TextView headerText
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // track. It must come first because the superclass sets up its state before the view
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.iconImage = iconImage;
        this.accountLayout = accountLayout;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.detailsLayout = detailsLayout;
        this.nameInputLayout = nameInputLayout;
        this.nameText = nameText;
        this.amountLayout = amountLayout;
        this.amountInputLayout = amountInputLayout;
        this.dateLayout = dateLayout;
        this.dateFrame = dateFrame;
        this.saveButton = saveButton;
        this.micButton = dateButton;
        this.typeLayout = typeLayout;
        this.categoryLayout = categoryLayout;
        this.accountNameText = categoryText;
        this.categoryButton = categoryButton;
        this.categoryInput = categoryInput;
        this.clearButton = clearButton;
        this.deleteButton = deleteButton;
        this.dueDateText = amountText;
        this.closeButton = closeButton;
        this.dueDateContainer = titleText;
        this.cancelButton = cancelButton;
        this.formScroll = formScroll;
        this.statusIcon = statusIcon;
        this.headerText = headerText;
    }

    public static EditActivityBinding inflate(LayoutInflater inflater) {
        // Uses whatever component was registered through DataBindingUtil.setDefaultComponent,
        // which may be null.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditActivityBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with a null parent and attachToParent false, so the caller must place the root
        // view itself, for example with setContentView. The cast throws ClassCastException if the
        // layout produces a binding of another type.
        return ((EditActivityBinding)ViewDataBinding.inflateInternal(inflater, creditdebit.creditdebit.R.layout.activity_edit, null, false, bindingComponent));
    }
    /**
     * Abstract here: the concrete binding returned by inflate decides how the handler is stored
     * and applied.
     */
    public abstract void setViewModel(EditActivity.ClickHandler viewModel);

}
