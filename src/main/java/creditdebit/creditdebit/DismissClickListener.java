/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the export notice uses
 * it for OK.
 */
package creditdebit.creditdebit;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final BookmarkActivity activity;

    DismissClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
