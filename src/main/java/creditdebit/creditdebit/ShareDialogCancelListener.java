/*
 * Cancel button handler for the report share sheet: a click closes the bottom sheet it was built
 * with, and the fragment reference is only stored.
 */
package creditdebit.creditdebit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class ShareDialogCancelListener implements View.OnClickListener {
    final ItemSummaryFragment fragment;
    final BottomSheetDialog dialog;

    ShareDialogCancelListener(ItemSummaryFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
