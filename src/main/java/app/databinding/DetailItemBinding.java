/*
 * Abstract binding for a detail row, with final references to an ImageButton, four TextViews and
 * the row LinearLayout. It also holds mItem, the Summary that a subclass stores through setDetail
 * and renders into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ledger.Summary;

public abstract class DetailItemBinding extends ViewDataBinding {
	public final ImageButton iconButton;
	public final TextView labelText;
	public final TextView noteText;
	public final TextView statusText;
	public final TextView valueText;
	public final LinearLayout itemLayout;
	/**
	 * Set by setDetail; a null item is rendered with null strings, zero amounts and timestamp 0.
	 */
	protected Summary mItem;

	protected DetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageButton iconButton, TextView labelText, TextView valueText, TextView noteText,
			TextView statusText, LinearLayout itemLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.iconButton = iconButton;
		this.labelText = labelText;
		this.valueText = valueText;
		this.noteText = noteText;
		this.statusText = statusText;
		this.itemLayout = itemLayout;
	}

	public abstract void setDetail(Summary detail);
}
