/*
 * Handles OK on the notice sharePdf shows after a PDF export, dismissing that dialog when
 * non-null; it keeps the activity it was given.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class PdfExportDialogListener implements DialogInterface.OnClickListener {
    final AccountSummaryActivity activity;

    PdfExportDialogListener( AccountSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which) {
        if ( dialog != null ) {
            dialog.dismiss();
        }
    }
}
