package creditdebit.creditdebit;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {

    final AccountsActivity activity;
    final String name;

    ConfirmActionListener(AccountsActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Restores the Drive file whose id was fixed at construction, whichever button was pressed.
        activity.restoreFromDrive(name);
    }
}
