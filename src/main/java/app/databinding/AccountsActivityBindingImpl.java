/*
 * Connects the accounts screen's three banner controls to a BannerClickHandler through click
 * listeners, and tracks when that wiring must be redone. The constructor maps 32 views from the
 * inflated hierarchy and passes them to AccountsBinding. It then calls invalidateAll so a first
 * pass is pending. setViewModel stores the handler and sets bit 0. executeBindings takes and
 * clears the dirty bits under a lock and, if bit 0 or bit 1 was set, points driveConnectButton,
 * driveLaterButton and removeAdsBanner at reusable delegates that forward each click to the
 * handler, or clears their listeners when no handler is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import creditdebit.creditdebit.AccountsActivity;
import creditdebit.creditdebit.R;

public class AccountsActivityBindingImpl extends AccountsBinding {

    /**
     * Maps layout view IDs to slots 4 to 31 of the array that mapBindings fills. Slots 0 to 3 are
     * not listed here and are filled through the views' tags: the root and the three views that
     * receive listeners.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawer_layout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.businessLayout, 6);
        sViewsWithIds.put(R.id.businessName, 7);
        sViewsWithIds.put(R.id.coordinator, 8);
        sViewsWithIds.put(R.id.appbar, 9);
        sViewsWithIds.put(R.id.toolbar2, 10);
        sViewsWithIds.put(R.id.googlebackup, 11);
        sViewsWithIds.put(R.id.backupTextView, 12);
        sViewsWithIds.put(R.id.linearLayout, 13);
        sViewsWithIds.put(R.id.subscribeTV, 14);
        sViewsWithIds.put(R.id.allAccounts, 15);
        sViewsWithIds.put(R.id.debitAccounts, 16);
        sViewsWithIds.put(R.id.creditAccounts, 17);
        sViewsWithIds.put(R.id.categoryAccounts, 18);
        sViewsWithIds.put(R.id.recyclerView, 19);
        sViewsWithIds.put(R.id.bottomView, 20);
        sViewsWithIds.put(R.id.buttons, 21);
        sViewsWithIds.put(R.id.transaction, 22);
        sViewsWithIds.put(R.id.addAccount, 23);
        sViewsWithIds.put(R.id.total, 24);
        sViewsWithIds.put(R.id.creditText, 25);
        sViewsWithIds.put(R.id.creditTotal, 26);
        sViewsWithIds.put(R.id.debitText, 27);
        sViewsWithIds.put(R.id.debitTotal, 28);
        sViewsWithIds.put(R.id.balanceTotal, 29);
        sViewsWithIds.put(R.id.navigation, 30);
        sViewsWithIds.put(R.id.navView, 31);
    }
    /**
     * Root RelativeLayout from slot 0, used here only so the constructor can clear its tag.
     */
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Forwards a click to the stored handler's onDriveConnectClick.
     */
    public static class FirstClickDelegate
            implements android.view.View.OnClickListener{
        private AccountsActivity.BannerClickHandler value;
        /**
         * Returns null when given a null handler, so setOnClickListener receives null and the view
         * keeps no delegate whose onClick would dereference a null handler.
         */
        public FirstClickDelegate setValue(AccountsActivity.BannerClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Relies on setValue having stored a non-null handler; executeBindings installs a delegate
         * only when the handler is non-null.
         */
        @Override
        public void onClick(android.view.View arg0) {
            value.onDriveConnectClick(arg0);
        }
    }
    /**
     * Forwards a click to onDriveLaterClick; setValue follows the same null rule as the first
     * delegate.
     */
    public static class SecondClickDelegate
            implements android.view.View.OnClickListener{
        private AccountsActivity.BannerClickHandler value;
        public SecondClickDelegate setValue(AccountsActivity.BannerClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onDriveLaterClick(arg0);
        }
    }
    /**
     * Forwards a click to onRemoveAdsClick; setValue follows the same null rule as the first
     * delegate.
     */
    public static class ThirdClickDelegate
            implements android.view.View.OnClickListener{
        private AccountsActivity.BannerClickHandler value;
        public ThirdClickDelegate setValue(AccountsActivity.BannerClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onRemoveAdsClick(arg0);
        }
    }
    /**
     * These delegates are created on the first pass that has a handler and cached here, so later
     * passes swap the handler through setValue instead of allocating new listeners.
     */
    private FirstClickDelegate mViewModelOnDriveConnectClickAndroidViewViewOnClickListener;
    private SecondClickDelegate mViewModelOnDriveLaterClickAndroidViewViewOnClickListener;
    private ThirdClickDelegate mViewModelOnRemoveAdsClickAndroidViewViewOnClickListener;
    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;
    /**
     * Copies and zeroes the flags inside the lock, so a setViewModel that sets bit 0 after the
     * copy leaves that bit set for the next pass. Example: the constructor leaves 0x2 and a later
     * setViewModel makes it 0x3; both pass the 0x3 mask and rewire all three views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals stay null when there is no handler, and the null then reaches
        // setOnClickListener.
        SecondClickDelegate viewModelOnDriveLaterClickAndroidViewViewOnClickListener = null;
        ThirdClickDelegate viewModelOnRemoveAdsClickAndroidViewViewOnClickListener = null;
        FirstClickDelegate viewModelOnDriveConnectClickAndroidViewViewOnClickListener = null;
        // The handler is read once, so all three delegates in one pass wrap the same instance.
        AccountsActivity.BannerClickHandler viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.onRemoveAdsClick
                viewModelOnRemoveAdsClickAndroidViewViewOnClickListener = (((mViewModelOnRemoveAdsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRemoveAdsClickAndroidViewViewOnClickListener = new ThirdClickDelegate()) : mViewModelOnRemoveAdsClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel.onDriveLaterClick
                viewModelOnDriveLaterClickAndroidViewViewOnClickListener = (((mViewModelOnDriveLaterClickAndroidViewViewOnClickListener == null) ? (mViewModelOnDriveLaterClickAndroidViewViewOnClickListener = new SecondClickDelegate()) : mViewModelOnDriveLaterClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel.onDriveConnectClick
                viewModelOnDriveConnectClickAndroidViewViewOnClickListener = (((mViewModelOnDriveConnectClickAndroidViewViewOnClickListener == null) ? (mViewModelOnDriveConnectClickAndroidViewViewOnClickListener = new FirstClickDelegate()) : mViewModelOnDriveConnectClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        // Runs even when the listeners are null, which removes the listeners left by a previous
        // handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.driveConnectButton.setOnClickListener(viewModelOnDriveConnectClickAndroidViewViewOnClickListener);
            this.driveLaterButton.setOnClickListener(viewModelOnDriveLaterClickAndroidViewViewOnClickListener);
            this.removeAdsBanner.setOnClickListener(viewModelOnRemoveAdsClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Stores the handler before marking bit 0, so the pass that requestRebind schedules reads the
     * new value. The bit is ORed in, so a pending bit 1 is kept. Property id 4 is also reported to
     * change listeners.
     */
    @Override
    public void setViewModel(AccountsActivity.BannerClickHandler ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Returns true while any bit is set: the all-ones initial value, 0x2 after the constructor, or
     * bits that no pass has consumed yet.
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
     * Assigns rather than ORs, so the flags become exactly 0x2, dropping the initial all-ones
     * value; bit 1 alone passes the 0x3 mask in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * mapBindings walks root and fills a 32-slot array, indices 0 to 31, using the ID table and
     * the views' tags; the private constructor then unpacks that array.
     */
    public AccountsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
    }
    /**
     * Views are handed to AccountsBinding by position in its declared parameter order, with 0
     * observed local fields. The indices are not ascending, so moving a cast changes which field
     * each view lands in.
     */
    private AccountsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (com.google.android.material.navigation.NavigationView) bindings[31]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[22]
        );
        // Clears the tags that located the tagged views, so they are not mistaken for binding
        // markers later.
        this.driveConnectButton.setTag(null);
        this.driveLaterButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.removeAdsBanner.setTag(null);
        // Registers this binding on root so it can be looked up from the view.
        setRootTag(root);
        // Schedules the first pass; the three views get their listeners only when that pass runs.
        invalidateAll();
    }

    /**
     * No variable is accepted by id, so the handler can be supplied only through setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, since the local field count is 0, so there is never a change to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
