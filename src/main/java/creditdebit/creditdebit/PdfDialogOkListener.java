/*
 * Button handler for the notice shown after a PDF export. A click only dismisses the dialog, and
 * nothing happens when the dialog is null.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class PdfDialogOkListener implements DialogInterface.OnClickListener {
    final ItemSummaryFragment fragment;

    PdfDialogOkListener(ItemSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
