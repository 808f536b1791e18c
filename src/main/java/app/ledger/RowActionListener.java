/*
 * Callback for four row events (click, long click, check and dismiss), each given the row's view
 * and position.
 */
package app.ledger;

import android.view.View;

public interface RowActionListener {

    public void onItemClick(View view, int position);

    public void onItemLongClick(View view, int position);

    public void onItemChecked(View view, int position);

    public void onItemDismissed(View view, int position);
}
