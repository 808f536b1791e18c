/*
 * Shares the message text and the invoice image at shareUri through the system chooser, then
 * closes the bottom sheet whether or not the launch worked.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class ShareChooserListener implements View.OnClickListener {

    final InvoiceActivity invoiceActivity;
    final String message;
    final BottomSheetDialog dialog;

    ShareChooserListener(InvoiceActivity invoiceActivity, String message, BottomSheetDialog dialog) {
        this.invoiceActivity = invoiceActivity;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, message);
        share.putExtra(Intent.EXTRA_STREAM, invoiceActivity.shareUri);
        // Grants the chosen app read access to the content URI in EXTRA_STREAM; without this
        // grant, the receiver may be refused access to the image.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        try {
            invoiceActivity.startActivity(Intent.createChooser(share, invoiceActivity.getResources().getText(R.string.share)));
        } catch (android.content.ActivityNotFoundException ignored) {
        }
        dialog.dismiss();
    }
}
