/*
 * Click handler for the item summary screen. It builds a multi-image share intent from the URI
 * list, shows the system chooser through the fragment, then closes the bottom sheet. The fragment
 * must be attached when the option is tapped, since it starts the activity.
 */
package creditdebit.creditdebit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Shares the files through the system chooser so the user can pick any app. A failure to start is
 * ignored and the sheet closes either way.
 */
class ItemSummaryFragment$ChooserShareListener implements View.OnClickListener {
    final ItemSummaryFragment summaryFragment;
    final ArrayList files;
    final BottomSheetDialog dialog;

    ItemSummaryFragment$ChooserShareListener(ItemSummaryFragment fragment, ArrayList files, BottomSheetDialog dialog) {
        this.summaryFragment = fragment;
        this.files = files;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        // Grants the receiving app read access to the content URIs in files.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        try {
            Intent shareIntent = Intent.createChooser(intent,
                    summaryFragment.getResources().getText(R.string.share));
            // Started through the fragment, which passes it to its hosting activity.
            Fragment frag = summaryFragment;
            frag.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
        }
        dialog.dismiss();
    }
}
