package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class MessengerShareListener implements View.OnClickListener {

    final InvoiceActivity invoiceActivity;
    final BottomSheetDialog dialog;

    MessengerShareListener(InvoiceActivity invoiceActivity, BottomSheetDialog dialog) {
        this.invoiceActivity = invoiceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, invoiceActivity.shareUri);
        share.setType("image/*");
        // Naming one package means the launch fails, rather than showing a chooser, when that app
        // is absent.
        share.setPackage("com.facebook.orca");
        try {
            invoiceActivity.startActivity(share);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
        dialog.dismiss();
    }
}
