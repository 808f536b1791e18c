/*
 * Callback that receives the selected item's view and position.
 */
package app.ledger;

import android.view.View;

public interface ItemSelectionListener {

    public void onItemSelected(View view, int position);
}
