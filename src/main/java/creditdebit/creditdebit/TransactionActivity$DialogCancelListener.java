/*
 * Button listener that dismisses the dialog it fired from, whichever button was pressed. A null
 * dialog is left alone.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class TransactionActivity$DialogCancelListener implements DialogInterface.OnClickListener {
	final TransactionActivity activity;

	TransactionActivity$DialogCancelListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
