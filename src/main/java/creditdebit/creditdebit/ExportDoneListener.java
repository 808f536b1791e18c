/*
 * Acts as the OK button of the Excel export-finished dialog; it only dismisses that dialog, and
 * only when one is passed.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class ExportDoneListener implements DialogInterface.OnClickListener {
    final ItemActivity activity;
    ExportDoneListener(ItemActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
