/*
 * Callback for a tap or long-press on a row, reporting its view and position.
 */
package app.ledger;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
