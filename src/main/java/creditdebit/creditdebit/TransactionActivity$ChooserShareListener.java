package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

class TransactionActivity$ChooserShareListener implements View.OnClickListener {
	final TransactionActivity activity;
	final ArrayList uris;
	final BottomSheetDialog dialog;

	TransactionActivity$ChooserShareListener(TransactionActivity activity, ArrayList uris, BottomSheetDialog dialog) {
		this.activity = activity;
		this.uris = uris;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        Intent  objectIntent;
        objectIntent = new Intent();
        objectIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        objectIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Without this grant the receiving app could not open content URIs owned by this app.
        objectIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        objectIntent.setType("image/*");
        try {
            activity.startActivity(Intent.createChooser(objectIntent, activity.getResources().getText(R.string.share)));
        } catch (ActivityNotFoundException ignored) {
        }

		dialog.dismiss();
	}
}
