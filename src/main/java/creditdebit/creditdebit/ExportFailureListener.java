/*
 * Handles a failed Drive update of an existing backup: cancels the activity's progress dialog and
 * shows the not-exported toast, like BackupRestore's upload-failure handler.
 */
package creditdebit.creditdebit;

import com.google.android.gms.tasks.OnFailureListener;

class ExportFailureListener implements OnFailureListener {
    final BackupRestore restore;
    ExportFailureListener(BackupRestore restore){
        this.restore = restore;
    }
    @Override
    public void onFailure(Exception e) {
        restore.progressDialog.cancel();
        restore.showToast(restore.getResources()
                .getString(R.string.data_not_exported));
    }
}
