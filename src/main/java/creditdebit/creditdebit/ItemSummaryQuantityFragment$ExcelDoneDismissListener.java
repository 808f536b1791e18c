/*
 * Positive-button handler for the notice shown after a spreadsheet export. It closes the dialog it
 * is handed and skips the call when that dialog is null.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class ItemSummaryQuantityFragment$ExcelDoneDismissListener implements DialogInterface.OnClickListener {
    final ItemSummaryQuantityFragment this$0;

    ItemSummaryQuantityFragment$ExcelDoneDismissListener(ItemSummaryQuantityFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
