/*
 * Binds a NoteDetails record to a row of text views showing an amount, a rate, a date and a
 * category note. Setting the handler through setDetailHandler or setVariable marks a dirty bit and
 * asks for a rebind. executeBindings later takes the dirty bits, clears them, reads the values
 * from the handler and writes formatted text to the views. mDirtyFlags is the state shared between
 * the setters and the rebind, so each read and write of it happens inside synchronized(this).
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import creditdebit.creditdebit.R;
import app.ledger.NoteDetails;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;

public class BillReminderBindingImpl extends ItemDetailBinding  {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps layout view ids to slots 5 to 7 of the binding array; mapBindings fills slots 0 to 4
	 * from the views' binding tags instead.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.balanceTextView, 5);
		sViewsWithIds.put(R.id.bill, 6);
		sViewsWithIds.put(R.id.reminderDate, 7);
	}

	public BillReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Eight is the size of the binding array, one slot for each tracked view, indices 0 to 7.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}
	private BillReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The entries are cast and passed in the superclass parameter order, not in index order,
		// so each cast must stay paired with the slot of the view it stands for.
		super(bindingComponent, root, 0
			, (android.widget.LinearLayout) bindings[0]
			, (android.widget.TextView) bindings[5]
			, (android.widget.ImageButton) bindings[6]
			, (android.widget.TextView) bindings[2]
			, (android.widget.TextView) bindings[1]
			, (android.widget.TextView) bindings[3]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[7]
			);
		// Clearing the tags removes the binding markers that mapBindings used to find these views.
		this.container.setTag(null);
		this.amountView.setTag(null);
		this.dateView.setTag(null);
		this.subtitleView.setTag(null);
		this.noteView.setTag(null);
		setRootTag(root);
		// Starts the first bind, so every view is written even before a handler is set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x2 is not the handler bit, but it falls inside the 0x3 mask that executeBindings
			// tests, so all four views are rewritten.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		// 9 is the id under which setDetailHandler notifies its change
		if (9 == variableId) {
			setDetailHandler((NoteDetails) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setDetailHandler(NoteDetails DetailHandler) {
		this.mDetailHandler = DetailHandler;
		synchronized(this) {
			// Or-ing instead of assigning keeps any full-rebind bit that invalidateAll has already
			// set.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(9);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returning false tells ViewDataBinding that no observed field change needs a rebind,
		// because this binding observes none.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Reading and zeroing the flags in one locked step means that a setter running during
			// this bind sets fresh bits and triggers a later bind of its own.
			mDirtyFlags = 0;
		}
		NoteDetails DetailHandler = mDetailHandler;
		double amount = 0.0;
		double rate = 0.0;
		long timestamp = 0;
		String category = null;
		String dateText = null;
		String amountText = null;
		String rateText = null;
		boolean hasAmount = false;
		boolean hasRate = false;
		int noteVisibility = 0;

		if ((dirtyFlags & 0x3L) != 0) {
			// With a null handler every value keeps its default: amount and rate 0.0, category
			// null and timestamp 0. The amount and rate views are then cleared and the note is
			// hidden.
			if (DetailHandler != null) {
				amount = DetailHandler.getAmount();
				category = DetailHandler.getCategory();
				timestamp = DetailHandler.getTimestamp();
				rate = DetailHandler.getRate();
			}
			hasAmount = amount != 0.0;
			dateText = DateFormatHelper.formatDateTime(getRoot().getContext(), timestamp);
			hasRate = rate != 0.0;
			if (hasAmount) {
				// 0x8 marks that amountText must be formatted. For example, an amount of 12.5 sets
				// it, while 0.0 takes the other branch and the amount view is cleared.
				dirtyFlags |= 0x8L;
			}
			else {
				dirtyFlags |= 0x4L;
			}
			if (hasRate) {
				dirtyFlags |= 0x80L;
			}
			else {
				dirtyFlags |= 0x40L;
			}
			// the note line is hidden when the category is blank
			boolean categoryEmpty = TextUtils.isEmpty(category != null ? category.trim() : null);
			if (categoryEmpty) {
				dirtyFlags |= 0x20L;
			}
			else {
				dirtyFlags |= 0x10L;
			}
			noteVisibility = categoryEmpty ? View.GONE : View.VISIBLE;
		}
		if ((dirtyFlags & 0x8L) != 0) {
			// Formatting runs only for a nonzero amount, so formatCurrency is never called with
			// zero here.
			amountText = CurrencyDisplayHelper.formatCurrency(amount, getRoot().getContext());
		}
		if ((dirtyFlags & 0x80L) != 0) {
			rateText = CurrencyDisplayHelper.formatCurrency(rate, getRoot().getContext());
		}
		if ((dirtyFlags & 0x3L) != 0) {
			TextViewBindingAdapter.setText(this.amountView, hasAmount ? amountText : null);
			TextViewBindingAdapter.setText(this.dateView, dateText);
			// A zero rate leaves rateText null, so subtitleView is cleared instead of showing a
			// formatted zero.
			TextViewBindingAdapter.setText(this.subtitleView, hasRate ? rateText : null);
			TextViewBindingAdapter.setText(this.noteView, category);
			this.noteView.setVisibility(noteVisibility);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
	flag mapping end*/
}
