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

/**
 * View holder for the cash calculator layout. It declares no variables, so the caller fills every
 * view.
 */
public abstract class ActivityCashCalculatorBinding extends ViewDataBinding {
	public final EditText amountText;
	public final Button clearButton;
	public final FrameLayout frameLayout;
	public final LinearLayout historyHeaderLayout;
	public final TextView historyText;
	public final TextView infoText;
	public final LinearLayout inputLayout;
	public final TextView labelText;
	public final NestedScrollView nestedScrollView;
	public final EditText noteText;
	public final LinearLayout recyclerViewlayout;
	public final TextView statusText;
	public final RecyclerView transferRecyclerView;
	public final Button transferSaveButton;
	public final LinearLayout transferText;
	public final TextView transferTotal;

	/**
	 * Parameter order follows the layout, not the field list. Swapping two same-typed arguments,
	 * such as the two EditTexts or two Buttons, still compiles but binds the wrong view.
	 */
	protected ActivityCashCalculatorBinding(Object _bindingComponent, View _root,
			int _localFieldCount, FrameLayout frameLayout, EditText amountText, LinearLayout inputLayout,
			Button clearButton, TextView historyText, LinearLayout historyHeaderLayout,
			NestedScrollView nestedScrollView, EditText noteText, LinearLayout recyclerViewlayout,
			RecyclerView transferRecyclerView, TextView labelText, Button transferSaveButton,
			TextView infoText, TextView statusText, TextView transferTotal, LinearLayout transferText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.frameLayout = frameLayout;
		this.amountText = amountText;
		this.inputLayout = inputLayout;
		this.clearButton = clearButton;
		this.historyText = historyText;
		this.historyHeaderLayout = historyHeaderLayout;
		this.nestedScrollView = nestedScrollView;
		this.noteText = noteText;
		this.recyclerViewlayout = recyclerViewlayout;
		this.transferRecyclerView = transferRecyclerView;
		this.labelText = labelText;
		this.transferSaveButton = transferSaveButton;
		this.infoText = infoText;
		this.statusText = statusText;
		this.transferTotal = transferTotal;
		this.transferText = transferText;
	}

	/**
	 * Inflates with no parent and without attaching, so the caller sets the root as its content.
	 */
	public static ActivityCashCalculatorBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityCashCalculatorBinding inflate(LayoutInflater inflater, Object component) {
		return (ActivityCashCalculatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cash_calculator, null, false, component);
	}
}
