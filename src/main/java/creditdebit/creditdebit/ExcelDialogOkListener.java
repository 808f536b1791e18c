/*
 * Button handler for the notice shown after an Excel export. A click only dismisses the dialog,
 * and nothing happens when the dialog is null.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class ExcelDialogOkListener implements DialogInterface.OnClickListener {
    final ItemSummaryFragment fragment;

    ExcelDialogOkListener(ItemSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
