/*
 * Dismisses the dialog whose button was clicked, regardless of which button it was, and skips the
 * call when the dialog is null.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class TransactionActivity$DialogDismissListener implements DialogInterface.OnClickListener {
	final TransactionActivity activity;

	TransactionActivity$DialogDismissListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
