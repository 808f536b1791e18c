/*
 * Closes the report share bottom sheet when the sheet's cancel option is tapped, without starting
 * any share.
 */
package creditdebit.creditdebit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class CancelShareListener implements View.OnClickListener {
    final ItemActivity activity;
    final BottomSheetDialog dialog;
    CancelShareListener(ItemActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
