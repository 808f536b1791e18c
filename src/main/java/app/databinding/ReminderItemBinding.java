/*
 * Binds the reminder item layout onto a SummaryCardBinding base. The constructor maps an 8-slot
 * view array, passes slots 1 to 7 as constructor arguments in the base class's order and keeps the
 * LinearLayout root at slot 0 privately. No variables are bound and executeBindings only clears
 * the dirty flags, so displayed content has to be set on the views directly by the code holding
 * this binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;

public class ReminderItemBinding extends SummaryCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All seven non-root views are found by id, and the casts below depend on these slot
        // numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.media_card_view, 1);
        sViewsWithIds.put(R.id.nameTV, 2);
        sViewsWithIds.put(R.id.overdueDate, 3);
        sViewsWithIds.put(R.id.amountTV, 4);
        sViewsWithIds.put(R.id.dateTV, 5);
        sViewsWithIds.put(R.id.removeTV, 6);
        sViewsWithIds.put(R.id.reminderTV, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ReminderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ReminderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: slot 4 (the amountTV id) is passed first, and
        // slot 1 (the media_card_view id), the only CardView, is passed third.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single markDirty bit keeps hasPendingBindings true until the empty pass runs.
            mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
