/*
 * Final step of the delete chain: takes the activity and position stored in the
 * ConfirmDeleteListener and runs deleteEntries for that row.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class DeleteActionListener implements DialogInterface.OnClickListener {
    final ConfirmDeleteListener confirmListener;
    DeleteActionListener(ConfirmDeleteListener listener){
        this.confirmListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        confirmListener.activity.deleteEntries(confirmListener.position);
    }
}
