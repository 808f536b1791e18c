/*
 * Shows a list of strings in a RecyclerView with one row marked as selected. The selected row
 * shows its check icon and uses the primary-dark text color, while the other rows hide the icon
 * and use black. A tap first reports the row position to the ItemClickListener, then moves the
 * selection to that row and rebinds every row. setItems replaces the list and redraws it, and with
 * no list the adapter reports zero rows.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ledger.ItemClickListener;

public class LanguageListAdapter extends RecyclerView.Adapter<creditdebit.creditdebit.LanguageListAdapter.LanguageViewHolder>  {

	/**
	 * Holds the caller's list by reference; later changes to it appear only after setItems or
	 * another notify call.
	 */
	private List<String> items;
	/**
	 * Starts at 0, so the first row is checked before any tap; setItems does not reset it.
	 */
	private int selectedPosition = 0;
	private ItemClickListener listener;
	private final LayoutInflater inflater;

	class LanguageViewHolder extends RecyclerView.ViewHolder {

		private final TextView nameView;
		private final ImageView checkView;

		private LanguageViewHolder(View view) {
			super(view);
			nameView = view.findViewById(R.id.name);
			checkView = view.findViewById(R.id.check);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position check skips taps on rows that are being removed or are not yet
					// laid out. Without a listener a tap does nothing, and the check does not
					// move.
					if (listener != null && getAbsoluteAdapterPosition() != RecyclerView
							.NO_POSITION) {
						listener.onItemClick(view, getAbsoluteAdapterPosition());
						selectedPosition = getAbsoluteAdapterPosition();
						// Rebinds all rows so that the previously checked row loses its icon and
						// color.
						notifyDataSetChanged();
					}
				}
			});
		}
	}

	LanguageListAdapter(Context context) { inflater = LayoutInflater.from(context); }

	@Override
	public void onBindViewHolder(creditdebit.creditdebit.LanguageListAdapter.LanguageViewHolder holder,
	                             final int position) {
		if (items != null) {
			Context context = holder.nameView.getContext();
			if (position==selectedPosition) {
				holder.checkView.setVisibility(View.VISIBLE);
				holder.nameView.setTextColor(context.getResources()
						.getColor(R.color.colorPrimaryDark));
			}
			else {
				holder.checkView.setVisibility(View.GONE);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
			}
			holder.nameView.setText(items.get(position));
		}
	}

	@Override
	public creditdebit.creditdebit.LanguageListAdapter.LanguageViewHolder onCreateViewHolder(ViewGroup parent,
	                                                                                    int viewType) {
		View itemView = inflater.inflate(R.layout.language_list_item, parent, false);
		return new creditdebit.creditdebit.LanguageListAdapter.LanguageViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		if (items != null) { return items.size(); } return 0;
	}

	void setItems(List<String> items){
		this.items = items;
		notifyDataSetChanged();
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
