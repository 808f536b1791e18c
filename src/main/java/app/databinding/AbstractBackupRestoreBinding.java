/*
 * Declares the view handles for the backup and restore screen: the constructor stores the two
 * TextViews found by id in final fields, and the static inflate methods build a binding from
 * R.layout.activity_backup_restore. Subclasses implement setActivity, which stores the click
 * handler in mActivity.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import creditdebit.creditdebit.BackupRestore;
import creditdebit.creditdebit.R;

public abstract class AbstractBackupRestoreBinding extends ViewDataBinding {
    public final TextView autosyncText;
    protected BackupRestore.ButtonHandler mActivity;


    public final TextView lastBackupTime;


    protected AbstractBackupRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           TextView autosyncText, TextView lastBackupTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autosyncText = autosyncText;
        this.lastBackupTime = lastBackupTime;
    }

    public static AbstractBackupRestoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToParent false, so the caller must place getRoot() in
     * the view hierarchy itself; the component argument is passed unchanged to inflateInternal.
     */
    @Deprecated
    public static AbstractBackupRestoreBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_backup_restore, null, false, component);
    }

    public abstract void setActivity(BackupRestore.ButtonHandler activity);
}
