/*
 * Positive action of the first delete dialog: instead of deleting, it opens a second "sure"
 * dialog. That dialog's Delete button goes to DeleteActionListener and its Cancel button to
 * CancelDeleteListener. Both receive this listener, so the activity and row position travel with
 * them.
 */
package creditdebit.creditdebit;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final BusinessActivity activity;
    /**
     * Adapter position of the row chosen in the popup, read later by DeleteActionListener.
     */
    final int position;

    ConfirmDeleteListener(BusinessActivity activity, int position){
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.MyDialogTheme);
        builder.setTitle(activity.getResources().getString(R.string.sure));
        builder.setPositiveButton(activity.getResources().getString(R.string.Delete),
                new DeleteActionListener(this));
        builder.setNegativeButton(activity.getResources().getString(R.string.Cancel),
                new CancelDeleteListener(this));
        builder.create().show();
    }

}
