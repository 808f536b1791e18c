/*
 * Abstract binding for a transaction row, with four TextViews, the row LinearLayout and mItem, the
 * NoteDetails that a subclass stores through setItem and renders.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ledger.NoteDetails;

public abstract class TransactionItemBinding extends ViewDataBinding {
	public final TextView amountText;
	public final TextView dateText;
	public final TextView subtitleText;
	public final TextView titleText;
	public final LinearLayout itemLayout;
	/**
	 * Set by setItem; a null item is rendered with a null tag, zero amount and rate, and timestamp
	 * 0.
	 */
	protected NoteDetails mItem;

	protected TransactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView amountText, TextView dateText, TextView subtitleText, TextView titleText,
			LinearLayout itemLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.amountText = amountText;
		this.dateText = dateText;
		this.subtitleText = subtitleText;
		this.titleText = titleText;
		this.itemLayout = itemLayout;
	}

	public abstract void setItem(NoteDetails item);
}
