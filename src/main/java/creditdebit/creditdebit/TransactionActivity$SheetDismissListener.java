/*
 * View click listener that closes the bottom sheet passed in at construction; clicking it does
 * nothing more than that.
 */
package creditdebit.creditdebit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class TransactionActivity$SheetDismissListener implements View.OnClickListener {
	final TransactionActivity activity;
	final BottomSheetDialog dialog;

	TransactionActivity$SheetDismissListener(TransactionActivity activity, BottomSheetDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
