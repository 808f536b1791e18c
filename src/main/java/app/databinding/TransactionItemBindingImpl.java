/*
 * Renders a NoteDetails into a transaction row. setItem stores the item and sets dirty bit 1,
 * invalidateAll sets bit 2, and executeBindings acts only when either is set. titleText gets the
 * tag and dateText the timestamp formatted by DateFormatHelper. amountText gets the amount and
 * subtitleText the rate, each formatted by CurrencyDisplayHelper and left null when zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ledger.NoteDetails;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;

public class TransactionItemBindingImpl extends TransactionItemBinding {
	/**
	 * Null, so no view is looked up by id; mapBindings is asked for five slots.
	 */
	private static final SparseIntArray sViewsWithIds = null;
	private long mDirtyFlags;

	public TransactionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
	}

	private TransactionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order: 0 itemLayout, 1 titleText, 2 dateText, 3 amountText, 4 subtitleText.
		super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1], (LinearLayout) bindings[0]);
		// -1 marks every bit dirty until invalidateAll at the end of the constructor replaces it
		// with 2.
		this.mDirtyFlags = -1L;
		this.amountText.setTag(null);
		this.dateText.setTag(null);
		this.subtitleText.setTag(null);
		this.titleText.setTag(null);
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
	public void setItem(NoteDetails Item) {
		mItem = Item;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		// Notifies this binding's observers with property id 9, then schedules executeBindings.
		notifyPropertyChanged(9);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Flags are copied and cleared under the lock, so a setItem call made during the pass sets
		// its bit for the next one.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		NoteDetails item = this.mItem;
		// Initialised here because the rate is read after the if/else, and the else branch does
		// not assign it.
		double itemRate = 0.0d;
		String itemTag;
		double itemAmount;
		boolean itemAmountNonZero;
		boolean itemRateNonZero;
		String dateValue;
		if ((dirtyFlags & 3) != 0) {
			long itemTimestamp;
			if (item != null) {
				itemTag = item.getTag();
				itemAmount = item.getAmount();
				itemTimestamp = item.getTimestamp();
				itemRate = item.getRate();
			} else {
				itemTimestamp = 0;
				itemAmount = 0.0d;
				itemRate = 0.0d;
				itemTag = null;
			}
			itemAmountNonZero = itemAmount != 0.0d;
			// Formatted even for a null item, so dateText then shows timestamp 0 formatted.
			dateValue = DateFormatHelper.formatDateTime(getRoot().getContext(), itemTimestamp);
			itemRateNonZero = itemRate != 0.0d;
			// bit 8 marks a non-zero amount, bit 32 a non-zero rate
			if ((dirtyFlags & 3) != 0) {
				// Each pair sets exactly one bit: 8 or 4 for the amount, 32 or 16 for the rate.
				if (itemAmountNonZero) {
					dirtyFlags |= 8;
				} else {
					dirtyFlags |= 4;
				}
			}
			if ((dirtyFlags & 3) != 0) {
				if (itemRateNonZero) {
					dirtyFlags |= 32;
				} else {
					dirtyFlags |= 16;
				}
			}
		} else {
			itemAmount = 0.0d;
			itemTag = null;
			dateValue = null;
			itemAmountNonZero = false;
			itemRateNonZero = false;
		}
		// Example: an amount of 250 sets bit 8 and is formatted with the root context. A rate of 0
		// sets bit 16 instead, which leaves rateValue null and subtitleText blank.
		String rateValue = (dirtyFlags & 32) != 0 ? CurrencyDisplayHelper.formatCurrency(itemRate, getRoot().getContext()) : null;
		String amountValue = (dirtyFlags & 8) != 0 ? CurrencyDisplayHelper.formatCurrency(itemAmount, getRoot().getContext()) : null;
		String rateDisplay;
		// Zero values yield null text here, which the TextView shows as blank.
		if ((dirtyFlags & 3) != 0) {
			if (!itemAmountNonZero) {
				amountValue = null;
			}
			rateDisplay = itemRateNonZero ? rateValue : null;
		} else {
			rateDisplay = null;
			amountValue = null;
		}
		// TextViewBindingAdapter.setText skips the write when the text is unchanged, so rebinding
		// the same item leaves the views as they are.
		if ((dirtyFlags & 3) != 0) {
			TextViewBindingAdapter.setText(this.amountText, amountValue);
			TextViewBindingAdapter.setText(this.dateText, dateValue);
			TextViewBindingAdapter.setText(this.subtitleText, rateDisplay);
			TextViewBindingAdapter.setText(this.titleText, itemTag);
		}
	}

    /**
     * Returns false for every id; the item is set only through setItem.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked; only setItem and invalidateAll start a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
