/*
 * Handles OK on the notice shareExcel shows after an Excel export, dismissing that dialog when
 * non-null; it keeps the activity it was given.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class ExcelExportDialogListener implements DialogInterface.OnClickListener {
    final AccountSummaryActivity activity;

   ExcelExportDialogListener( AccountSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
