/*
 * Abstract data-binding holder for the transfer screen. It has final references to the amount,
 * date, time, account, note and image views, the date and action buttons and the transfer button.
 * It also holds mViewModel, a TransferActivity.ClickHandler that a subclass stores through
 * setViewModel and uses to wire click handling. The static inflate methods create an instance from
 * R.layout.activity_transfer without attaching it to a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;
import creditdebit.creditdebit.TransferActivity;

public abstract class ActivityTransferBinding extends ViewDataBinding {
	public final EditText amountEditText;
	public final TextView amountTextView;
	public final ImageView billImage;
	public final ImageButton calculator;
	public final ImageButton calendarButton;
	public final ImageButton camera;
	public final TextView dateTextView;
	public final FrameLayout frameImage;
	public final TextView fromAmountTextView;
	public final TextView fromText;
	public final ImageButton microphoneButton;
	public final ImageButton nextDate;
	public final AutoCompleteTextView notesEditText;
	public final ImageButton previousDate;
	public final ImageButton saveImage;
	public final TextView timeTextView;
	public final TextView sixthTextView;
	public final TextView toText;
	public final Button transferButton;
	/**
	 * Read by the subclass's executeBindings; while it is null, that pass installs null click
	 * listeners on the bound views.
	 */
	protected TransferActivity.ClickHandler mViewModel;

	/**
	 * Five parameters fill fields with other names: amountText fills amountEditText, calendar
	 * fills calendarButton, fromAmount fills fromAmountTextView, microphone fills microphoneButton
	 * and toAccount fills sixthTextView. The rest match by name and position.
	 */
	protected ActivityTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
			EditText amountText, TextView amountTextView, ImageView billImage, ImageButton calculator,
			ImageButton calendar, ImageButton camera, TextView dateTextView, FrameLayout frameImage,
			TextView fromAmount, TextView fromText, ImageButton microphone, ImageButton nextDate,
			AutoCompleteTextView notesEditText, ImageButton previousDate, ImageButton saveImage,
			TextView timeTextView, TextView toAccount, TextView toText, Button transferButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.amountEditText = amountText;
		this.amountTextView = amountTextView;
		this.billImage = billImage;
		this.calculator = calculator;
		this.calendarButton = calendar;
		this.camera = camera;
		this.dateTextView = dateTextView;
		this.frameImage = frameImage;
		this.fromAmountTextView = fromAmount;
		this.fromText = fromText;
		this.microphoneButton = microphone;
		this.nextDate = nextDate;
		this.notesEditText = notesEditText;
		this.previousDate = previousDate;
		this.saveImage = saveImage;
		this.timeTextView = timeTextView;
		this.sixthTextView = toAccount;
		this.toText = toText;
		this.transferButton = transferButton;
	}

	/**
	 * Delegates to the two-argument form with DataBindingUtil's default component.
	 */
	public static ActivityTransferBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityTransferBinding inflate(LayoutInflater inflater, Object component) {
		// Passes no parent and false for attaching; the cast assumes the layout produces this
		// binding type.
		return (ActivityTransferBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_transfer, null, false, component);
	}

	/**
	 * Implementations store the handler and schedule a rebind that installs listeners calling it.
	 */
	public abstract void setViewModel(TransferActivity.ClickHandler viewModel);
}
