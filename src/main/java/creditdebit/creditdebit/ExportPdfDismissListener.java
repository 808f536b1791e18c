/*
 * Positive-button handler for the PDF export notice; it closes the dialog passed to it and ignores
 * a null dialog.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class ExportPdfDismissListener implements DialogInterface.OnClickListener {
    final ItemAmountFragment owner;

    ExportPdfDismissListener(ItemAmountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
