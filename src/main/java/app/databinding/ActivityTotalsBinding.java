/*
 * Binds the totals layout onto an ActivityCashCalculatorBinding base. The constructor maps a
 * 17-slot view array, casts slots 1 to 16 into the base class's constructor parameters and keeps
 * slot 0, a RelativeLayout root, privately. No variables are bound, so executeBindings only clears
 * the dirty flags. The binding's role is to give typed access to the located views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.R;

public class ActivityTotalsBinding extends ActivityCashCalculatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every non-root view is found by id. Slot numbers 1 to 16 here must match the casts
        // passed to the super constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adLayout, 1);
        sViewsWithIds.put(R.id.totalAmountView, 2);
        sViewsWithIds.put(R.id.amountToMatchView, 3);
        sViewsWithIds.put(R.id.amountToMatchEditText, 4);
        sViewsWithIds.put(R.id.remainingAmountView, 5);
        sViewsWithIds.put(R.id.notesView, 6);
        sViewsWithIds.put(R.id.recyclerview, 7);
        sViewsWithIds.put(R.id.totalView, 8);
        sViewsWithIds.put(R.id.totalNotesView, 9);
        sViewsWithIds.put(R.id.totalAmountNumberView, 10);
        sViewsWithIds.put(R.id.onlineView, 11);
        sViewsWithIds.put(R.id.onlineAmountView, 12);
        sViewsWithIds.put(R.id.finalTotalView, 13);
        sViewsWithIds.put(R.id.finalAmountView, 14);
        sViewsWithIds.put(R.id.clearButton, 15);
        sViewsWithIds.put(R.id.shareButton, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTotalsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 plus the sixteen id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTotalsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base class constructor, not the slot order. For example,
        // slot 15 (the clearButton id) is passed fourth, cast to Button.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root is found by its binding tag rather than by an id, so its tag is cleared after
        // mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single markDirty bit, so one binding pass runs and hasPendingBindings turns
        // false once it finishes.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
        // No view depends on data here, so a pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
