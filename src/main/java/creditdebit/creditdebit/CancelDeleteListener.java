/*
 * Negative button of the second delete confirmation: it only dismisses the dialog and holds the
 * ConfirmDeleteListener it was given.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ConfirmDeleteListener confirmListener;
    CancelDeleteListener(ConfirmDeleteListener listener){
        this.confirmListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
