/*
 * Gives the last-transaction layout a binding object with no bound expressions. The constructor
 * maps nine views into the superclass fields. The dirty flag exists only so hasPendingBindings
 * reports a pass until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import creditdebit.creditdebit.R;

public class LastTransactionBindingImpl extends LastTransactionBinding {

    /**
     * Slots 1 to 8 are found by view ID; slot 0, the root, comes from its tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchAccount, 1);
        sViewsWithIds.put(R.id.heading, 2);
        sViewsWithIds.put(R.id.nameText, 3);
        sViewsWithIds.put(R.id.creditText, 4);
        sViewsWithIds.put(R.id.debitText, 5);
        sViewsWithIds.put(R.id.recyclerview, 6);
        sViewsWithIds.put(R.id.total, 7);
        sViewsWithIds.put(R.id.totalAccounts, 8);
    }
    /**
     * Starts with every bit set, so a pass is reported as pending even before invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Clears under the same lock that hasPendingBindings uses, so that check turns false once a
     * pass has run.
     */
    @Override
    protected void executeBindings() {
        // this layout has no bound expressions; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    /**
     * Bit 0 is the only bit this binding uses; the flags are overwritten with it and a pass is
     * scheduled.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * mapBindings fills 9 slots, indices 0 to 8.
     */
    public LastTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private LastTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
        );
        // Only the root's tag is cleared, since the root is the one view located by tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No variable is accepted by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, so there is nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
