/*
 * Shows a searchable list of reminder records with credit, debit and balance totals, and lets the
 * user open, share or clear each reminder. onCreateView builds the labels, today's date string,
 * the adapter and both view models, then calls loadReminders. loadReminders swaps the observed
 * LiveData query (all rows or a name filter) and recomputes the totals, and the search field calls
 * it again on every text change. Clearing a reminder blanks its subtitle, saves it and reloads.
 * rootView, reminderViewModel and reminderAdapter are set in onCreateView, and the other methods
 * rely on them.
 */
package creditdebit.creditdebit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ledger.NoteDetails;
import app.ledger.Transaction;

import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.ViewCaptureUtil;

public class ReminderFragment extends Fragment {
    private EntryViewModel reminderViewModel;
    private ReminderAdapter reminderAdapter;
    /**
     * Null means no filter; otherwise the trimmed search text wrapped in '%' on both sides, which
     * is passed to the name-matching queries.
     */
    private String searchQuery;
    /**
     * Holds the image most recently captured from the share sheet; it is reset to null each time
     * the sheet is opened.
     */
    private Uri shareUri;
    /**
     * Suffixes added after the amount in the share sheet; which pair is used depends on the
     * "crdrOrPaRe" preference read in onCreateView.
     */
    private String dueLabel, advanceLabel;
    private View rootView;

    /**
     * Today's date as zero-padded year-month-day, built in onCreateView and formatted for display
     * in the share sheet.
     */
    private String todayDate;

    /**
     * Kept so loadReminders can detach the observer from the previous query before observing a new
     * one; without this, older queries would keep pushing their lists into the adapter.
     */
    private LiveData<List<NoteDetails>> reminderLiveData;
    /**
     * A single observer instance is required so that removeObserver matches the one that was
     * registered.
     */
    private final Observer<List<NoteDetails>> reminderObserver = new Observer<List<NoteDetails>>() {
        @Override
        public void onChanged(List<NoteDetails> noteDetails) {
            reminderAdapter.setItems(noteDetails);
        }
    };

    public ReminderFragment() {
        this.todayDate = null;
    }

    /**
     * The subtitle holds the reminder's due date, as the share sheet reads it, so blanking it
     * clears the reminder. The reload that follows also recomputes the totals, which are read once
     * per load and are not observed.
     */
    private void removeReminder(NoteDetails noteDetails) {
        noteDetails.setSubtitle(new String(""));
        reminderViewModel.updateEntryOnly(noteDetails);
        loadReminders();
    }

    /**
     * Observes with the activity as lifecycle owner, so each observation lasts as long as the
     * activity. The previous observation is always removed first, which keeps exactly one query
     * attached to the adapter.
     */
    private void loadReminders() {
        if (reminderLiveData != null) {
            reminderLiveData.removeObserver(reminderObserver);
        }
        if (searchQuery != null) {
            reminderLiveData = reminderViewModel.listOneO(searchQuery);
            reminderLiveData.observe(getActivity(), reminderObserver);

            // Totals are read synchronously at call time and change only when loadReminders runs
            // again. The value from the debit-named query is passed as updateTotals' credit
            // argument and the credit-named one as its debit argument.
            double creditTotal = reminderViewModel.debitTotalDueNameLike(searchQuery);
            double debitTotal = reminderViewModel.creditTotalDueNameLike(searchQuery);
            updateTotals(creditTotal, debitTotal);

        } else {
            reminderLiveData = reminderViewModel.listAll();
            reminderLiveData.observe(getActivity(), reminderObserver);

            double creditTotal = reminderViewModel.debitTotalDue();
            double debitTotal = reminderViewModel.creditTotalDue();
            updateTotals(creditTotal, debitTotal);
        }
    }

