/*
 * Connects five controls of the add screen to an AddActivity.ClickHandler through delegate
 * listeners, and tracks when that wiring is stale. The constructor maps 19 views into
 * AddActivityBinding and calls invalidateAll so the first pass is pending. setViewModel stores the
 * handler and sets bit 0. executeBindings takes and clears the bits under a lock and, when bit 0
 * or bit 1 was set, gives the five views delegates bound to the current handler, or null listeners
 * when there is none.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import creditdebit.creditdebit.AddActivity;
import creditdebit.creditdebit.R;

public class AddActivityBindingImpl extends AddActivityBinding {

    /**
     * Slots 6 to 18 are found by view ID. Slots 0 to 5 are not listed here and come from the
     * views' tags: the root and the five clickable views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.accountImage, 7);
        sViewsWithIds.put(R.id.nameTextField, 8);
        sViewsWithIds.put(R.id.numberTextField, 9);
        sViewsWithIds.put(R.id.switchOptions, 10);
        sViewsWithIds.put(R.id.categoryTextField, 11);
        sViewsWithIds.put(R.id.business, 12);
        sViewsWithIds.put(R.id.balanceTextField, 13);
        sViewsWithIds.put(R.id.radioGroup, 14);
        sViewsWithIds.put(R.id.creditButton, 15);
        sViewsWithIds.put(R.id.debitButton, 16);
        sViewsWithIds.put(R.id.notesTextField, 17);
        sViewsWithIds.put(R.id.buttons, 18);
    }
    /**
     * Root RelativeLayout from slot 0, used here only to clear its tag in the constructor.
     */
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Forwards a click to the stored handler's onAccountListClick.
     */
    public static class FirstClickDelegate
            implements android.view.View.OnClickListener{
        private AddActivity.ClickHandler value;
        /**
         * Returns null for a null handler, so the target view ends up with no listener instead of
         * a delegate that would dereference null.
         */
        public FirstClickDelegate setValue(AddActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onAccountListClick(arg0);
        }
    }
    /**
     * Forwards a click to onCameraClick; setValue returns null for a null handler, like the
     * others.
     */
    public static class SecondClickDelegate
            implements android.view.View.OnClickListener{
        private AddActivity.ClickHandler value;
        public SecondClickDelegate setValue(AddActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onCameraClick(arg0);
        }
    }
    /**
     * Forwards a click to onClearPictureClick; setValue follows the same null rule.
     */
    public static class ThirdClickDelegate
            implements android.view.View.OnClickListener{
        private AddActivity.ClickHandler value;
        public ThirdClickDelegate setValue(AddActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClearPictureClick(arg0);
        }
    }
    /**
     * Forwards a click to onSaveAndCloseClick; setValue follows the same null rule.
     */
    public static class FourthClickDelegate
            implements android.view.View.OnClickListener{
        private AddActivity.ClickHandler value;
        public FourthClickDelegate setValue(AddActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onSaveAndCloseClick(arg0);
        }
    }
    /**
     * Forwards a click to onSaveClick; setValue follows the same null rule.
     */
    public static class FifthClickDelegate
            implements android.view.View.OnClickListener{
        private AddActivity.ClickHandler value;
        public FifthClickDelegate setValue(AddActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onSaveClick(arg0);
        }
    }
    /**
     * Cached after first use, so each later pass reuses the same five listener objects and only
     * swaps their handler.
     */
    private FirstClickDelegate mViewModelOnAccountListClickAndroidViewViewOnClickListener;
    private SecondClickDelegate mViewModelOnCameraClickAndroidViewViewOnClickListener;
    private ThirdClickDelegate mViewModelOnClearPictureClickAndroidViewViewOnClickListener;
    private FourthClickDelegate mViewModelOnSaveAndCloseClickAndroidViewViewOnClickListener;
    private FifthClickDelegate mViewModelOnSaveClickAndroidViewViewOnClickListener;
    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;
    /**
     * Copies and zeroes the flags under the lock, so a setViewModel that lands after the copy
     * keeps its bit for the next pass. The five delegates are prepared independently, so the order
     * in which they are built has no effect.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler is read once, so every delegate in this pass wraps the same instance.
        AddActivity.ClickHandler viewModel = mViewModel;
        // All five locals stay null when the handler is null, which then clears each view's
        // listener below.
        FirstClickDelegate viewModelOnAccountListClickAndroidViewViewOnClickListener = null;
        ThirdClickDelegate viewModelOnClearPictureClickAndroidViewViewOnClickListener = null;
        FourthClickDelegate viewModelOnSaveAndCloseClickAndroidViewViewOnClickListener = null;
        SecondClickDelegate viewModelOnCameraClickAndroidViewViewOnClickListener = null;
        FifthClickDelegate viewModelOnSaveClickAndroidViewViewOnClickListener = null;

        // Example: right after construction the flags are 0x2, and after setViewModel they are
        // 0x3. Either value enters this block, while a flags value of 0 skips all rewiring.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onAccountListClick
                    viewModelOnAccountListClickAndroidViewViewOnClickListener = (((mViewModelOnAccountListClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAccountListClickAndroidViewViewOnClickListener = new FirstClickDelegate()) : mViewModelOnAccountListClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onSaveClick
                    viewModelOnSaveClickAndroidViewViewOnClickListener = (((mViewModelOnSaveClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSaveClickAndroidViewViewOnClickListener = new FifthClickDelegate()) : mViewModelOnSaveClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onSaveAndCloseClick
                    viewModelOnSaveAndCloseClickAndroidViewViewOnClickListener = (((mViewModelOnSaveAndCloseClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSaveAndCloseClickAndroidViewViewOnClickListener = new FourthClickDelegate()) : mViewModelOnSaveAndCloseClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClearPictureClick
                    viewModelOnClearPictureClickAndroidViewViewOnClickListener = (((mViewModelOnClearPictureClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClearPictureClickAndroidViewViewOnClickListener = new ThirdClickDelegate()) : mViewModelOnClearPictureClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onCameraClick
                    viewModelOnCameraClickAndroidViewViewOnClickListener = (((mViewModelOnCameraClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCameraClickAndroidViewViewOnClickListener = new SecondClickDelegate()) : mViewModelOnCameraClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // Wiring: businessText to onAccountListClick, backButton to onCameraClick,
        // removePictureButton to onClearPictureClick, saveAndNewButton to onSaveClick (the form
        // stays open unless editing), secondaryActionText to onSaveAndCloseClick.
        if ((dirtyFlags & 0x3L) != 0) {
            this.businessText.setOnClickListener(viewModelOnAccountListClickAndroidViewViewOnClickListener);
            this.backButton.setOnClickListener(viewModelOnCameraClickAndroidViewViewOnClickListener);
            this.removePictureButton.setOnClickListener(viewModelOnClearPictureClickAndroidViewViewOnClickListener);
            this.secondaryActionText.setOnClickListener(viewModelOnSaveAndCloseClickAndroidViewViewOnClickListener);
            this.saveAndNewButton.setOnClickListener(viewModelOnSaveClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * The handler is stored before bit 0 is ORed in, so the scheduled pass sees it and a pending
     * bit 1 is kept. It also reports property id 4 to change listeners.
     */
    @Override
    public void setViewModel(AddActivity.ClickHandler ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Returns true from construction until a pass consumes the bits, and again after each
     * setViewModel or invalidateAll.
     */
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
     * Overwrites the flags with exactly 0x2, which still passes the 0x3 mask and forces a full
     * rewiring.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * mapBindings fills 19 slots, indices 0 to 18, from the ID table and the views' tags.
     */
    public AddActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    /**
     * Casts are passed in the superclass's parameter order; for example, slot 1 becomes backButton
     * and slot 2 becomes removePictureButton. Reordering the casts moves views between fields.
     */
    private AddActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
        );
        // Clears the tags of the tag-located views once they are mapped.
        this.businessText.setTag(null);
        this.backButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.removePictureButton.setTag(null);
        this.secondaryActionText.setTag(null);
        this.saveAndNewButton.setTag(null);
        // Registers the binding on root, then schedules the first pass; the five views get
        // listeners only when it runs.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No variable is accepted by id; the handler goes in only through setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The local field count is 0, so no observed field can ever change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
