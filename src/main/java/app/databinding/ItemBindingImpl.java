/*
 * Connects five views of the item screen to an ItemClickHandlers object. The constructor maps the
 * layout into 17 slots, passes the typed views to the base class and schedules a first pass.
 * setHandler stores the handler and sets a flag. executeBindings clears the flags under a lock,
 * lazily creates the five listener objects, rebinds them to the current handler and installs them,
 * or installs null when there is no handler. The listener objects live in fields and are reused on
 * every later pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.ItemActivity;
import creditdebit.creditdebit.R;

public class ItemBindingImpl extends ItemBinding {

    /**
     * Slots 6 to 16 come from these ids; slots 0 to 5 are the root and the five clickable text
     * views, found by binding tags. The 17 passed to mapBindings is the highest slot plus one.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.coordinator, 7);
        sViewsWithIds.put(R.id.appbar, 8);
        sViewsWithIds.put(R.id.toolbar2, 9);
        sViewsWithIds.put(R.id.selectItem, 10);
        sViewsWithIds.put(R.id.searchItem, 11);
        sViewsWithIds.put(R.id.recyclerview, 12);
        sViewsWithIds.put(R.id.bottomView, 13);
        sViewsWithIds.put(R.id.buttons, 14);
        sViewsWithIds.put(R.id.totalItem, 15);
        sViewsWithIds.put(R.id.adLayout, 16);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // variables
    @Nullable
    private SummaryClickListener summaryClickListener;
    /**
     * Stays null until a pass sees a non-null handler, then is kept and rebound on later passes.
     */
    @Nullable
    private AddItemClickListener addItemClickListener;
    @Nullable
    private AllItemsClickListener allItemsClickListener;
    @Nullable
    private LowStockClickListener lowStockClickListener;
    @Nullable
    private CategoriesClickListener categoriesClickListener;

    public ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    /**
     * Casts must follow ItemBinding's parameter order. For example, slot 5 goes to buttonText as
     * the second argument and slot 1 to selectItemText as the third.
     */
    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.HorizontalScrollView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing tags on the five clickable views and the root removes the markers that
        // mapBindings read, and setRootTag links the root back to this binding.
        this.buttonText.setTag(null);
        this.itemCountText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchText.setTag(null);
        this.selectItemText.setTag(null);
        this.totalText.setTag(null);
        setRootTag(root);
        // The field initializer has already set the flags to -1; this call sets them to 2, so the
        // first pass runs even if setHandler is never called.
        invalidateAll();
    }

    /**
     * True while either bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites a pending bit 1 with 2. No update is lost, because both bits lead to the same
     * full rebind from the current handler.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Null is accepted; the next pass then installs null listeners on all five views.
     */
    @Override
    public void setHandler(@Nullable ItemActivity.ItemClickHandlers handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // binding id of the handler variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Copying and clearing the flags under the lock lets a setHandler call made during this pass
     * set a fresh bit and get its own later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field references
        ItemActivity.ItemClickHandlers localHandler = handler;
        
        // Resolved references
        SummaryClickListener handlerOnSummaryClickListener = null;
        AddItemClickListener handlerOnAddItemClickListener = null;
        CategoriesClickListener handlerOnCategoriesClickListener = null;
        LowStockClickListener handlerOnLowStockClickListener = null;
        AllItemsClickListener handlerOnAllItemsClickListener = null;

        // Step 0: Evaluate key data
        if ((dirtyFlags & 3) != 0) {
            // With a null handler the five locals stay null. For example, after setHandler(null)
            // the flags are 1, 1 & 3 = 1, Step 1 runs, and every click listener is removed.
            if (localHandler != null) {
                {
                    // The first non-null handler creates the listener; later handlers only rebind
                    // it.
                    if (summaryClickListener == null) {
                        summaryClickListener = new SummaryClickListener();
                    }
                    handlerOnSummaryClickListener = summaryClickListener.bind(localHandler);
                }
                {
                    if (addItemClickListener == null) {
                        addItemClickListener = new AddItemClickListener();
                    }
                    handlerOnAddItemClickListener = addItemClickListener.bind(localHandler);
                }
                {
                    if (allItemsClickListener == null) {
                        allItemsClickListener = new AllItemsClickListener();
                    }
                    handlerOnAllItemsClickListener = allItemsClickListener.bind(localHandler);
                }
                {
                    if (lowStockClickListener == null) {
                        lowStockClickListener = new LowStockClickListener();
                    }
                    handlerOnLowStockClickListener = lowStockClickListener.bind(localHandler);
                }
                {
                    if (categoriesClickListener == null) {
                        categoriesClickListener = new CategoriesClickListener();
                    }
                    handlerOnCategoriesClickListener = categoriesClickListener.bind(localHandler);
                }
            }
        }
        // Step 1: Evaluate instructions
        {
            if ((dirtyFlags & 3) != 0) {
                // The wiring is fixed here: buttonText goes to onAllItemsClick, itemCountText to
                // onCategoriesClick, searchText to onAddItemClick, selectItemText to
                // onLowStockClick and totalText to onSummaryClick.
                this.buttonText.setOnClickListener(handlerOnAllItemsClickListener);
                this.itemCountText.setOnClickListener(handlerOnCategoriesClickListener);
                this.searchText.setOnClickListener(handlerOnAddItemClickListener);
                this.selectItemText.setOnClickListener(handlerOnLowStockClickListener);
                this.totalText.setOnClickListener(handlerOnSummaryClickListener);
            }
        }
    }
    // Listener Stub Implementations
    public static class LowStockClickListener implements android.view.View.OnClickListener{
        private ItemActivity.ItemClickHandlers handler;
        /**
         * Returns null for a null handler so the result can go straight to setOnClickListener.
         */
        public LowStockClickListener bind(ItemActivity.ItemClickHandlers handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        /**
         * Calls the stored handler without a null check; executeBindings binds only a non-null
         * handler before it installs this listener.
         */
        @Override
        public void onClick(android.view.View view) {
            this.handler.onLowStockClick(view);
        }
    }
    public static class AddItemClickListener implements android.view.View.OnClickListener{
        private ItemActivity.ItemClickHandlers handler;
        /**
         * Same contract as LowStockClickListener.bind; onClick forwards to onAddItemClick.
         */
        public AddItemClickListener bind(ItemActivity.ItemClickHandlers handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onAddItemClick(view);
        }
    }
    public static class SummaryClickListener implements android.view.View.OnClickListener{
        private ItemActivity.ItemClickHandlers handler;
        /**
         * Same contract as LowStockClickListener.bind; onClick forwards to onSummaryClick.
         */
        public SummaryClickListener bind(ItemActivity.ItemClickHandlers handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onSummaryClick(view);
        }
    }
    public static class CategoriesClickListener implements android.view.View.OnClickListener{
        private ItemActivity.ItemClickHandlers handler;
        /**
         * Same contract as LowStockClickListener.bind; onClick forwards to onCategoriesClick.
         */
        public CategoriesClickListener bind(ItemActivity.ItemClickHandlers handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onCategoriesClick(view);
        }
    }
    public static class AllItemsClickListener implements android.view.View.OnClickListener{
        private ItemActivity.ItemClickHandlers handler;
        /**
         * Same contract as LowStockClickListener.bind; onClick forwards to onAllItemsClick.
         */
        public AllItemsClickListener bind(ItemActivity.ItemClickHandlers handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onAllItemsClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;

    /**
     * Returns false for every id, so the handler can be set only through setHandler.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
