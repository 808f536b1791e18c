/*
 * Click handler for the summary screen's second share option. The same files go out as a
 * send-multiple intent typed application/pdf, addressed by package so no chooser appears. The
 * fragment must be attached when the option is tapped, and the sheet is dismissed after the
 * attempt.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Sends the exported files to one fixed package only. If that app is not installed the error is
 * ignored, and the sheet closes either way.
 */
class ItemSummaryFragment$WhatsAppShareListener implements View.OnClickListener {
    final ItemSummaryFragment fragment;
    final ArrayList files;
    final BottomSheetDialog dialog;

    ItemSummaryFragment$WhatsAppShareListener(ItemSummaryFragment fragment, ArrayList files, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.files = files;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        // Needed so the target app can open the content URIs it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("application/pdf");
        intent.setPackage("com.whatsapp");
        try {
            // Only ActivityNotFoundException is caught, which covers a missing target app. The
            // sheet still closes below.
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        dialog.dismiss();
    }
}
