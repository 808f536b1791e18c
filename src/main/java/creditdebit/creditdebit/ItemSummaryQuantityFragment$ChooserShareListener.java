/*
 * Handles the share sheet's "more" row. It sends the captured URI list as a multi-item image send
 * through the system chooser, titled with the share string, then closes the sheet. The fragment
 * builds both the list and the sheet in its PDF options step and passes the same ones to every
 * share row.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

class ItemSummaryQuantityFragment$ChooserShareListener implements View.OnClickListener {
    final ArrayList val$dFileUris2;
    final BottomSheetDialog val$final_messageDialog;
    final ItemSummaryQuantityFragment this$0;

    ItemSummaryQuantityFragment$ChooserShareListener(ItemSummaryQuantityFragment fragment, ArrayList fileUris, BottomSheetDialog messageDialog) {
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

        // If no app accepts the intent, the exception is dropped and the sheet below still closes.
        try {
            this.this$0.startActivity(Intent.createChooser(intent, this.this$0.getResources().getText(R.string.share)));
        } catch (ActivityNotFoundException e) {
        }

        this.val$final_messageDialog.dismiss();
    }
}
