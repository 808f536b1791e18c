/*
 * Exposes one generated R.id value as a public constant outside the R class.
 */
package app.ids;

import creditdebit.creditdebit.R;

public final class ViewIds {

    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
}
