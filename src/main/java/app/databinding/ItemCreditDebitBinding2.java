package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import creditdebit.creditdebit.R;

/**
 * Binding implementation of the credit/debit item layout.
 */
public class ItemCreditDebitBinding2 extends ItemCreditDebitBinding  {

    /**
     * Maps the layout's views and passes them to the superclass constructor.
     * @param bindingComponent component passed on to the binding
     * @param view root view of the layout
     */
    public ItemCreditDebitBinding2(DataBindingComponent bindingComponent, @NonNull View view) {
        // The bindings array has 5 slots. Slot 0 is the root, found by tag, and slots 1 to 4 come
        // from the ids below.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.credit, 2);
        sViewsWithIds.put(R.id.debit, 3);
        sViewsWithIds.put(R.id.balance, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;

    // create the linear layout and text view.
    private ItemCreditDebitBinding2(DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Arguments follow the superclass order balance, credit, debit, name, which is why the
        // slots are read as 4, 2, 3, 1.
        super(bindingComponent, view, 0
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1;
    /**
     * This layout binds no expressions, so a pass only clears the flags. After it,
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
