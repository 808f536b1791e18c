/*
 * Concrete binding for the add-item layout: it finds its views once and then keeps a single click
 * listener on stockValueView pointed at the current save presenter. The constructor maps the views
 * into an 11-slot array, hands them to the parent's fields and calls invalidateAll. setPresenter
 * and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings consumes those
 * bits to attach the listener or detach it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import creditdebit.creditdebit.AddItemActivity;
import creditdebit.creditdebit.R;

public class AddItemBindingImpl extends AddItemBinding {

    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1 have no entry here, so
     * mapBindings finds those views by their binding tags instead.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.name, 2);
        viewIds.put(R.id.rate, 3);
        viewIds.put(R.id.unit, 4);
        viewIds.put(R.id.category, 5);
        viewIds.put(R.id.openingBalanceView, 6);
        viewIds.put(R.id.openingBalance, 7);
        viewIds.put(R.id.amountView, 8);
        viewIds.put(R.id.stockValue, 9);
        viewIds.put(R.id.lowStockAlert, 10);
    }

    private final RelativeLayout formLayout;
    private ItemClickListener clickListener;
    /**
     * Bit 1 marks a new presenter and bit 2 a full invalidation; executeBindings acts when either
     * is set, which is the dirty & 3 test. The starting value -1 sets every bit, but the
     * constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;

    public AddItemBindingImpl(DataBindingComponent component, View view) {
        // For example, R.id.category maps to slot 5, so bindings[5] is passed as the category
        // argument and ends up in categoryInput.
        this(component, view, mapBindings(component, view, 11, null, viewIds));
    }

    private AddItemBindingImpl(DataBindingComponent component, View view,
                               Object[] bindings) {
        super(component, view, 0
                , (TextInputLayout) bindings[8]
                , (MaterialAutoCompleteTextView) bindings[5]
                , (TextInputEditText) bindings[10]
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[7]
                , (TextInputLayout) bindings[6]
                , (TextInputEditText) bindings[3]
                , (TextView) bindings[1]
                , (TextInputEditText) bindings[9]
                , (MaterialAutoCompleteTextView) bindings[4]
        );
        this.formLayout = (RelativeLayout) bindings[0];
        this.formLayout.setTag(null);
        this.stockValueView.setTag(null);
        setRootTag(view);
        // Forces a first binding pass, so stockValueView's listener state is set even if
        // setPresenter is never called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // The flags are read and reset under the lock. A setter that runs while this pass is in
        // progress then marks fresh bits for the next pass, and its bits are not lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AddItemActivity.SaveButtonListener saveButtonListener = this.presenter;
        ItemClickListener viewOnClickListener = null;
        // The cached listener object is reused across passes and bind only swaps its presenter.
        // With a null presenter the local stays null, so the view below gets a null listener and
        // any earlier one is removed.
        if ((dirty & 3) != 0 && saveButtonListener != null) {
            ItemClickListener itemClickListener2 = this.clickListener;
            if (itemClickListener2 == null) {
                itemClickListener2 = new ItemClickListener();
                this.clickListener = itemClickListener2;
            }
            viewOnClickListener = itemClickListener2.bind(saveButtonListener);
        }
        if ((dirty & 3) != 0) {
            this.stockValueView.setOnClickListener(viewOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setPresenter(AddItemActivity.SaveButtonListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public static class ItemClickListener implements View.OnClickListener {
        private AddItemActivity.SaveButtonListener presenter;

        public ItemClickListener bind(AddItemActivity.SaveButtonListener value) {
            this.presenter = value;
            // Returning null for a null presenter means executeBindings never attaches an instance
            // that has no presenter.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onSaveClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, so the presenter can only be set through
        // setPresenter.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }
}
