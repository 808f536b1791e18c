/*
 * Wires the item editor's save button to a SaveClickHandler. The constructor maps 14 slots, clears
 * the tags of the root and the save button, and marks everything dirty. setViewModel, or
 * setVariable with id 4, stores the handler and schedules a rebind. executeBindings then drains
 * the dirty bits and gives saveButton one reused delegate that forwards clicks to SaveClicked, or
 * a null listener when the handler is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import creditdebit.creditdebit.ItemEditorActivity;
import creditdebit.creditdebit.R;

public class ItemEditorBindingImpl extends ItemEditorBinding  {

    /**
     * Slots 2 to 13 come from view ids; slot 0 (the root) and slot 1 (the save button) are found
     * by their tags.
     */
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.adLayout, 2);
        sViewIdMap.put(R.id.entry_card_view, 3);
        sViewIdMap.put(R.id.empty_view, 4);
        sViewIdMap.put(R.id.itemLayout, 5);
        sViewIdMap.put(R.id.itemInButton, 6);
        sViewIdMap.put(R.id.itemOutButton, 7);
        sViewIdMap.put(R.id.quantityEditText, 8);
        sViewIdMap.put(R.id.amountTextLayout, 9);
        sViewIdMap.put(R.id.amountEditText, 10);
        sViewIdMap.put(R.id.notesEditText, 11);
        sViewIdMap.put(R.id.dateTextView, 12);
        sViewIdMap.put(R.id.timeTextView, 13);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private ItemEditorClickDelegate mClickDelegate;
    // State
    private long mDirtyFlags = -1;

    public ItemEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the highest mapped slot, 13, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewIdMap));
    }
    private ItemEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional arguments: slot 1 becomes saveButton and slot 13 timeTextView, in the order
        // the base constructor declares.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // saveButton is the only child view with a binding expression, so its tag is the only
        // child tag cleared.
        this.saveButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-refresh bit 0x2, dropping any pending handler bit; the 0x3 test
                // still rereads the handler.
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((ItemEditorActivity.SaveClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ItemEditorActivity.SaveClickHandler ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear are done together under the lock, so a setViewModel during this pass
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemEditorActivity.SaveClickHandler viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickJavaLangObjectNullViewModelSaveClicked = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null handler leaves the listener null, which removes any earlier save listener
                // from the button.
                if (viewModel != null) {
                    // read viewModel::SaveClicked
                    viewModelOnClickJavaLangObjectNullViewModelSaveClicked = (((mClickDelegate == null) ? (mClickDelegate = new ItemEditorClickDelegate()) : mClickDelegate).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.saveButton.setOnClickListener(viewModelOnClickJavaLangObjectNullViewModelSaveClicked);
        }
    }
    // Listener Stub Implementations
    public static class ItemEditorClickDelegate implements android.view.View.OnClickListener {
        private ItemEditorActivity.SaveClickHandler value;
        public ItemEditorClickDelegate setValue(ItemEditorActivity.SaveClickHandler viewModel) {
            this.value = viewModel;
            // Tests the stored field rather than the argument, which gives the same result because
            // the field was just assigned.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reads the handler at click time, so a later setValue takes effect without
            // reattaching the delegate.
            this.value.SaveClicked(arg0);
        }
    }
}
