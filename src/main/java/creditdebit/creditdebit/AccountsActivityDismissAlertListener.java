/*
 * Dialog click handler that acts only on a non-null dialog: it first dismisses the activity's
 * progress dialog if it exists and is showing, then dismisses the clicked dialog.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class AccountsActivityDismissAlertListener implements DialogInterface.OnClickListener {

    final AccountsActivity activity;

    AccountsActivityDismissAlertListener(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (dialog != null) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            dialog.dismiss();
        }
    }
}
