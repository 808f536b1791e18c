/*
 * Failure callback for a Play services task that cancels the activity's progress dialog, which
 * must be non-null when a failure arrives.
 */
package creditdebit.creditdebit;

import com.google.android.gms.tasks.OnFailureListener;

class CancelOnFailureListener implements OnFailureListener {

    final AccountsActivity activity;

    CancelOnFailureListener(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        activity.progressDialog.cancel();
    }
}
