/*
 * Connects the backup and restore layout to a BackupRestore.ButtonHandler. The constructor maps
 * the inflated views into eight slots, keeps the root and the five LinearLayouts found by
 * position, and marks the binding dirty. setActivity and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears the flags under the object lock and
 * attaches five cached listeners, each of which forwards a click to one handler method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import creditdebit.creditdebit.BackupRestore;
import creditdebit.creditdebit.R;

public class BackupRestoreBindingImpl extends AbstractBackupRestoreBinding {

    /**
     * Maps a view id to its slot in the bindings array; views listed here are found by id, and the
     * rest are found by their position in the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // Slots 6 and 7 are the two TextViews handed to the superclass; slots 0 to 5 are the root
        // ScrollView and the five clickable LinearLayouts.
        sViewsWithIds.put(R.id.autosyncText, 6);
        sViewsWithIds.put(R.id.lastbackuptime, 7);
    }

    // views
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    private final LinearLayout mboundView3;
    private final LinearLayout mboundView4;
    private final LinearLayout mboundView5;
    // variables
    private BackupClickListener mActivityExportAllDatakotlinViewViewOnClickListener;
    /**
     * One cached listener per handler method; each is created on the first pass that has a
     * non-null activity and is reused afterwards, with only its target replaced.
     */
    private RestoreClickListener mActivityRestoreAllDatakotlinViewViewOnClickListener;
    private BackupExportClickListener mActivityShareBackupFilekotlinViewViewOnClickListener;
    private DropboxClickListener mActivityRestoreLocalBackupkotlinViewViewOnClickListener;
    private SettingsClickListener mActivityDeleteAccountkotlinViewViewOnClickListener;
    // bit 0: bound variable changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;


    /**
     * mapBindings walks root and fills 8 view slots using sViewsWithIds, with no included layouts
     * (the null argument).
     */
    public BackupRestoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private BackupRestoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[6], (TextView) bindings[7]);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2 and requests the first pass, so that pass runs even if
        // setActivity is never called; in that case it leaves all five views without listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setActivity that arrives during
        // this pass sets a bit again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BackupClickListener androidViewViewOnClickListenerNew = null;
        RestoreClickListener androidViewViewOnClickListenerNew1 = null;
        BackupExportClickListener androidViewViewOnClickListenerNew2 = null;
        DropboxClickListener androidViewViewOnClickListenerNew3 = null;
        SettingsClickListener androidViewViewOnClickListenerNew4 = null;
        BackupRestore.ButtonHandler activity = mActivity;
        // Mask 0x3 covers both the setActivity bit and the full-rebind bit; for example, 0x2 after
        // the constructor and 0x1 after setActivity both pass, and either one recomputes all five
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null activity all five locals stay null, so the setOnClickListener calls
            // below remove any listeners left from an earlier handler.
            if (activity != null) {
                // read activity::onDriveExportClick
                androidViewViewOnClickListenerNew = (mActivityExportAllDatakotlinViewViewOnClickListener == null) ? (mActivityExportAllDatakotlinViewViewOnClickListener = new BackupClickListener()) : mActivityExportAllDatakotlinViewViewOnClickListener;
                // read activity::onRestoreClick
                androidViewViewOnClickListenerNew1 = (mActivityRestoreAllDatakotlinViewViewOnClickListener == null) ? (mActivityRestoreAllDatakotlinViewViewOnClickListener = new RestoreClickListener()) : mActivityRestoreAllDatakotlinViewViewOnClickListener;
                // read activity::onBackupClick
                androidViewViewOnClickListenerNew2 = (mActivityShareBackupFilekotlinViewViewOnClickListener == null) ? (mActivityShareBackupFilekotlinViewViewOnClickListener = new BackupExportClickListener()) : mActivityShareBackupFilekotlinViewViewOnClickListener;
                // read activity::onLocalRestoreClick
                androidViewViewOnClickListenerNew3 = (mActivityRestoreLocalBackupkotlinViewViewOnClickListener == null) ? (mActivityRestoreLocalBackupkotlinViewViewOnClickListener = new DropboxClickListener()) : mActivityRestoreLocalBackupkotlinViewViewOnClickListener;
                // read activity::onDeleteAccountClick
                androidViewViewOnClickListenerNew4 = (mActivityDeleteAccountkotlinViewViewOnClickListener == null) ? (mActivityDeleteAccountkotlinViewViewOnClickListener = new SettingsClickListener()) : mActivityDeleteAccountkotlinViewViewOnClickListener;



                // setActivity returns the listener itself when the handler is non-null, so each
                // local ends up holding the cached instance, now aimed at activity.
                androidViewViewOnClickListenerNew = androidViewViewOnClickListenerNew.setActivity(activity);
                androidViewViewOnClickListenerNew1 = androidViewViewOnClickListenerNew1.setActivity(activity);
                androidViewViewOnClickListenerNew2 = androidViewViewOnClickListenerNew2.setActivity(activity);
                androidViewViewOnClickListenerNew3 = androidViewViewOnClickListenerNew3.setActivity(activity);
                androidViewViewOnClickListenerNew4 = androidViewViewOnClickListenerNew4.setActivity(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // View 1 goes to onDeleteAccountClick, view 2 to onBackupClick, view 3 to
            // onLocalRestoreClick, view 4 to onDriveExportClick and view 5 to onRestoreClick, each
            // through the listener class whose onClick calls that method.
            this.mboundView1.setOnClickListener(androidViewViewOnClickListenerNew4);
            this.mboundView2.setOnClickListener(androidViewViewOnClickListenerNew2);
            this.mboundView3.setOnClickListener(androidViewViewOnClickListenerNew3);
            this.mboundView4.setOnClickListener(androidViewViewOnClickListenerNew);
            this.mboundView5.setOnClickListener(androidViewViewOnClickListenerNew1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActivity(BackupRestore.ButtonHandler Activity) {
        // The field is assigned before the bit is set, so the rebind that follows reads the new
        // handler.
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending 0x1 bit, but 0x2 alone passes the 0x3 mask in
            // executeBindings, so the next pass still rewires every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class BackupClickListener implements View.OnClickListener {
        private BackupRestore.ButtonHandler value;

        /**
         * Stores the target and returns this, or null when the target is null so that the caller
         * installs no listener; the four classes below follow the same pattern.
         */
        public BackupClickListener setActivity(BackupRestore.ButtonHandler value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value has to be set before the listener is attached; executeBindings attaches
            // listeners only after giving them a non-null activity.
            this.value.onDriveExportClick(arg0);
        }
    }

    public static class RestoreClickListener implements View.OnClickListener {
        private BackupRestore.ButtonHandler value;

        public RestoreClickListener setActivity(BackupRestore.ButtonHandler value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onRestoreClick(arg0);
        }
    }

    public static class BackupExportClickListener implements View.OnClickListener {
        private BackupRestore.ButtonHandler value;

        public BackupExportClickListener setActivity(BackupRestore.ButtonHandler value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onBackupClick(arg0);
        }
    }

    public static class DropboxClickListener implements View.OnClickListener {
        private BackupRestore.ButtonHandler value;

        public DropboxClickListener setActivity(BackupRestore.ButtonHandler value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onLocalRestoreClick(arg0);
        }
    }

    public static class SettingsClickListener implements View.OnClickListener {
        private BackupRestore.ButtonHandler value;

        public SettingsClickListener setActivity(BackupRestore.ButtonHandler value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onDeleteAccountClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the handler can be set only by calling setActivity
        // directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
