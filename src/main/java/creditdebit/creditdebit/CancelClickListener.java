/*
 * Click handler for the cancel text on the report share sheet; it only dismisses the bottom sheet
 * it was built with and does nothing else.
 */
package creditdebit.creditdebit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class CancelClickListener implements View.OnClickListener {
    final ItemAmountFragment owner;
    final BottomSheetDialog dialog;

    CancelClickListener(ItemAmountFragment owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
