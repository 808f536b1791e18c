/*
 * Click handler for the cancel row of the PDF share sheet. It only dismisses the bottom sheet it
 * was built with. It also holds the fragment it was created in.
 */
package creditdebit.creditdebit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class ItemSummaryQuantityFragment$CancelClickListener implements View.OnClickListener {
    final BottomSheetDialog val$final_messageDialog;
    final ItemSummaryQuantityFragment this$0;

    ItemSummaryQuantityFragment$CancelClickListener(ItemSummaryQuantityFragment fragment, BottomSheetDialog messageDialog) {
        this.this$0 = fragment;
        this.val$final_messageDialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        this.val$final_messageDialog.dismiss();
    }
}
