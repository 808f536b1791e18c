/*
 * Click handler that a fragment attaches to a bottom-sheet option. It wraps the image list in a
 * share intent, shows that through the chooser, then dismisses the sheet. The fragment starts the
 * activity, so it must still be attached to its host when the option is tapped.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Offers the same attachments to any app through the system chooser, with read access granted by
 * the intent flag. A launch failure is ignored, and the sheet closes afterwards in every case.
 */
class ItemAmountFragment$ShareChooserListener implements View.OnClickListener {
    final ItemAmountFragment owner;
    final ArrayList shareList;
    final BottomSheetDialog dialog;

    ItemAmountFragment$ShareChooserListener(ItemAmountFragment owner, ArrayList shareList, BottomSheetDialog dialog) {
        this.owner = owner;
        this.shareList = shareList;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        try {
            // createChooser titles the picker with the share string and shows it even when a
            // default app is set.
            owner.startActivity(Intent.createChooser(shareIntent, owner.getResources().getText(R.string.share)));
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent.
        }

        dialog.dismiss();
    }
}
