/*
 * Click handler for one target on the report share sheet: the list of file URIs it holds goes out
 * as a multi-item send typed application/pdf and limited to one fixed package, with read access
 * granted on the URIs. A missing receiver is swallowed, and the sheet is dismissed whether or not
 * the send started.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

class ShareWhatsAppListener implements View.OnClickListener {
    final ItemAmountFragment owner;
    final ArrayList shareList;
    final BottomSheetDialog dialog;

    ShareWhatsAppListener(ItemAmountFragment owner, ArrayList shareList, BottomSheetDialog dialog) {
        this.owner = owner;
        this.shareList = shareList;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent waIntent = new Intent();
        waIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        waIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList);
        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        waIntent.setType("application/pdf");
        waIntent.setPackage("com.whatsapp");
        try {
            owner.startActivity(waIntent);
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent.
        }
        dialog.dismiss();
    }
}
