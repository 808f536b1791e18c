/*
 * Renders a Summary into a detail row. setDetail stores the item and sets dirty bit 1,
 * invalidateAll sets bit 2, and executeBindings acts only when one of them is set. It reads label,
 * title, maximum, minimum and timestamp from the item, formats amounts with CurrencyDisplayHelper
 * and the time with DateFormatHelper, and writes them to the views. Higher bits in the local copy
 * of the flags record, for that pass only, which optional values are present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ledger.Summary;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;

public class DetailItemBindingImpl extends DetailItemBinding {
	/**
	 * Null, so no view is looked up by id; mapBindings is asked for six slots.
	 */
	private static final SparseIntArray sViewsWithIds = null;
	private long mDirtyFlags;

	public DetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}

	private DetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order: 0 itemLayout, 1 valueText, 2 statusText, 3 noteText, 4 labelText, 5
		// iconButton. The parent's parameter order differs from this slot order.
		super(bindingComponent, root, 0, (ImageButton) bindings[5], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (LinearLayout) bindings[0]);
		this.mDirtyFlags = -1L;
		this.iconButton.setTag(null);
		this.labelText.setTag(null);
		this.valueText.setTag(null);
		this.noteText.setTag(null);
		this.statusText.setTag(null);
		this.itemLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public void setDetail(Summary Detail) {
		mItem = Detail;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		Summary item = this.mItem;
		// Initialised here because both are read after the if/else, and the else branch does not
		// assign them.
		double itemMinimum = 0d;
		boolean itemMaximumNonZero = false;
		boolean itemMinimumNonZero;
		int iconVisibility;
		String dateValue;
		String itemLabel;
		double itemMaximum;
		if ((dirtyFlags & 3) != 0) {
			String itemTitle;
			long itemTimestamp;
			// A null item falls back to null strings, zero amounts and timestamp 0.
			if (item != null) {
				itemLabel = item.getLabel();
				itemTitle = item.getTitle();
				itemMaximum = item.getMaximum();
				itemMinimum = item.getMinimum();
				itemTimestamp = item.getTimestamp();
			} else {
				itemTimestamp = 0;
				itemMaximum = 0d;
				itemMinimum = 0d;
				itemLabel = null;
				itemTitle = null;
			}
			boolean itemTitleNotNull = itemTitle != null;
			itemMaximumNonZero = itemMaximum != 0d;
			itemMinimumNonZero = itemMinimum != 0d;
			// Formatted even for a null item, so valueText then shows timestamp 0 formatted rather
			// than a blank.
			dateValue = DateFormatHelper.formatDateTime(getRoot().getContext(), itemTimestamp);
			// bit 32 marks a title, bit 8 a non-zero maximum, bit 128 a non-zero minimum
			if ((dirtyFlags & 3) != 0) {
				// The inner tests repeat the outer one, so each pair sets exactly one bit: 32 or
				// 16, 8 or 4, 128 or 64.
				dirtyFlags |= itemTitleNotNull ? 32 : 16;
			}
			if ((dirtyFlags & 3) != 0) {
				if (itemMaximumNonZero) {
					dirtyFlags |= 8;
				} else {
					dirtyFlags |= 4;
				}
			}
			if ((dirtyFlags & 3) != 0) {
				dirtyFlags |= itemMinimumNonZero ? 128 : 64;
			}
			// GONE also frees the icon's space in the row when there is no title.
			iconVisibility = itemTitleNotNull ? View.VISIBLE : View.GONE;
		} else {
			itemMaximum = 0d;
			itemMinimumNonZero = false;
			iconVisibility = 0;
			dateValue = null;
			itemLabel = null;
		}
		// Example: a minimum of 0 leaves bit 128 clear, so minimumText is null. A maximum of 12.5
		// sets bit 8 and is formatted through CurrencyDisplayHelper with the root view's context.
		String minimumText = (dirtyFlags & 128) != 0 ? CurrencyDisplayHelper.formatCurrency(itemMinimum, getRoot().getContext()) : null;
		String maximumText = (dirtyFlags & 8) != 0 ? CurrencyDisplayHelper.formatCurrency(itemMaximum, getRoot().getContext()) : null;
		String minimumDisplay;
		// The non-zero tests are applied again here, so a zero maximum or minimum yields null
		// text, which the TextView shows as blank.
		if ((dirtyFlags & 3) != 0) {
			if (!itemMaximumNonZero) {
				maximumText = null;
			}
			minimumDisplay = itemMinimumNonZero ? minimumText : null;
		} else {
			minimumDisplay = null;
			maximumText = null;
		}
		// labelText receives the maximum, valueText the date, noteText the minimum and statusText
		// the item label. TextViewBindingAdapter.setText skips the write when the text is
		// unchanged.
		if ((dirtyFlags & 3) != 0) {
			this.iconButton.setVisibility(iconVisibility);
			TextViewBindingAdapter.setText(this.labelText, maximumText);
			TextViewBindingAdapter.setText(this.valueText, dateValue);
			TextViewBindingAdapter.setText(this.noteText, minimumDisplay);
			TextViewBindingAdapter.setText(this.statusText, itemLabel);
		}
	}

    /**
     * Returns false for every id; the item is set only through setDetail.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked; only setDetail and invalidateAll start a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
