/*
 * Concrete binding for the bookmark layout, with no binding variables. The constructor has
 * ViewDataBinding.mapBindings fill a nine-slot array: the root RelativeLayout goes in slot 0 and
 * each view listed in sViewsWithIds goes at its fixed index. The cast views are then passed up to
 * ActivityBookmarkBinding. The only state is a dirty flag: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import creditdebit.creditdebit.R;

public class ActivityBookmarkBindingImpl extends ActivityBookmarkBinding {
	/**
	 * Slots 1 to 8 belong to views found by id; slot 0 is the root, hence the size of 9 passed to
	 * mapBindings. Slot 3, R.id.totals, becomes totalsLayout.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.listView, 1);
		sViewsWithIds.put(R.id.recyclerView, 2);
		sViewsWithIds.put(R.id.totals, 3);
		sViewsWithIds.put(R.id.creditText, 4);
		sViewsWithIds.put(R.id.creditTotal, 5);
		sViewsWithIds.put(R.id.debitText, 6);
		sViewsWithIds.put(R.id.debitTotal, 7);
		sViewsWithIds.put(R.id.balanceTotal, 8);
	}
	private final RelativeLayout rootLayout;
	private long mDirtyFlags;

	public ActivityBookmarkBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
	}

	private ActivityBookmarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[1], (RecyclerView) bindings[2], (LinearLayout) bindings[3]);
		// -1 marks every bit dirty until invalidateAll, called at the end of construction,
		// replaces it with 1.
		this.mDirtyFlags = -1L;
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		// setRootTag ties this binding to the root view after the root's own tag has been cleared.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from invalidateAll until the next executeBindings clears the flag.
			if (this.mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// With nothing to bind, clearing the flag under the lock is the whole pass, and it
			// makes hasPendingBindings report false.
			this.mDirtyFlags = 0;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this layout declares no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
