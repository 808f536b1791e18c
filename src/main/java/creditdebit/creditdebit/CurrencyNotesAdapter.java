/*
 * Shows one row per note denomination, where the count field can be typed into or stepped with
 * plus and minus buttons, and keeps each CurrencyNotesDetail's count and total in step with that
 * field. onBindViewHolder fills a row from its detail, wires the buttons, and attaches a fresh
 * TextWatcher. That watcher's afterTextChanged multiplies the count by the denomination, writes
 * the amount back to the row and the detail, and reports the whole list to the NoteChangeListener.
 * The watcher is removed before the row is refilled and added back afterwards, so only changes
 * made after binding reach the listener. Formatting uses the context that onCreateViewHolder
 * stores, not one set by the constructor.
 */
package creditdebit.creditdebit;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.CurrencyDisplayHelper;

public class CurrencyNotesAdapter extends RecyclerView.Adapter<CurrencyNotesAdapter.NoteViewHolder> {

    private final LayoutInflater inflater;
    Context context;
    TextView totalView;
    View contentView;
    double total = 0;
    /**
     * Shared by every row: onTextChanged sets it and afterTextChanged clears it before
     * recomputing, so a recomputation only follows a reported text change.
     */
    boolean userEditing = false;
    ArrayList<CurrencyNotesDetail> notes;
    private NoteChangeListener listener;

    CurrencyNotesAdapter(Context context, ArrayList<CurrencyNotesDetail> notes,
            NoteChangeListener listener) {
        inflater = LayoutInflater.from(context);
        this.notes = notes;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        if (notes != null) {
            // A recycled holder still carries the watcher from its previous bind, and removing it
            // first keeps the setText calls below from firing it. It also stops one field from
            // ending up with two watchers.
            if (holder.watcher != null)
                holder.numberOfNotesView.removeTextChangedListener(holder.watcher);
            // position indexes notes directly; getItemCount returns notes.size(), so RecyclerView
            // only binds positions that exist in the list.
            CurrencyNotesDetail current = notes.get(position);
            double currentNoteDenomination = current.getDenomination();
            int currentNumberOfNotes = current.getCount();
            double currentAmount = current.getTotal();

            // zero notes are shown as blank fields
            if (currentNumberOfNotes == 0) {
                holder.amountView.setText("");
                holder.numberOfNotesView.setText("");
            } else {
                holder.numberOfNotesView.setText("" + currentNumberOfNotes);
                String a = CurrencyDisplayHelper.formatCurrency(currentAmount, context);
                holder.amountView.setText(a);
            }

            String n = CurrencyDisplayHelper.formatCurrency(currentNoteDenomination, context);
            holder.denominationView.setText(n);

            // The buttons only change the field's text, and the watcher attached below does the
            // recalculation. A tap on plus with "4" shown yields "5", and the amount then updates
            // through afterTextChanged.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String n = holder.numberOfNotesView.getText().toString();

                    // An empty field counts as zero, so plus on a blank row shows 1.
                    if (!n.isEmpty()) {
                        int i = Integer.parseInt(n);
                        holder.numberOfNotesView.setText("" + (i + 1));
                    } else
                        holder.numberOfNotesView.setText("" + 1);
                }
            });

            holder.subtractButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String n = holder.numberOfNotesView.getText().toString();

                    // A blank field or "0" is left as it is, so minus never drives the count below
                    // zero.
                    if (!n.isEmpty() && !n.equals("0")) {
                        int i = Integer.parseInt(n);
                        holder.numberOfNotesView.setText("" + (i - 1));
                    }
                }
            });

            // Built anew on each bind so it closes over this row's detail, its denomination and
            // the bind-time position; the next bind detaches it through holder.watcher.
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    userEditing = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    total = 0;

                    if (userEditing) {
                        userEditing = false;
                        try {
                            // Example: a 500 denomination with "3" typed gives d = 1500, which is
                            // shown formatted in the amount view and stored as the detail's total.
                            // An empty field makes parseDouble throw, which lands in the catch
                            // branch below.
                            double d = currentNoteDenomination * Double.parseDouble(editable
                                        .toString());
                            String s = CurrencyDisplayHelper.formatCurrency(d, context);
                            holder.amountView.setText(s);
                            current.setTotal(d);

                            total = 0;

                            // stores the count and notifies the listener for each index up to this one
                            for (int index = 0; index <= holder.getAbsoluteAdapterPosition();
                                    ++index) {
                                // Both branches store the same count and make the same call, and
                                // the else branch ends the loop. A holder at adapter position 2
                                // therefore makes three identical onNotesChanged calls, each
                                // passing the bind-time position rather than the current one.
                                if (index != holder.getAbsoluteAdapterPosition()) {
                                    // A count that parses as a double but not as an int, such as
                                    // "2.5", throws here after the amount was already shown. The
                                    // catch branch then blanks the amount and zeroes the detail.
                                    int n = Integer.parseInt(editable.toString());
                                    if (editable.toString().isEmpty())
                                        n = 0;
                                    current.setCount(n);
                                    listener.onNotesChanged(position, "", notes);
                                } else {
                                    int n = Integer.parseInt(editable.toString());
                                    if (editable.toString().isEmpty())
                                        n = 0;
                                    current.setCount(n);
                                    listener.onNotesChanged(position, "", notes);
                                    break;
                                }
                            }
                        } catch (NumberFormatException e) {
                            // On text that is not a number the row is reset: the amount is
                            // blanked, the detail's count and total become zero, and the listener
                            // is still notified once.
                            holder.amountView.setText("");
                            total = 0;

                            for (int index = 0; index <= holder.getAbsoluteAdapterPosition();
                                    ++index) {
                                if (index != holder.getAbsoluteAdapterPosition()) {
                                }
                            }

                            current.setCount(0);
                            current.setTotal(0);
                            listener.onNotesChanged(position, "", notes);
                        }
                    }
                }
            };
            holder.numberOfNotesView.addTextChangedListener(holder.watcher);
        }
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.currency_item, parent, false);
        // Every formatCurrency call uses the context stored here. Casting it to Activity requires
        // the RecyclerView to sit in an Activity's window, whose content root is then searched for
        // the total view.
        context = parent.getContext();
        contentView = ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        totalView = contentView.findViewById(R.id.totalAmountView);

        return new NoteViewHolder(itemView);
    }

    /**
     * Stores the given list itself and redraws every row, so later changes to that list show up on
     * the next bind.
     */
    void setNotes(ArrayList<CurrencyNotesDetail> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (notes != null)
            return notes.size();
        else return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    /**
     * This adapter calls it with the bind-time row position, an empty string and the full notes
     * list, after the row's detail has been updated.
     */
    public interface NoteChangeListener {
        void onNotesChanged(int position, String number, ArrayList<CurrencyNotesDetail> note);
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        private final TextView denominationView;
        private final EditText numberOfNotesView;
        private final TextView amountView;
        private final TextView addButton;
        private final TextView subtractButton;
        /**
         * The watcher currently attached to numberOfNotesView, kept so the next bind can detach
         * it.
         */
        private TextWatcher watcher;

        private NoteViewHolder(View itemView) {
            super(itemView);

            denominationView = itemView.findViewById(R.id.denominationView);
            numberOfNotesView = itemView.findViewById(R.id.numberOfNotesView);
            amountView = itemView.findViewById(R.id.amountView);
            addButton = itemView.findViewById(R.id.addTextView);
            subtractButton = itemView.findViewById(R.id.subtractTextView);
        }
    }
}