    ///Shows dialog to confirm removal of a reminder
    private void showRemoveDialog(final NoteDetails reminder) {

        // The positive button clears the reminder through removeReminder; the negative button only
        // dismisses the dialog, and nothing changes.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.remove_reminder));
        builder.setPositiveButton(getResources().getString(R.string.removeReminder), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                removeReminder(reminder);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Balance is credit minus debit, and its sign picks the colour: for example, credit 150 and
     * debit 200 give -50, shown in red; a positive balance is green and exactly zero is blue2.
     */
    public void updateTotals(double credit, double debit) {
        String creditFormatted, debitFormatted, balanceFormatted;

        creditFormatted = CurrencyDisplayHelper.formatCurrency(credit, getContext());
        debitFormatted = CurrencyDisplayHelper.formatCurrency(debit, getContext());

        double balance = credit - debit;

        balanceFormatted = CurrencyDisplayHelper.formatCurrency(balance, getContext());
        TextView balanceTotal = (TextView) rootView.findViewById(R.id.balanceTotal);
        TextView creditTotal = (TextView) rootView.findViewById(R.id.creditTotal);
        TextView debitTotal = (TextView) rootView.findViewById(R.id.debitTotal);
        if (balance > 0) {
            balanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
        } else if (balance < 0) {
            balanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else if (balance == 0) {
            balanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.blue2));
        }
        creditTotal.setText(creditFormatted);
        debitTotal.setText(debitFormatted);
        balanceTotal.setText(balanceFormatted);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reminder, container, false);
        getActivity().getWindow().setBackgroundDrawable(null);
        TextView debit = (TextView) rootView.findViewById(R.id.textDebit);
        TextView credit = (TextView) rootView.findViewById(R.id.textCredit);
        // The preference defaults to "paRe", which selects the due/advance wording; any other
        // stored value selects the Dr/Cr wording.
        SharedPreferences preferences = getActivity().getSharedPreferences("crdrOrPaRe", 0);
        String paReOrCrDr = preferences.getString("crdrOrPaRe", "paRe");
        String crText = getResources().getString(R.string.receive), drText = getResources().getString(R.string.pay);
        if (paReOrCrDr != null) {
            if (paReOrCrDr.equals("paRe")) {
                dueLabel = getResources().getString(R.string.due);
                advanceLabel = getResources().getString(R.string.advance);
            } else {
                dueLabel = getResources().getString(R.string.Dr);
                advanceLabel = getResources().getString(R.string.Cr);
            }
        }
        // The column headings are always the receive and pay strings, whichever label pair was
        // chosen above.
        credit.setText(crText);
        debit.setText(drText);
        // Each new view starts unfiltered, even if the fragment instance held a query before.
        searchQuery = null;

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The pattern "00" pads each part to at least two digits, and the month is 0-based, hence
        // the +1: month index 2 and day 5 give "...-03-05". The year has four digits and is left
        // unchanged.
        DecimalFormat formatter = new DecimalFormat("00");
        formatter.setRoundingMode(RoundingMode.DOWN);

        this.todayDate = formatter.format(Double.valueOf(year)) + "-" + formatter.format(Double.valueOf(month + 1)) + "-" +
                formatter.format(Double.valueOf(day)) + "";
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list_reminder);

        ///Set Reminder Adapter to Recycler View
        reminderAdapter = new ReminderAdapter(getActivity());
        recyclerView.setAdapter(reminderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ///View Models
        reminderViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        final TransactionViewModel contactViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);

        reminderAdapter.setListener(new ReminderAdapter.ReminderListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position of -1 means the row is no longer bound, and the click is ignored. The
                // reminder's quantity is used as the transaction id handed to EntryActivity.
                if (position != -1) {
                    int mCurrentTransId = reminderAdapter.getItem(position).getQuantity();
                    Intent entryIntent = new Intent(getActivity(), EntryActivity.class);
                    Bundle b = new Bundle();
                    b.putString("Class", "TransactionActivity");
                    b.putInt("mCurrentTransId", mCurrentTransId);
                    entryIntent.putExtras(b);
                    startActivity(entryIntent);
                }

            }

