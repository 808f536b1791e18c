/*
 * Abstract data-binding holder for the cash calculator screen. It keeps final references to two
 * EditTexts, two Buttons, five TextViews, four LinearLayouts, a FrameLayout, a NestedScrollView
 * and a RecyclerView. A concrete subclass passes the views through the protected constructor,
 * whose parameter names differ from the fields they fill. The static inflate methods create an
 * instance from R.layout.activity_cash_calculator.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import creditdebit.creditdebit.R;

public abstract class ActivityCashCalculatorBinding extends ViewDataBinding {
	public final EditText amountEditText;
	public final Button clearButton;
	public final FrameLayout frameLayout;
	public final LinearLayout historyHeaderLayout;
	public final TextView totalText;
	public final TextView creditText;
	public final LinearLayout keypadLayout;
	public final TextView historyTitleText;
	public final NestedScrollView nestedScrollView;
	public final EditText noteEditText;
	public final LinearLayout historyLayout;
	public final TextView debitText;
	public final RecyclerView historyRecyclerView;
	public final Button confirmButton;
	public final LinearLayout transferText;
	public final TextView balanceText;

	/**
	 * Parameters map to fields by assignment, not by name: amountText fills amountEditText,
	 * inputLayout fills keypadLayout, historyText fills totalText, noteText fills noteEditText,
	 * recyclerViewlayout fills historyLayout, transferRecyclerView fills historyRecyclerView,
	 * labelText fills historyTitleText, transferSaveButton fills confirmButton, infoText fills
	 * creditText, statusText fills debitText and transferTotal fills balanceText. A subclass must
	 * pass views in this parameter order.
	 */
	protected ActivityCashCalculatorBinding(Object _bindingComponent, View _root,
			int _localFieldCount, FrameLayout frameLayout, EditText amountText, LinearLayout inputLayout,
			Button clearButton, TextView historyText, LinearLayout historyHeaderLayout,
			NestedScrollView nestedScrollView, EditText noteText, LinearLayout recyclerViewlayout,
			RecyclerView transferRecyclerView, TextView labelText, Button transferSaveButton,
			TextView infoText, TextView statusText, TextView transferTotal, LinearLayout transferText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.frameLayout = frameLayout;
		this.amountEditText = amountText;
		this.keypadLayout = inputLayout;
		this.clearButton = clearButton;
		this.totalText = historyText;
		this.historyHeaderLayout = historyHeaderLayout;
		this.nestedScrollView = nestedScrollView;
		this.noteEditText = noteText;
		this.historyLayout = recyclerViewlayout;
		this.historyRecyclerView = transferRecyclerView;
		this.historyTitleText = labelText;
		this.confirmButton = transferSaveButton;
		this.creditText = infoText;
		this.debitText = statusText;
		this.balanceText = transferTotal;
		this.transferText = transferText;
	}

	/**
	 * Delegates to the two-argument form with DataBindingUtil's default component.
	 */
	public static ActivityCashCalculatorBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityCashCalculatorBinding inflate(LayoutInflater inflater, Object component) {
		// Passes no parent and false for attaching, so the caller attaches the returned root view
		// itself.
		return (ActivityCashCalculatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cash_calculator, null, false, component);
	}
}
