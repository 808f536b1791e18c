/*
 * Sends the stored URIs directly to a single package named in the code, without a chooser. The
 * intent is ACTION_SEND_MULTIPLE with the URIs as EXTRA_STREAM, read permission granted and the
 * type application/pdf. When that package is missing, the ActivityNotFoundException is caught and
 * nothing is launched. The bottom sheet is dismissed afterwards whether or not the launch worked.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

class TransactionActivity$WhatsAppShareListener implements View.OnClickListener {
	final TransactionActivity activity;
	final ArrayList uris;
	final BottomSheetDialog dialog;

	TransactionActivity$WhatsAppShareListener(TransactionActivity activity, ArrayList uris, BottomSheetDialog dialog) {
		this.activity = activity;
		this.uris = uris;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        Intent objectIntent;
        objectIntent = new Intent();
        objectIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        objectIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        objectIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        objectIntent.setType("application/pdf");
        objectIntent.setPackage("com.whatsapp");
        try {
            activity.startActivity(objectIntent);
        } catch (ActivityNotFoundException ignored) {
        }

		dialog.dismiss();
	}
}