            @Override
            public void onActionClick(View view3, int position) {
                // The reminder's tag is the party name, used both for the heading and to look up
                // the Transaction whose category later supplies the SMS phone number.
                final NoteDetails reminder = reminderAdapter.getItem(position);
                final String partyName = reminder.getTag();
                final Transaction mCurrentTrans = contactViewModel.getTransaction(partyName);
                SharedPreferences preferences = getActivity().getSharedPreferences("nameAddress", 0);
                String nameAddressString = preferences.getString("nameAddress", "");
                String nameAddressShort = nameAddressString;
                // The shortened name/address goes only into the text message: a string of 60 or
                // more characters is cut to its first 50 and trimmed, so 75 characters become at
                // most 50, while 59 stay unchanged. The sheet itself shows the full string.
                if (nameAddressString.length() >= 60) {
                    nameAddressShort = nameAddressString.substring(0, 50).trim();
                }
                final String reminderDate1 = DateFormatHelper.formatDateString(getActivity(), todayDate);

                double rate = reminder.getRate();
                // The outstanding amount is the reminder amount minus its rate, and its sign
                // chooses the wording and colour: for example, amount 500 and rate 800 give -300,
                // shown as "300" plus dueLabel in red with the sms text. A positive value uses the
                // credit_sms text, green and advanceLabel. Zero adds no notes and no suffix.
                double amount = reminder.getAmount() - rate;
                String default_amount = CurrencyDisplayHelper.formatCurrency(Math.abs(amount), getActivity());

                String dueDate = reminder.getSubtitle();
                final String dueDateString = getContext().getResources().getString(R.string.due_date) + " " +
                        DateFormatHelper.formatDateString(getActivity(), dueDate), message;
                String notes = "";
                if (amount < 0.0) {
                    notes = getResources().getString(R.string.sms) + getResources().getString(R.string.thankyou);
                } else if (amount > 0.0) {
                    notes = getResources().getString(R.string.credit_sms) + getResources().getString(R.string.thankyou);
                }
                // The message is built in this order: amount, due date, notes, shortened
                // name/address, then the app home URL, one per line.
                message = getResources().getString(R.string.amount) + " " + default_amount + "\n" + dueDateString
                        + "\n" + notes + "\n" + nameAddressShort + "\n" + getResources().getString(R.string.app_homeurl);
                final String messageText = message;
                final Transaction finalMCurrentTrans = mCurrentTrans;
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View bottomSheetDialog = inflater.inflate(R.layout.message_options, (LinearLayout) rootView.findViewById(R.id.share_options));
                final LinearLayout shareView;
                final BottomSheetDialog share = new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
                share.setContentView(bottomSheetDialog);
                share.setCancelable(true);
                // This region of the sheet is the part captured as an image for the image-sharing
                // options.
                shareView = bottomSheetDialog.findViewById(R.id.message_view);
                final EditText editText = (EditText) bottomSheetDialog.findViewById(R.id.message_edit);
                final TextView personalised_notes = (TextView) bottomSheetDialog.findViewById(R.id.notes);
                TextView amountTextView = (TextView) bottomSheetDialog.findViewById(R.id.amount);

                if (amount > 0.0) {
                    amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green_button));
                    default_amount += " " + advanceLabel;
                } else if (amount < 0.0) {
                    amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_button));
                    default_amount += " " + dueLabel;
                }

                amountTextView.setText(default_amount);
                ((TextView) bottomSheetDialog.findViewById(R.id.paidOrReceived)).
                        setText(getContext().getResources().getString(R.string.payment_reminder));
                ((TextView) bottomSheetDialog.findViewById(R.id.partyName)).setText(partyName);
                ((TextView) bottomSheetDialog.findViewById(R.id.balance)).setText(dueDateString);
                String name_address;
                if (!TextUtils.isEmpty(nameAddressString)) {
                    name_address = reminderDate1 + "\n" + nameAddressString.trim();
                } else {
                    name_address = reminderDate1;
                }
                ((TextView) bottomSheetDialog.findViewById(R.id.name_address)).setText(name_address);
                // Typing into the edit box mirrors the text into the notes view so the captured
                // image shows the edited wording; messageText used by the SMS and "more" options
                // keeps the original notes.
                editText.setText(notes);
                personalised_notes.setText(notes);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        personalised_notes.setText(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                shareUri = null;

                String shareReceipt = getResources().getString(R.string.share) + " " + getResources().getString(R.string.Transaction);
                ((TextView) bottomSheetDialog.findViewById(R.id.shareHeading)).setText(shareReceipt);
                final LinearLayout shareUsingFacebook = (LinearLayout) bottomSheetDialog.findViewById(R.id.facebookmessenger);

                // The option is hidden by default and made visible only when the stored country
                // code (falling back to CountryUtils) equals an entry in the list. The loop bound
                // 29 equals the array length, so adding a code requires raising it too.
                shareUsingFacebook.setVisibility(View.GONE);

                String countryC = getActivity().getSharedPreferences("countryCode", Context.MODE_PRIVATE).
                        getString("countryCode", CountryUtils.getCountryCode(getActivity()));
                String[] countries = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963", "962", "964", "995", "48",
                        "213", "20", "218", "222", "212", "249", "216", "93", "976", "261", "63", "61", "64"};
                for (int i = 0; i < 29; i++) {
                    if (countryC.equals(countries[i])) {
                        shareUsingFacebook.setVisibility(View.VISIBLE);
                    }
                }

                shareUsingFacebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet is captured on each tap. The reminder's label, when present,
                        // is parsed as the URI of an attached image and goes first in the list,
                        // followed by the captured image.
                        shareUri = ViewCaptureUtil.captureView(shareView, getContext());
                        ArrayList<Uri> imageList = new ArrayList<Uri>();
                        String label = reminder.getLabel();
                        Uri uri = null;
                        if (label != null) {
                            uri = Uri.parse(label);
                        }
                        if (uri != null) {
                            imageList.add(uri);
                        }
                        if (shareUri != null) {
                            imageList.add(shareUri);
                        }

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        intent.setPackage("com.facebook.orca");
                        // A missing target app raises ActivityNotFoundException, which is
                        // swallowed, so the tap simply does nothing beyond closing the sheet.
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                        }
                        share.dismiss();
                    }
                });
                ((LinearLayout) bottomSheetDialog.findViewById(R.id.whatsapp)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareUri = ViewCaptureUtil.captureView(shareView, getContext());
                        ArrayList<Uri> imageList = new ArrayList<Uri>();
                        String label = reminder.getLabel();
                        Uri uri = null;
                        if (label != null) {
                            uri = Uri.parse(label);
                        }
                        if (uri != null) {
                            imageList.add(uri);
                        }
                        if (shareUri != null) {
                            imageList.add(shareUri);
                        }
                        // The second setAction replaces the first, so the intent is sent as
                        // ACTION_SEND_MULTIPLE. This handler does not dismiss the sheet, unlike
                        // the other options.
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        whatsappIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_homeurl));
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        whatsappIntent.setType("application/pdf");
                        whatsappIntent.setPackage("com.whatsapp");
                        try {
                            startActivity(whatsappIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                        }
                    }
                });

                ((LinearLayout) bottomSheetDialog.findViewById(R.id.sms)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The phone number comes from the matched Transaction's category and is
                        // placed in an sms: URI, with the composed message as the body.
                        String phone = finalMCurrentTrans.getCategory();
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + phone));
                        sendIntent.putExtra("sms_body", messageText);
                        try {
                            startActivity(sendIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                        }
                        share.dismiss();
                    }
                });

                ((LinearLayout) bottomSheetDialog.findViewById(R.id.more)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String label = reminder.getLabel();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, messageText);
                        if (label != null) {
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(label));
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sendIntent.setType("image/*");
                        } else {
                            sendIntent.setType("text/plain");
                        }
                        try {
                            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
                        } catch (android.content.ActivityNotFoundException ex) {
                        }
                        share.dismiss();
                    }
                });

                ((TextView) bottomSheetDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share.dismiss();
                    }
                });
                share.show();

            }

            @Override
            public void onStatusClick(View view, int position) {
                // Tapping the status opens a confirmation first; the reminder is cleared only if
                // the user confirms.
                final NoteDetails reminder = reminderAdapter.getItem(position);
                showRemoveDialog(reminder);
            }
        });

        // Search field listener
        EditText editText = (EditText) rootView.findViewById(R.id.searchItem);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is wrapped in '%' on both sides, so " ali " becomes "%ali%".
                // Empty or whitespace-only text resets the query to null, which lists everything.
                // Every keystroke reloads the list and the totals.
                searchQuery = "%" + s.toString().trim() + "%";
                if (s.toString().trim().isEmpty()) {
                    searchQuery = null;
                }
                loadReminders();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // The first load runs only after the adapter and view models exist, because loadReminders
        // uses both.
        loadReminders();
        return rootView;
    }
}
