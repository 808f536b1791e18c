/*
 * Lists the reminder notes queried for today's date in a searchable list, shows debit and credit
 * totals, and lets the user open, share or clear each reminder. onCreateView builds todayDate, the
 * labels and the adapter callbacks, and then calls loadReminders. loadReminders swaps the single
 * LiveData observer that feeds the adapter and refreshes the totals through updateTotals. The
 * action callback builds a share text and a bottom sheet whose options send a capture of the
 * sheet, the item's stored URI or the text through intents. The status callback runs
 * confirmRemove, whose positive button leads to removeReminder and then another loadReminders.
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

/**
 * todayDate and searchQuery are set in onCreateView or by the search watcher and read on every
 * loadReminders call, so both must be set before the first load.
 */
public class ReminderFragment2 extends Fragment {

    /**
     * The inflated fragment layout; updateTotals looks up the total views inside it, so it must be
     * set before any load.
     */
    private View rootView;
    /**
     * Holds today as year-month-day text built once per onCreateView; it is the date passed to
     * every query and shown in the share sheet.
     */
    private String todayDate = null;
    /**
     * Suffixes added to the sheet's amount text: debitLabel for a negative balance and creditLabel
     * for a positive one.
     */
    private String debitLabel;
    private String creditLabel;
    private EntryViewModel viewModel;
    ReminderAdapter adapter;
    /**
     * Null means no filter; otherwise the trimmed search text wrapped in percent wildcards for a
     * LIKE match.
     */
    private String searchQuery;
    /**
     * The URI of the latest sheet capture; it is reset each time a sheet opens and overwritten by
     * each share click.
     */
    private Uri attachmentUri;
    /**
     * The LiveData being observed now, kept with its observer so the next load can detach it
     * before attaching a new one.
     */
    private LiveData<List<NoteDetails>> currentReminders;
    private Observer<List<NoteDetails>> remindersObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reminder, container, false);
        // Clears the window background of the whole host activity, not just this fragment's view.
        getActivity().getWindow().setBackgroundDrawable(null);
        TextView expense = rootView.findViewById(R.id.textDebit);
        TextView income = rootView.findViewById(R.id.textCredit);

        SharedPreferences prefs = getActivity().getSharedPreferences("crdrOrPaRe", Context.MODE_PRIVATE);
        // With no stored value the mode falls back to "paRe", which picks the due/advance labels;
        // any other stored value picks the Dr/Cr labels.
        String mode = prefs.getString("crdrOrPaRe", "paRe");

        if (mode != null) {
            if (mode.equals("paRe")) {
                debitLabel = getResources().getString(R.string.due);
                creditLabel = getResources().getString(R.string.advance);
            } else {
                debitLabel = getResources().getString(R.string.Dr);
                creditLabel = getResources().getString(R.string.Cr);
            }
        }

        String textC = getResources().getString(R.string.receive);
        String textD = getResources().getString(R.string.pay);

        income.setText(textC);
        expense.setText(textD);

        searchQuery = null;

        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The "00" pattern pads to at least two digits, so a month index of 2 becomes "03" and day
        // 5 becomes "05", while a four-digit year stays whole; all the values are whole numbers,
        // so the rounding mode changes nothing.
        DecimalFormat mFormat = new DecimalFormat("00");
        mFormat.setRoundingMode(RoundingMode.DOWN);

        // Calendar months start at zero, hence the plus one before formatting.
        todayDate = mFormat.format((double) mYear) + "-" + mFormat.format((double) (mMonth + 1)) + "-" + mFormat.format((double) mDay);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list_reminder);
        adapter = new ReminderAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Set the layoutManager on the recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        viewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        // initialize view model for contacts
        TransactionViewModel contactViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);

        adapter.setListener(new ReminderAdapter.ReminderListener() {
            public void onItemClick(View view, int position) {
                // A position of -1 is RecyclerView's no-position value, seen when the row is no
                // longer bound; such clicks are ignored.
                if (position != -1) {
                    NoteDetails note = adapter.getItem(position);
                    // The note's quantity is passed as the transaction id that EntryActivity
                    // opens.
                    int id = note.getQuantity();
                    Intent entry = new Intent(getActivity(), EntryActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("Class", "TransactionActivity");
                    extras.putInt("mCurrentTransId", id);
                    entry.putExtras(extras);
                    startActivity(entry);
                }
            }

            @Override
            public void onActionClick(View view, int position) {
                final NoteDetails item = adapter.getItem(position);
                String tag = item.getTag();
                final Transaction transact = contactViewModel.getTransaction(tag);
                //Get the name and address from shared preferences
                SharedPreferences sharedPref = getActivity().getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
                String name = sharedPref.getString("nameAddress", "");
                String shortName = name;
                // Names of 60 characters or more are cut to their first 50, trimmed, so a
                // 75-character name keeps 50 while a 55-character one stays whole; shortName goes
                // into the share text, but the sheet shows the full name.
                if (name.length() >= 60) {
                    shortName = name.substring(0, 50).trim();
                }
                String date = DateFormatHelper.formatDateString(getActivity(), todayDate);
                double balanceBefore = item.getRate();
                // The sign picks the message: amount 300 with rate 500 gives -200, so the sms text
                // and debitLabel are used and 200 is shown after Math.abs; a zero balance leaves
                // smsMessage empty and no label is added.
                double balance = item.getAmount() - balanceBefore;
                String message = CurrencyDisplayHelper.formatCurrency(Math.abs(balance), getActivity());
                String dueDate = item.getSubtitle();
                String amountDue = getContext().getResources().getString(R.string.due_date) + " " + DateFormatHelper.formatDateString(getActivity(), dueDate);
                String smsMessage = "";

                if (balance < 0) {
                    smsMessage = getResources().getString(R.string.sms) + getResources().getString(R.string.thankyou);
                } else if (balance > 0) {
                    smsMessage = getResources().getString(R.string.credit_sms) + getResources().getString(R.string.thankyou);
                }
                // This full text is what the SMS and the chooser options send; the two direct
                // share options send the capture instead.
                String share = getResources().getString(R.string.amount) + " " + message + "\n" + amountDue + "\n" + smsMessage + "\n" +
                        shortName + "\n" + getResources().getString(R.string.app_homeurl);

                LayoutInflater inflater = LayoutInflater.from(getContext());

                View sheetView = inflater.inflate(R.layout.message_options, (LinearLayout) rootView.findViewById(R.id.share_options));

                final BottomSheetDialog sendShareDialog = new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);

                sendShareDialog.setContentView(sheetView);
                sendShareDialog.setCancelable(true);

                final LinearLayout layout = sheetView.findViewById(R.id.message_view);
                final EditText messageView = (EditText) sheetView.findViewById(R.id.message_edit);

                final TextView messageBox = (TextView) sheetView.findViewById(R.id.notes);
                final TextView amountText = (TextView) sheetView.findViewById(R.id.amount);
                if (balance > 0) {
                    amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_button));
                    message += " " + creditLabel;
                } else if (balance < 0) {
                    amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.red_button));
                    message += " " + debitLabel;
                }
                amountText.setText(message);
                final TextView logo = (TextView) sheetView.findViewById(R.id.paidOrReceived);
                logo.setText(getContext().getResources().getString(R.string.payment_reminder));
                TextView partyName = (TextView) sheetView.findViewById(R.id.partyName);
                partyName.setText(tag);
                TextView amountDue1 = (TextView) sheetView.findViewById(R.id.balance);
                amountDue1.setText(amountDue);
                TextView nameTextView = (TextView) sheetView.findViewById(R.id.name_address);
                String currentDateString = date;
                if (!TextUtils.isEmpty(name)) {
                    currentDateString = date + "\n" + name.trim();
                }
                nameTextView.setText(currentDateString);
                messageView.setText(smsMessage);
                messageBox.setText(smsMessage);
                // Copies every edit into the notes TextView, so the view captured for sharing
                // shows the edited message and not just the default text.
                messageView.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        messageBox.setText(s);
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });

                // Cleared when each sheet opens, so a capture from an earlier sheet is not reused.
                attachmentUri = null;

                String shareHeading = getResources().getString(R.string.share) + " " + getResources().getString(R.string.Transaction);
                TextView shareTextView = (TextView) sheetView.findViewById(R.id.shareHeading);

                shareTextView.setText(shareHeading);

                LinearLayout facebookMessenger = sheetView.findViewById(R.id.facebookmessenger);
                // Hidden by default and shown only when the stored country code equals one of the
                // list's entries; with no stored code the one from CountryUtils is compared.
                facebookMessenger.setVisibility(View.GONE);

                // The stored country code is compared by exact string equality with each list
                // entry, so formatting differences such as a leading plus sign do not match.
                String countryCode = getActivity().getSharedPreferences("countryCode", Context.MODE_PRIVATE).getString("countryCode", CountryUtils.getCountryCode(getActivity()));
                String[] messengerCountryList = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963",
                        "962", "964", "995", "48", "213", "20", "218", "222", "212", "249", "216", "93", "976", "261", "63", "61", "64"};
                for (int i = 0; i < messengerCountryList.length; i++) {
                    if (countryCode.equals(messengerCountryList[i])) {
                        facebookMessenger.setVisibility(View.VISIBLE);
                    }
                }

                facebookMessenger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The capture is taken at click time, so it reflects any edits made in the
                        // sheet.
                        attachmentUri = ViewCaptureUtil.captureView(layout, getContext());

                        ArrayList<Uri> uris = new ArrayList<>();

                        // The label holds the note's attachment as URI text; when it is null only
                        // the capture is sent, and if the capture is also null the list is empty.
                        final String attachmentName = item.getLabel();//content Uri
                        Uri contentUri = null;
                        if (attachmentName != null) {
                            contentUri = Uri.parse(attachmentName);//Actual uri
                        }

                        if (contentUri != null) {
                            uris.add(contentUri);
                        }

                        if (attachmentUri != null) {
                            uris.add(attachmentUri);
                        }
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.setType("image/*");

                        // The intent is limited to one package; if it is not installed, the
                        // ActivityNotFoundException is swallowed and the sheet is still dismissed.
                        sendIntent.setPackage("com.facebook.orca");
                        try {
                            startActivity(sendIntent);
                        } catch (android.content.ActivityNotFoundException ex) {

                        }
                        sendShareDialog.dismiss();
                    }
                });

                LinearLayout whatsApp = sheetView.findViewById(R.id.whatsapp);

                whatsApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same capture and URI list as the other direct option, but it
                        // sends the app link as text and uses a PDF MIME type.
                        attachmentUri = ViewCaptureUtil.captureView(layout, getContext());

                        ArrayList<Uri> uris = new ArrayList<>();

                        final String attachmentName = item.getLabel();//content Uri
                        Uri contentUri = null;
                        if (attachmentName != null) {
                            contentUri = Uri.parse(attachmentName);//Actual uri
                        }

                        if (contentUri != null) {
                            uris.add(contentUri);
                        }

                        if (attachmentUri != null) {
                            uris.add(attachmentUri);
                        }
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The second setAction replaces the first, so the intent is sent as
                        // ACTION_SEND_MULTIPLE.
                        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_homeurl));
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.setType("application/pdf");

                // Unlike the other options, this one does not dismiss the sheet after sending.
                sendIntent.setPackage("com.whatsapp");
                try {
                    startActivity(sendIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                }

            }
        })

        ;

        LinearLayout sms = sheetView.findViewById(R.id.

        sms);

        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transaction's category field is used as the phone number in the sms: URI,
                // and the share text goes in the sms_body extra.
                String smsNumber = transact.getCategory();//mobile number
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + smsNumber));
                smsIntent.putExtra("sms_body", share);
                try {
                    startActivity(smsIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                }
                sendShareDialog.dismiss();
            }
        });

        LinearLayout moreMethods = sheetView.findViewById(R.id.

        more);

        // Offers the share text through the system chooser; when the note has a stored URI it is
        // attached and the type becomes image, otherwise the type is plain text.
        moreMethods.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final String attachmentName = item.getLabel();//content Uri
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.

                        ACTION_SEND);

                shareIntent.putExtra(Intent.EXTRA_TEXT, share);
                if (attachmentName != null) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachmentName));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                } else {
                    shareIntent.setType("text/plain");
                }
                try {
                    startActivity(Intent.createChooser(shareIntent,
                            getResources().getText(R.string.share)));
                } catch (android.content.ActivityNotFoundException ex) {

                }

                sendShareDialog.dismiss();
            }
        });

        TextView cancel = (TextView) sheetView.

        findViewById(R.id.cancel);

        cancel.setOnClickListener(

                new View.OnClickListener() {
                    public void onClick(View view) {
                        sendShareDialog.dismiss();
                    }
                }

        );

        sendShareDialog.show();

    }

    // The status tap never removes anything directly; it only opens the confirmation dialog.
    @Override
    public void onStatusClick(View view, int position) {
        final NoteDetails item = adapter.getItem(position);
        confirmRemove(item);
    }
}

);
        EditText partySearch = (EditText) rootView.

