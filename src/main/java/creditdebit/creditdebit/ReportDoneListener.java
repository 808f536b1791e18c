/*
 * OK-button handler for the dialog shown after a PDF export; it only closes the dialog, and only
 * when one is passed.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class ReportDoneListener implements DialogInterface.OnClickListener {
    final ItemActivity activity;
    ReportDoneListener(ItemActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
