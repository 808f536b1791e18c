/*
 * Abstract binding for a summary card layout, holding a CardView and six TextViews, with no
 * variables and no inflate helpers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryCardBinding extends ViewDataBinding {
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView footerText;
	public final TextView labelText;
	public final CardView summaryCard;
	public final TextView valueText;
	public final TextView footerValueText;

	/**
	 * Parameters fill fields with other names: footerText fills titleText, footerTotalText fills
	 * subtitleText, labelText fills footerText, subtitleText fills labelText, titleText fills
	 * valueText and valueText fills footerValueText. Callers must follow this parameter order, not
	 * the field names.
	 */
	protected SummaryCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView footerText, TextView footerTotalText, CardView summaryCard, TextView titleText,
			TextView subtitleText, TextView labelText, TextView valueText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleText = footerText;
		this.subtitleText = footerTotalText;
		this.footerText = labelText;
		this.labelText = subtitleText;
		this.summaryCard = summaryCard;
		this.valueText = titleText;
		this.footerValueText = valueText;
	}
}