findViewById(R.id.searchItem);
        partySearch.addTextChangedListener(new TextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
    }

    // If there is a change in the search bar string then search for items with search string
    // in database and update the view accordingly
    @Override
    public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {

        // Trimmed text becomes a LIKE pattern, so typing "ann" searches "%ann%"; text that is
        // blank after trimming sets null, which brings back the unfiltered list.
        searchQuery = "%" + p1.toString().trim() + "%";
        if (p1.toString().trim().isEmpty()) {
            searchQuery = null;
        }
        // Reloads on each keystroke; loadReminders detaches the previous observer, so only the
        // latest query feeds the adapter.
        loadReminders();

    }
});

// The first load runs once all callbacks and the search watcher are set up.
loadReminders();

        return rootView;
    }

    private void loadReminders() {
        // Removing the old observer first stops an earlier query from overwriting the adapter
        // after a new search.
        if (currentReminders != null) {
            currentReminders.removeObserver(remindersObserver);
        }
        if (searchQuery != null) {
            LiveData<List<NoteDetails>> reminder = viewModel.listPairN(todayDate, searchQuery);
            currentReminders = reminder;
            // The activity is the lifecycle owner, so the observer lives until it is removed here
            // or the activity is destroyed, not just until this view goes away.
            reminder.observe(getActivity(), remindersObserver = new Observer<List<NoteDetails>>() {
                @Override
                public void onChanged(List<NoteDetails> places) {
                    adapter.setItems(places);
                }
            });
            // The totals are read once, as plain numbers, per load; they change on the next load
            // and not when the LiveData emits.
            updateTotals(viewModel.debitTotalDueOnNameLike(todayDate, searchQuery), viewModel.creditTotalDueOnNameLike(todayDate, searchQuery));
        } else {
            LiveData<List<NoteDetails>> reminderAll = viewModel.listUnion(todayDate);
            currentReminders = reminderAll;
            reminderAll.observe(getActivity(), remindersObserver = new Observer<List<NoteDetails>>() {
                @Override
                public void onChanged(List<NoteDetails> places) {
                    adapter.setItems(places);
                }
            });
            updateTotals(viewModel.debitTotalDueOn(todayDate), viewModel.creditTotalDueOn(todayDate));
        }
    }

    /**
     * The first argument is shown in creditTotal and the second in debitTotal, and the balance is
     * their difference; both callers pass the debit total first.
     */
    public void updateTotals(double sumAll, double expenseAll) {
        String credit = CurrencyDisplayHelper.formatCurrency(sumAll, getContext());
        String debit = CurrencyDisplayHelper.formatCurrency(expenseAll, getContext());
        // For example, 500 and 200 give 300, shown in green; 200 and 500 give -300, shown in red;
        // equal totals give zero, shown in blue2. A NaN result matches no branch and keeps the
        // previous color.
        double amount = sumAll - expenseAll;
        String balance = CurrencyDisplayHelper.formatCurrency(amount, getContext());
        TextView totalText = (TextView) rootView.findViewById(R.id.balanceTotal);
        TextView creditTextView = (TextView) rootView.findViewById(R.id.creditTotal);
        TextView debitTextView = (TextView) rootView.findViewById(R.id.debitTotal);
        if (amount > 0) {
            totalText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
        } else if (amount < 0) {
            totalText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else if (amount == 0) {
            totalText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue2));
        }
        creditTextView.setText(credit);
        debitTextView.setText(debit);
        totalText.setText(balance);
    }

    /**
     * Removal happens only through the positive button; the negative button and cancelling leave
     * the reminder untouched.
     */
    private void confirmRemove(final NoteDetails reminder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.remove_reminder));

        builder.setPositiveButton(getResources().getString(R.string.removeReminder)

                ,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        removeReminder(reminder);
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.Cancel)

                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The null check guards the dismiss call; the button only closes the dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Removal blanks the subtitle, which holds the due date shown in the sheet, hands the item to
     * updateEntryOnly, and then reloads the list and totals.
     */
    private void removeReminder(NoteDetails reminder) {
        reminder.setSubtitle("");
        viewModel.updateEntryOnly(reminder);
        loadReminders();
    }
}
