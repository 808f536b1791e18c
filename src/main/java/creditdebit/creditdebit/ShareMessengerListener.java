package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Sends the exported files only to the package set below; its row is shown only for listed country
 * codes. If that app is missing the failure is ignored, and the sheet closes either way.
 */
class ShareMessengerListener implements View.OnClickListener {
    final ItemAmountFragment owner;
    final ArrayList shareList;
    final BottomSheetDialog dialog;

    ShareMessengerListener(ItemAmountFragment owner, ArrayList shareList, BottomSheetDialog dialog) {
        this.owner = owner;
        this.shareList = shareList;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent fbIntent = new Intent();
        fbIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        fbIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList);
        fbIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fbIntent.setType("image/*");
        fbIntent.setPackage("com.facebook.orca");
        try {
            owner.startActivity(fbIntent);
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent.
        }
        dialog.dismiss();
    }
}
