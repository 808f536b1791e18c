/*
 * Concrete binding for a transaction row that only finds its views. It has no variables, so
 * executeBindings just clears the dirty flags. The constructor maps four slots and calls
 * invalidateAll, which leaves the binding marked as pending until the first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import creditdebit.creditdebit.R;

public class TransactionRowBindingImpl extends TransactionRowBinding {

    /**
     * Gives the ids for slots 1 to 3; slot 0, the root LinearLayout, is found by its binding tag.
     */
    private static final SparseIntArray itemIds;

    static {
        itemIds = new SparseIntArray();
        itemIds.put(R.id.name, 1);
        itemIds.put(R.id.purchase, 2);
        itemIds.put(R.id.sale, 3);
    }

    private final LinearLayout rowLayout;
    private long dirtyFlags = -1L;

    public TransactionRowBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, null, itemIds));
    }

    private TransactionRowBindingImpl(DataBindingComponent component, View view,
                                      Object[] bindings) {
        // For example, R.id.purchase maps to slot 2, so bindings[2] is the second argument and
        // becomes purchaseView.
        super(component, view, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rowLayout = (LinearLayout) bindings[0];
        this.rowLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so the pass only resets the flags, which makes
        // hasPendingBindings return false.
        synchronized (this) {
            this.dirtyFlags = 0;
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

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The row declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
