/*
 * Opens an SMS composer addressed to the number held in the transaction's category field,
 * prefilled with the message, then closes the sheet; no image is attached.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ledger.Transaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class SmsShareListener implements View.OnClickListener {

    final InvoiceActivity invoiceActivity;
    final Transaction transaction;
    final String message;
    final BottomSheetDialog dialog;

    SmsShareListener(InvoiceActivity invoiceActivity, Transaction transaction, String message,
                     BottomSheetDialog dialog) {
        this.invoiceActivity = invoiceActivity;
        this.transaction = transaction;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String smsNumber = transaction.getCategory();
        // The sms: URI carries the recipient; string concatenation turns a null category into the
        // text null, and an empty one leaves just sms:.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + smsNumber));
        sendIntent.putExtra("sms_body", message);
        try {
            invoiceActivity.startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
        dialog.dismiss();
    }
}
