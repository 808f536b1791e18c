/*
 * Dialog click handler that dismisses the clicked dialog when it is non-null, whichever button was
 * pressed.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class OkDismissListener implements DialogInterface.OnClickListener {

    final AccountsActivity activity;

    OkDismissListener(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
