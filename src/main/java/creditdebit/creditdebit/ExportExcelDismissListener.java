/*
 * Positive-button handler for the Excel export notice; it dismisses the dialog it is called for
 * and skips the call when that dialog is null.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class ExportExcelDismissListener implements DialogInterface.OnClickListener {
    final ItemAmountFragment owner;

    ExportExcelDismissListener(ItemAmountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
