/*
 * Click handler that closes the given bottom sheet dialog; it keeps the activity reference, but
 * onClick only dismisses the dialog.
 */
package creditdebit.creditdebit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class DismissListener implements View.OnClickListener {

    final InvoiceActivity invoiceActivity;
    final BottomSheetDialog dialog;

    DismissListener(InvoiceActivity invoiceActivity, BottomSheetDialog dialog) {
        this.invoiceActivity = invoiceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
