/*
 * Shows a list of Tag names in a RecyclerView, one inflated row per tag, and reports row taps to a
 * listener set from outside. setItems replaces the whole list and redraws every row. Until it is
 * called the list is null and the adapter shows zero rows.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ledger.ItemClickListener;
import app.ledger.Tag;

public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.BusinessViewHolder> {
    private final LayoutInflater inflater;
    private List<Tag> items;
    private ItemClickListener listener;
    BusinessAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }
    public Tag getItem(int index){
        return items.get(index);
    }
    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.single_business,parent,false);
        return new BusinessViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BusinessViewHolder holder, int position) {
        // With no list yet nothing is bound; getItemCount reports 0 in that case.
        if (items != null){
            String name = items.get(position).getName();
            holder.nameView.setText(name);
        }
    }


    @Override
    public int getItemCount() {
        if (items != null){
            return items.size();
        }else return 0;
    }
    class BusinessViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameView;

        private BusinessViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
            // The listener is read at tap time, not when the row is built, so a listener set after
            // the rows exist still gets taps, with the row's adapter position at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onItemClick(view,getAbsoluteAdapterPosition());
                    }

                }
            });
        }
    }
    /**
     * Keeps the given list itself, not a copy, and redraws all rows; passing null empties the
     * view.
     */
    void setItems(List<Tag> data){
        items = data;
        notifyDataSetChanged();
    }
    public void setOnBusinessClickListener(ItemClickListener itemClickListener){
        this.listener = itemClickListener;
    }
}
