package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * View holder only. It has no variable and no inflate method, so the caller sets all text.
 */
public abstract class SummaryCardBinding extends ViewDataBinding {
	public final TextView footerText;
	public final TextView footerTotalText;
	public final TextView labelText;
	public final TextView subtitleText;
	public final CardView summaryCard;
	public final TextView titleText;
	public final TextView valueText;

	/**
	 * Argument order differs from field order. Callers must match by parameter position, because
	 * same-typed views swap silently.
	 */
	protected SummaryCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView footerText, TextView footerTotalText, CardView summaryCard, TextView titleText,
			TextView subtitleText, TextView labelText, TextView valueText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.footerText = footerText;
		this.footerTotalText = footerTotalText;
		this.labelText = labelText;
		this.subtitleText = subtitleText;
		this.summaryCard = summaryCard;
		this.titleText = titleText;
		this.valueText = valueText;
	}
}
