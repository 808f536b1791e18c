/*
 * Share-sheet handler that sends the captured URI list as a multi-item image send to one fixed app
 * package, so no chooser appears, then closes the sheet. The fragment shows this row only when the
 * saved country code matches its list.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

class ItemSummaryQuantityFragment$MessengerShareListener implements View.OnClickListener {
    final ArrayList val$dFileUris2;
    final BottomSheetDialog val$final_messageDialog;
    final ItemSummaryQuantityFragment this$0;

    ItemSummaryQuantityFragment$MessengerShareListener(ItemSummaryQuantityFragment fragment, ArrayList fileUris, BottomSheetDialog messageDialog) {
        this.this$0 = fragment;
        this.val$dFileUris2 = fileUris;
        this.val$final_messageDialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", this.val$dFileUris2);
        intent.addFlags(1);
        intent.setType("image/*");
        // Because setPackage pins the target, startActivity throws ActivityNotFoundException when
        // that package is not installed. The catch below ignores it and the sheet still closes.
        intent.setPackage("com.facebook.orca");

        try {
            this.this$0.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }

        this.val$final_messageDialog.dismiss();
    }
}
