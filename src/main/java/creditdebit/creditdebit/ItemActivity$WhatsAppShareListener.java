/*
 * Uses the same send-multiple flow as the image share listeners, but typed application/pdf, so the
 * receiver gets the list as PDF attachments. The caller supplies the activity that starts the
 * intent, the URI list and the sheet to close, all fixed at construction.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Sends the exported files to one fixed package. If that app is missing, the exception is ignored
 * and the sheet still closes.
 */
class ItemActivity$WhatsAppShareListener implements View.OnClickListener {
    final ArrayList list;
    final ItemActivity activity;
    final BottomSheetDialog dialog;
    ItemActivity$WhatsAppShareListener(ItemActivity activity, ArrayList list, BottomSheetDialog dialog) {
        this.activity = activity;
        this.list = list;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
        // Without this grant the receiving app cannot open the shared content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("application/pdf");
        // Restricts the intent to this package, so no chooser appears.
        intent.setPackage("com.whatsapp");
        try {
            // The activity starts the intent, and an absent target ends in the empty catch.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {

        }
        dialog.dismiss();
    }
}
