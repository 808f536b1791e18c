/*
 * Holds typed references to the views of the activity_invoice layout, among them two toolbars, a
 * radio group with its buttons and the item list. It also keeps a slot for an InvoiceClickHandler
 * that layout expressions can use. inflate builds the layout with no parent and returns the
 * subclass instance that wraps it, and the constructor stores each view once in a final field. The
 * handler is attached later through setViewModel, which a subclass implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import creditdebit.creditdebit.InvoiceActivity;

/**
 * Abstract, so instances come from inflate or from a subclass constructor that has already found
 * each view in the inflated tree.
 */
public abstract class InvoiceBinding extends ViewDataBinding {
	/**
	 * Null until setViewModel runs; the subclass stores the handler here and reads it when
	 * bindings execute.
	 */
	protected InvoiceActivity.InvoiceClickHandler mViewModel;

	public final TextView invoiceTitleText;
	public final Button invoiceSubmitButton;
	public final AppBarLayout invoiceAppBar;
	public final TextView invoiceNumberText;
	public final LinearLayout invoiceDetailsLayout;
	public final ImageView invoiceLogoImage;
	public final TextView invoiceDateText;
	public final TextView invoiceDueText;
	public final CoordinatorLayout invoiceCoordinatorLayout;
	public final RadioButton invoiceCreditRadio;
	public final TextView invoiceTypeText;
	public final RadioButton invoiceStatusRadio;
	public final TextView invoiceStatusText;
	public final LinearLayout invoiceItemsLayout;
	public final TextView invoiceTotalText;
	public final TextView invoiceSubtotalText;
	public final TextView invoiceTaxText;
	public final RecyclerView invoiceItemsList;
	public final LinearLayout invoiceFooterLayout;
	public final TextView invoiceNoteText;
	public final EditText invoiceNoteInput;
	public final RadioGroup invoiceTypeRadio;
	public final TextView invoiceLabelText;
	public final Toolbar invoiceToolbar;
	public final Toolbar invoiceSecondToolbar;
	public final TextView invoiceFirstTotalText;
	public final TextView invoiceSecondTotalText;
	public final LinearLayout invoiceActionsLayout;

	/**
	 * The parameter order decides which view lands in which field, and a subclass casts its
	 * binding array entries to match it, so any change to this list must be matched there.
	 * localFieldCount is passed on to size ViewDataBinding's table of observed fields.
	 */
	protected InvoiceBinding(Object bindingComponent, View root, int localFieldCount, TextView invoiceTitleText, Button invoiceSubmitButton, AppBarLayout invoiceAppBar, TextView invoiceNumberText, LinearLayout invoiceDetailsLayout, ImageView invoiceLogoImage, TextView invoiceDateText, TextView invoiceDueText, CoordinatorLayout invoiceCoordinatorLayout, RadioButton invoiceTypeRadio, TextView invoiceTypeText, RadioButton invoiceStatusRadio, TextView invoiceStatusText, LinearLayout invoiceItemsLayout, TextView invoiceTotalText, TextView invoiceSubtotalText, TextView invoiceTaxText, RecyclerView invoiceItemsList, LinearLayout invoiceFooterLayout, TextView invoiceNoteText, EditText invoiceNoteInput, RadioGroup invoiceRadioGroup, TextView invoiceLabelText, Toolbar invoiceToolbar, Toolbar invoiceSecondToolbar, TextView invoiceFirstTotalText, TextView invoiceSecondTotalText, LinearLayout invoiceActionsLayout) {
		super(bindingComponent, root, localFieldCount);
		this.invoiceTitleText = invoiceTitleText;
		this.invoiceSubmitButton = invoiceSubmitButton;
		this.invoiceAppBar = invoiceAppBar;
		this.invoiceNumberText = invoiceNumberText;
		this.invoiceDetailsLayout = invoiceDetailsLayout;
		this.invoiceLogoImage = invoiceLogoImage;
		this.invoiceDateText = invoiceDateText;
		this.invoiceDueText = invoiceDueText;
		this.invoiceCoordinatorLayout = invoiceCoordinatorLayout;
		// The RadioButton passed as invoiceTypeRadio is stored in invoiceCreditRadio, not in the
		// field that has the same name as the parameter.
		this.invoiceCreditRadio = invoiceTypeRadio;
		this.invoiceTypeText = invoiceTypeText;
		this.invoiceStatusRadio = invoiceStatusRadio;
		this.invoiceStatusText = invoiceStatusText;
		this.invoiceItemsLayout = invoiceItemsLayout;
		this.invoiceTotalText = invoiceTotalText;
		this.invoiceSubtotalText = invoiceSubtotalText;
		this.invoiceTaxText = invoiceTaxText;
		this.invoiceItemsList = invoiceItemsList;
		this.invoiceFooterLayout = invoiceFooterLayout;
		this.invoiceNoteText = invoiceNoteText;
		this.invoiceNoteInput = invoiceNoteInput;
		// The invoiceTypeRadio field holds the RadioGroup passed as invoiceRadioGroup, so calls
		// such as getCheckedRadioButtonId on that field act on the group.
		this.invoiceTypeRadio = invoiceRadioGroup;
		this.invoiceLabelText = invoiceLabelText;
		this.invoiceToolbar = invoiceToolbar;
		this.invoiceSecondToolbar = invoiceSecondToolbar;
		this.invoiceFirstTotalText = invoiceFirstTotalText;
		this.invoiceSecondTotalText = invoiceSecondTotalText;
		this.invoiceActionsLayout = invoiceActionsLayout;
	}

	public abstract void setViewModel(InvoiceActivity.InvoiceClickHandler viewModel);

	/**
	 * Uses the default binding component from DataBindingUtil, which is null unless the app has
	 * installed one.
	 */
	public static InvoiceBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static InvoiceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// A null parent and attachToParent false give a tree with no parent, so the caller has to
		// attach getRoot() itself.
		return ViewDataBinding.<InvoiceBinding>inflateInternal(inflater, creditdebit.creditdebit.R.layout.activity_invoice, null, false, bindingComponent);
	}

}
