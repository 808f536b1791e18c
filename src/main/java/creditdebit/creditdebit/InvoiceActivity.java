/*
 * Builds a sales or purchase invoice for one customer on screen and turns it into ledger entries,
 * optionally with a PDF copy. Lines entered in showItemDialog go into items and the running
 * totalAmount, showDiscountDialog and showAdditionalChargesDialog set discountAmount and
 * additionalCharges, and updateBalance keeps balanceAmount in step with all three. actionMode
 * picks one of two save paths: saveTransactionAndShare stores and shares plain text at once, while
 * the PDF path runs saveToFolder, then a permission or folder-picker step, then
 * startPdfGeneration, generatePdf on a worker thread and showShareOptions back on the UI thread.
 * Both paths take the next bill number as the billNo preference plus one and write it back. Both
 * save the note, the customer balance, item records and stock changes in one
 * insertEntryWithStockAndUpdateParty call and end with resetInvoice. The credit or debit radio
 * choice sets the sign of every balance and stock change.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.FontSelector;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPRow;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import app.databinding.InvoiceBinding;
import app.ledger.Account;
import app.ledger.ItemClickListener;
import app.ledger.ItemRecord;
import app.ledger.LocalizedActivity;
import app.ledger.NoteDetails;
import app.ledger.Transaction;
import app.util.AdTimingHelper;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.CurrencyFormatter;
import app.util.DateFormatHelper;
import app.util.ReportExport2;
import app.util.UriPermissionChecker;

/**
 * The activity keeps the whole invoice in instance fields. Only todayDate is static, so the nested
 * DatePickerFragment can set it without holding a reference to the activity.
 */
public class InvoiceActivity extends LocalizedActivity {

    /**
     * Receives the folder the user picks with ACTION_OPEN_DOCUMENT_TREE. On success it keeps a
     * persistable grant and stores the tree URI under folderUri, so later invoices skip the
     * picker. It then creates the PDF file in that folder and starts generation. A cancelled
     * picker or a failed createFile leaves nothing generated and shows no message.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {

                            int resultCode = result.getResultCode();
                            // -1 is Activity.RESULT_OK; any other result code, such as a cancelled
                            // picker, ends here.
                            if (resultCode == -1) {

                                Intent resultIntent = result.getData();
                                Uri treeUri = resultIntent.getData();

                                if (treeUri != null) {
                                    // Only the read and write bits of the returned grant are kept,
                                    // the two access modes takePersistableUriPermission accepts;
                                    // with them the folder stays usable after the app restarts.
                                    int flags = (resultIntent.getFlags() &
                                            (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                                    getContentResolver().takePersistableUriPermission(treeUri, flags);

                                    // onPermissionResult and saveToFolder read this value back to
                                    // reuse the folder without asking again.
                                    SharedPreferences.Editor editor = getSharedPreferences("folderUri", MODE_PRIVATE).edit();
                                    editor.putString("folderUri", treeUri.toString());
                                    editor.apply();
                                    // Use treeUri as a document URI for a tree:

                                    DocumentFile pickedDir = DocumentFile.fromTreeUri(InvoiceActivity.this, treeUri);
                                    // Create a new file and write into it:

                                    Calendar calendar = Calendar.getInstance();
                                    int year = calendar.get(Calendar.YEAR);
                                    int month = calendar.get(Calendar.MONTH);
                                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                                    // The pattern "00" pads to at least two digits and does not
                                    // cut a four-digit year, so month index 2 becomes "03" after
                                    // the +1. The DOWN rounding mode has no effect on these whole
                                    // numbers.
                                    DecimalFormat decimalFormat = new DecimalFormat("00");
                                    RoundingMode roundingMode = RoundingMode.DOWN;
                                    decimalFormat.setRoundingMode(roundingMode);
                                    String dateStr = decimalFormat.format((double) year) + "-" + decimalFormat.format((double) (month + 1)) + "-" + decimalFormat.format((double) (day));
                                    String todayDate = DateFormatHelper.formatDateString(InvoiceActivity.this, dateStr);
                                    // The file is named after the bill number generatePdf will
                                    // assign, the stored counter plus one, followed by the
                                    // formatted date; with a stored 41 the name starts with "42-".
                                    // No counter is written here; that happens once the invoice is
                                    // built and saved.
                                    String FullPdfName = (InvoiceActivity.this.getSharedPreferences("billNo", MODE_PRIVATE).getInt("billNo", 0) + 1) + "-" +todayDate + ".pdf";
                                    // createFile returns null when the file cannot be made, and
                                    // then generation does not start.
                                    DocumentFile newFile = pickedDir.createFile("application/pdf", FullPdfName);

                                    if(newFile != null) {

                                        // On Q and later, generatePdf opens this URI for writing,
                                        // so it must be set before startPdfGeneration runs.
                                        pdfFileUri = newFile.getUri();

                                        startPdfGeneration();
                                    }
                                }
                            }
                        }
                    }
            );

    /**
     * Filled while an invoice is built and saved with its note by insertEntryWithStockAndUpdateParty. Both lists are
     * cleared after a successful save.
     */
    private List<ItemRecord> ledgerLines;
    private List<Account> ledgerAccounts;
    /**
     * Where the finished PDF can be opened or shared from. generatePdf sets it at its end,
     * startPdfGeneration clears it, and showShareOptions treats null as a failed file.
     */
    Uri shareUri;
    /**
     * Tree URI string of the chosen export folder, as last read from the folderUri preference;
     * null when none has been stored.
     */
    private String folderUri;
    /**
     * Asks for the storage permissions below TIRAMISU; the answer continues in onPermissionResult.
     */
    ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onPermissionResult
            );
    /**
     * Invoice date as yyyy-MM-dd, set to today in onCreate and changed by DatePickerFragment.
     * generatePdf and saveTransactionAndShare append the current time to it to stamp the note and
     * the item records.
     */
    private static String todayDate;
    /**
     * Number of the invoice in progress: the billNo preference plus one, computed in generatePdf
     * or saveTransactionAndShare and written back to billNo when that invoice is stored.
     */
    private int billNumber;
    private SharedPreferences.Editor billEditor;
    private InvoiceBinding binding;
    private InvoiceAdapter itemAdapter;
    /**
     * Item accounts of the current business: looked up by name, created for new items, and listed
     * for the name suggestions.
     */
    private AccountViewModel ledgerViewModel;
    /**
     * Customer records; getTransaction gives the customer's Transaction, whose amount is the
     * running balance.
     */
    private TransactionViewModel partyViewModel;
    /**
     * Invoice lines shown by itemAdapter and kept across recreation. As showItemDialog fills each
     * ArrayItem, getName is the item, getBalance the rate, getCredit the discount percent,
     * getDebit the discounted unit cost, getTotal the quantity, getCategory the unit and getRate
     * the line amount.
     */
    private ArrayList<ArrayItem> items;
    /**
     * Last values parsed in the item dialog: the discount as a percent of the rate, the rate, and
     * the quantity.
     */
    private double discountPercent;
    private double rateValue;
    private double quantityValue;
    private String customerName;
    /**
     * Number of lines added, shown in invoiceSecondTotalText; deleteItem lowers it and editing a
     * line leaves it unchanged.
     */
    private int totalItemCount;
    /**
     * Sum of line amounts rounded to cents, before discount and charges. The save paths add
     * additionalCharges to it just before storing, and resetInvoice sets it back to zero.
     */
    private double totalAmount;
    private String businessName;
    /**
     * Parses user-typed amounts as BigDecimal in the default locale, or in en-US when the language
     * is Arabic; set up in onCreate.
     */
    private NumberFormat numberFormat;
    private AutoCompleteTextView itemNameInput;
    private EditText rateInput, discountInput, quantityInput, unitInput;

    private String totalText, totalItemText;
    /**
     * Performs the combined save of note, customer balance, item records and stock changes.
     */
    private EntryViewModel transactionViewModel;

    /**
     * Pads date and time parts to two digits; onCreate sets DOWN rounding on it before first use.
     */
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private DecimalFormat amountFormat = new DecimalFormat("0.00");
    private SharedPreferences.Editor nameEditor;
    /**
     * 1 when the item dialog edits the line at the chosen position, 0 when it adds a new line.
     */
    private int editMode;
    /**
     * Line being edited; its setters change the object inside items directly, so the list needs no
     * replacement.
     */
    private ArrayItem editingItem;
    /**
     * Optional extra date picked with showDatePicker as yyyy-MM-dd and stored as the note
     * subtitle; null when not picked or cleared.
     */
    private String invoiceDate;
    /**
     * discountAmount is the flat discount or payment and additionalCharges the extra charges.
     * balanceAmount is the total less discount plus charges, rounded to cents by updateBalance or
     * updateBalanceWithCharges.
     */
    private double discountAmount, balanceAmount, additionalCharges;
    /**
     * Set by the button that opened the preview: 1 saves and shares text, 0 builds the PDF.
     */
    private int actionMode;
    /**
     * Wording for amounts and balances. onCreate switches it between the paid and received set and
     * the debit and credit set, by the crdrOrPaRe preference.
     */
    private String paidLabel,receivedLabel,dueLabel,advanceLabel,totalReceivedLabel,totalPaidLabel;
    /**
     * Row labels for the discount or payment and for the charges, set by their dialogs and printed
     * in the PDF and text summaries.
     */
    private String discountLabel, chargesLabel;
    /**
     * Loaded full-screen ad, or null before loading, after a failure, or once shown.
     */
    private InterstitialAd interstitialAd;
    /**
     * 0 until the first item dialog starts the ad load, then 1, so the load starts only once per
     * activity.
     */
    private int adState;
    /**
     * One slot for two dialogs: loadInterstitialAd creates the ad-loading dialog and
     * startPdfGeneration replaces it with the PDF progress dialog. exitWithAd and onDestroy act on
     * whichever was created last.
     */
    private AlertDialog progressDialog;
    /**
     * 1 from the moment an ad request goes out until it fails; exitWithAd waits for an ad only
     * while it is 1.
     */
    private int adLoadState;
    private Uri pdfFileUri;
    /**
     * 1 once any item was entered with a discount field, which widens the PDF table from six to
     * eight columns; only resetInvoice puts it back to 0.
     */
    private int discountEnabled;
    /**
     * Item accounts of the business, read again each time the item dialog opens.
     */
    private List<Account> itemSuggestions;
    /**
     * Item names offered as suggestions in the item name field.
     */
    private List<String> customerNames;
    /**
     * Language of the default locale. "ar", "ur" and "fa" lay most PDF tables out right to left,
     * and a longer list of languages gets the date drawn as an image.
     */
    private String languageCode;

    /**
     * Date dialog for the invoice date. It starts at today, stores the picked day in the static
     * todayDate, and shows it formatted in the host activity's view with id date.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Store the picked date and show it formatted
            DecimalFormat decimalFormat = new DecimalFormat("00");
            RoundingMode roundingMode = RoundingMode.DOWN;
            decimalFormat.setRoundingMode(roundingMode);
            // month arrives zero-based, so month 0 is written as "01"; the result keeps the
            // yyyy-MM-dd form the rest of the activity parses.
            InvoiceActivity.todayDate = decimalFormat.format((double) year) + "-" + decimalFormat.format((double) (month + 1)) + "-" + decimalFormat.format((double) (day));
            String dateStr = DateFormatHelper.formatDateString(getActivity(), InvoiceActivity.todayDate);
            // The view is looked up in the host activity each time, so the fragment keeps no
            // reference to it.
            TextView tv = (TextView) getActivity().findViewById(R.id.date);
            tv.setText(dateStr);
        }
    }

    /**
     * Asks before removing a line and names the item in the title. Only the Delete button calls
     * deleteItem; Cancel just closes the dialog.
     */
    private void showDeleteConfirm(final int selectedItem) {
        final int pos = selectedItem;
        String item = items.get(selectedItem).getName();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        dialog.setTitle(getResources().getString(R.string.Delete) + ":" + item);
        dialog.setPositiveButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                deleteItem(pos);
            }
        });

        dialog.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (dialogInterface != null) {

                    dialogInterface.dismiss();
                }
            }
        });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Undoes one line: its amount comes off totalAmount and the count drops by one before the row
     * is removed. Example: lines of 100 and 50 give a total of 150; deleting the 50 line leaves
     * 100 and one item.
     */
    private void deleteItem(int position) {

        // getRate holds the line amount, so it must be read before remove shifts the later
        // positions.
        double currentAmount = items.get(position).getRate();
        totalAmount = totalAmount - currentAmount;
        String formatedAmount = CurrencyDisplayHelper.formatCurrency(totalAmount, this);
        String totalStr = getResources().getString(R.string.total) + " " + formatedAmount;
        binding.invoiceFirstTotalText.setText(totalStr);
        totalItemCount = totalItemCount - 1;
        totalItemText = getResources().getString(R.string.total_item) + " " + totalItemCount;

        binding.invoiceSecondTotalText.setText(totalItemText);
        items.remove(position);
        itemAdapter.notifyDataSetChanged();
        // When the last line goes and totalAmount reaches 0, updateBalance also clears the
        // discount and both balance texts.
        updateBalance();

        String msg = getResources().getString(R.string.item_deleted);
        showToast(msg);
    }

    /**
     * Generation continues only when every requested permission was granted; from R on, write
     * storage is ignored, as it is always reported denied there. An empty result counts as
     * granted, and a denial ends here silently. From Q on, the stored folder is still used or a
     * new one is asked for; below Q the file is written straight to external storage.
     */
    private void onPermissionResult(Map<String, Boolean> map) {
        boolean isGranted = true;
        for (Map.Entry<String, Boolean> x : map.entrySet()) {
            if (x.getValue().equals(false) && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(x.getKey()))) {
                isGranted = false;
            }
        }
        if (isGranted) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                SharedPreferences sharedPref = getSharedPreferences("folderUri", MODE_PRIVATE);
                // null when no folder has been stored yet.
                folderUri = sharedPref.getString("folderUri", null);

                try {

                    // When UriPermissionChecker.isDocumentEmpty reports the stored folder as
                    // empty, the user is asked for a folder and folderPickerLauncher continues
                    // from there; otherwise the file is created in the stored folder.
                    if (UriPermissionChecker.isDocumentEmpty(InvoiceActivity.this, folderUri)) {

                        Intent folderPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        // Read, write, persistable and prefix grants are requested together, so
                        // the picked tree can be kept and written into later.
                        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                        folderPickerIntent.addFlags(flags);
                        folderPickerLauncher.launch(folderPickerIntent);

                    } else {

                        DocumentFile selectedDir = DocumentFile.fromTreeUri(InvoiceActivity.this, Uri.parse(folderUri));
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        DecimalFormat decimalFormat = new DecimalFormat("00");
                        RoundingMode roundingMode = RoundingMode.DOWN;
                        decimalFormat.setRoundingMode(roundingMode);
                        String dateStr = decimalFormat.format((double) year) + "-" + decimalFormat.format((double) (month + 1)) + "-" + decimalFormat.format((double) (day));
                        String todayDate = DateFormatHelper.formatDateString(InvoiceActivity.this, dateStr);
                        // Named like the picker path: the next bill number, a dash and the
                        // formatted date.
                        String FullPdfName = (InvoiceActivity.this.getSharedPreferences("billNo", MODE_PRIVATE).getInt("billNo", 0) + 1) + "-" +todayDate + ".pdf";

                        // A null file falls back to asking for a folder again, and the picker
                        // callback creates the file there.
                        DocumentFile newFile = selectedDir.createFile("application/pdf", FullPdfName);

                        if(newFile != null) {

                            pdfFileUri = newFile.getUri();

                            startPdfGeneration();
                        } else {

                            Intent folderPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                            folderPickerIntent.addFlags(flags);
                            folderPickerLauncher.launch(folderPickerIntent);
                        }
                    }
                } catch (SecurityException e) {

                    // A SecurityException from using the stored folder ends with the newFileError
                    // toast and no PDF.
                    String msg = getResources().getString(R.string.newFileError);
                    showToast(msg);
                }
            } else {

                // Below Q, generatePdf creates the file on external storage itself, so no file is
                // made here.
                startPdfGeneration();
            }

        }
    }

    /**
     * Finishes the PDF path on the UI thread: it saves the invoice, clears the form, offers
     * sharing and opens the PDF. todayDate is the invoice date with time and buffer the text
     * summary. transaction is the customer record with its new balance already set, balance the
     * opening balance, and amount the formatted item total.
     */
    private void showShareOptions(String todayDate, StringBuilder buffer, Transaction transaction, double balance, String nameAndAddress, String dateStr, String amount) {
        String msg;
        // Closes the progress dialog that startPdfGeneration opened.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null shareUri ends with the newFileError toast, and nothing is saved.
        if (shareUri != null) {

            // The counter is written before the save, so the next invoice takes the following
            // number.
            billEditor = getSharedPreferences("billNo", MODE_PRIVATE).edit();
            billEditor.putInt("billNo", billNumber);
            billEditor.apply();
            String path = shareUri.toString();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = null;
            try {
                // Parsed into epoch milliseconds for the note; a parse failure leaves the
                // timestamp at 0.
                date = simpleDateFormat.parse(todayDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long millisecond = 0;
            if (date != null) {
                millisecond = date.getTime();
            }
            // The stored note text is the bill number line, the per-item summary from generatePdf
            // and, when present, the trimmed note input.
            String invoice = getResources().getString(R.string.bill_no) + " " + billNumber + "\n" + buffer;
            if(!TextUtils.isEmpty(binding.invoiceNoteInput.getText())) {
                invoice = invoice +"\n"+ binding.invoiceNoteInput.getText().toString().trim();
            }

            // The charges join totalAmount here. A credit invoice stores this total as the note
            // amount and the discount as its rate; a debit invoice swaps them. Example: items 50,
            // charges 10 and discount 5 give amount 60 and rate 5 on credit, and amount 5 and rate
            // 60 on debit.
            totalAmount = totalAmount + additionalCharges;
            NoteDetails note = new NoteDetails();
            note.setTag(customerName);
            note.setNote(businessName);
            int selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
            if(selected == R.id.creditButton) {
                note.setAmount(totalAmount);
                note.setRate(discountAmount);
            } else {
                note.setAmount(discountAmount);
                note.setRate(totalAmount);
            }
            note.setTitle(todayDate);
            note.setTimestamp(millisecond);
            // The label keeps the PDF location as a URI string; the text-only save stores null
            // here.
            note.setLabel(path);
            note.setTotal(0);
            note.setCategory(invoice);
            note.setSubtitle(invoiceDate);

            // insertEntryWithStockAndUpdateParty saves the note, the updated transaction, the item records and the
            // account changes together. A positive count means it succeeded, and only then are the
            // lists cleared and the toast shown.
            int count = transactionViewModel.insertEntryWithStockAndUpdateParty(note, transaction, ledgerLines, ledgerAccounts);

            if (count > 0) {
                ledgerLines.clear();
                ledgerAccounts.clear();
                msg = getResources().getString(R.string.Transaction_Added);
                // Notify that the user added the item successfully to the app

                showToast(msg);
            }

            // The form is cleared whether or not the save reported a positive count.
            resetInvoice();
            // The invoice is saved by now; the share sheet below needs an activity that is still there.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // The share text lists the name and address, the invoice date, the opening balance,
            // the item total under paidLabel, and the customer's new balance taken from
            // transaction.
            String formattedBalance = CurrencyDisplayHelper.formatCurrency(balance, this);
            String totalAmountFormatted = CurrencyDisplayHelper.formatCurrency(totalAmount, this);
            String pDate = nameAndAddress;
            String amt = CurrencyDisplayHelper.formatCurrency(transaction.getAmount(), this);

            String msgStr = pDate + "\n\n" + dateStr +"\n"+  getResources().getString(R.string.opening_balance) + " " + formattedBalance + "\n" +paidLabel+ " " + amount +"\n" +
                    getResources().getString(R.string.balance) + " " + amt +" \n" +  getResources().getString(R.string.thankyou);

            // The message-editing rows of the shared layout are hidden; only the share targets are
            // shown.
            View view = LayoutInflater.from(InvoiceActivity.this).inflate(R.layout.message_options, (LinearLayout) findViewById(R.id.share_options));
            BottomSheetDialog dialog = new BottomSheetDialog(InvoiceActivity.this, R.style.AppBottomSheetDialogTheme);
            dialog.setContentView(view);
            dialog.setCancelable(true);

            LinearLayout showMessage = (LinearLayout) view.findViewById(R.id.message_view);
            showMessage.setVisibility(View.GONE);

            EditText message = view.findViewById(R.id.message_edit);
            message.setVisibility(View.GONE);

            String shareStr = getResources().getString(R.string.share) + " " + getResources().getString(R.string.invoice);
            TextView share = view.findViewById(R.id.shareHeading);
            share.setText(shareStr);
            LinearLayout facebookMessenger = (LinearLayout) view.findViewById(R.id.facebookmessenger);
            facebookMessenger.setVisibility(View.GONE);

            SharedPreferences countryCodePref = getSharedPreferences("countryCode", MODE_PRIVATE);
            // The dial code comes from the countryCode preference, with CountryUtils giving the
            // default.
            String countryCodeStr = countryCodePref.getString("countryCode", CountryUtils.getCountryCode(this));
            int isMessengerSupport = 0;

            String[] messengerSupportedCountryCode = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963", "962", "964",
                    "995", "48", "213", "20", "218", "222", "212", "249", "216", "93", "976", "261", "63", "61", "64"
            };

            // The Messenger row becomes visible only when the dial code matches an entry of the
            // list. The loop does not stop early, which only sets the same flag again.
            for (int i = 0; i < messengerSupportedCountryCode.length; i++) {
                if (countryCodeStr.equals(messengerSupportedCountryCode[i])) {
                    isMessengerSupport = 1;
                }
            }
            if (isMessengerSupport == 1) {
                facebookMessenger.setVisibility(View.VISIBLE);
            }

            // Each target gets its own listener object carrying the message, the customer record
            // where a phone number is needed, and the sheet to dismiss.
            facebookMessenger.setOnClickListener(new MessengerShareListener(this, dialog));

            // Handle click event for the whatsapp option
            LinearLayout whatsapp = (LinearLayout) view.findViewById(R.id.whatsapp);
            whatsapp.setOnClickListener(new WhatsAppShareListener(this, transaction, msgStr, dialog));

            // Handle click event for the sms option
            LinearLayout sms = (LinearLayout) view.findViewById(R.id.sms);
            sms.setOnClickListener(new SmsShareListener(this, transaction, msgStr, dialog));

            // Handle click event for the more option
            LinearLayout more = (LinearLayout) view.findViewById(R.id.more);
            more.setOnClickListener(new ShareChooserListener(this, msgStr, dialog));

            // Handle click event for the cancel txt
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new DismissListener(this, dialog));


            dialog.show();


            // Right after the sheet appears, the PDF is opened in a viewer. The read grant lets
            // that app open the content URI. With no app for PDFs the exception is swallowed and
            // only the sheet remains.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(shareUri, "application/pdf");

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {

            }
        } else {
            msg = getResources().getString(R.string.newFileError);
            showToast(msg);

        }
    }

    /**
     * Runs on the worker thread started by startPdfGeneration. It writes the PDF and fills
     * ledgerLines and ledgerAccounts with one record and one stock change per line. It appends a
     * text summary to buffer, sets the customer's new balance on the Transaction object, and hands
     * everything to showShareOptions on the UI thread. Apart from accounts created for new items,
     * nothing reaches storage here.
     */
    private void generatePdf(StringBuilder buffer) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String time = twoDigitFormat.format((double) hour) + ":" + twoDigitFormat.format((double) (minute)) + ":" + twoDigitFormat.format((double) (second));
        // Timestamp of the invoice as yyyy-MM-dd HH:mm:ss; each item record and the note get the
        // same instant.
        String todayDate1 = todayDate + " " + time;

        SharedPreferences sharedPreferences = getSharedPreferences("billNo", MODE_PRIVATE);
        // Same number the file name was built from: the stored counter plus one, so a stored 0
        // gives bill 1.
        billNumber = sharedPreferences.getInt("billNo", 0);
        billNumber = billNumber + 1;
        String bill_no = String.valueOf(billNumber);
        // Used only below Q, where the file is created in this method; from Q on the file already
        // exists at pdfFileUri.
        String FullPdfName = bill_no + "-" +todayDate + ".pdf";

        String pdfFileName = FullPdfName;
        PdfPTable table;
        // Columns are serial, item, quantity, unit, rate and total. When any item has a discount,
        // discount percent and discounted rate are inserted before the total, making eight.
        if(discountEnabled == 1) {
            table = new PdfPTable(8);
        } else{ table = new PdfPTable(6);}
        if (languageCode.equals("ar") || languageCode.equals("ur") || languageCode.equals("fa")) {
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        // Relative widths give a narrow serial column and a wide item column. For right-to-left
        // languages mirrored arrays replace them, with the wide and narrow values at the end.
        // setWidths throws DocumentException when the array length differs from the column count;
        // each array here matches its table.
        float[] columnWidths = {2.0f, 5.0f, 3.0f, 3.0f, 3.0f, 3.0f};
        float[] columnWidths1 = {2.0f, 5.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f};
        try {
            if (discountEnabled == 1) {
                table.setWidths(columnWidths1);
                if (languageCode.equals("ar") || languageCode.equals("ur") || languageCode.equals("fa")) {
                    float[] columnWidths2 = {3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 5.0f, 2.0f};
                    table.setWidths(columnWidths2);
                }
            } else {
                table.setWidths(columnWidths);
                if (languageCode.equals("ar") || languageCode.equals("ur") || languageCode.equals("fa")) {
                    float[] columnWidths2 = {3.0f, 3.0f, 3.0f, 3.0f, 5.0f, 2.0f};
                    table.setWidths(columnWidths2);
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        BaseFont baseFontGujarati = null;
        try {
            // Each font is read from the given path, embedded and encoded as Identity-H so any
            // glyph in it can be used. A font that fails to load stays null, and the error is only
            // printed.
            baseFontGujarati = BaseFont.createFont("res/font/notoserifgujarati.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFontBengali = null;
        try {
            baseFontBengali = BaseFont.createFont("res/font/notoserifbengali.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFontNotoSans = null;
        try {
            baseFontNotoSans = BaseFont.createFont("res/font/noto_sans.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFontArabic = null;
        try {
            baseFontArabic = BaseFont.createFont("res/font/notonaskharabic_regular.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFontTamil = null;
        try {
            baseFontTamil = BaseFont.createFont("res/font/notoseriftamil_regular.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFontTelugu = null;
        try {
            baseFontTelugu = BaseFont.createFont("res/font/notosanstelugu_regular.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFontMalayalam = null;
        try {
            baseFontMalayalam = BaseFont.createFont("res/font/notoserifmalayalam_regular.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFontKannada = null;
        try {
            baseFontKannada = BaseFont.createFont("res/font/notosanskannada_regular.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFontGurmukhi = null;
        try {
            baseFontGurmukhi = BaseFont.createFont("res/font/notosansgurmukhi_regular.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFontThai = null;
        try {
            baseFontThai = BaseFont.createFont("res/font/notoserifthai_regular.ttf", "Identity-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Font fArabic = new Font(baseFontArabic, 14);
        Font fGujarati = new Font(baseFontGujarati, 14);
        Font fBengali = new Font(baseFontBengali, 14);
        Font fNotoSans = new Font(baseFontNotoSans, 14);
        Font fTamil = new Font(baseFontTamil, 14);
        Font fTelugu = new Font(baseFontTelugu, 14);
        Font fMalayalam = new Font(baseFontMalayalam, 14);
        Font fKannada = new Font(baseFontKannada, 14);
        Font fGurmukhi = new Font(baseFontGurmukhi, 14);
        Font fThai = new Font(baseFontThai, 14);

        // A FontSelector splits text into runs and gives each character the first font, in this
        // order, that has a glyph for it. The order of the addFont calls therefore decides which
        // font wins for characters several fonts share, such as digits.
        FontSelector selector = new FontSelector();
        selector.addFont(fArabic);
        selector.addFont(fGujarati);
        selector.addFont(fBengali);
        selector.addFont(fNotoSans);
        selector.addFont(fTamil);
        selector.addFont(fTelugu);
        selector.addFont(fMalayalam);
        selector.addFont(fKannada);
        selector.addFont(fGurmukhi);
        selector.addFont(fThai);

        Font fArabic1 = new Font(baseFontArabic, 14);
        Font fGujarati1 = new Font(baseFontGujarati, 14);
        Font fBengali1 = new Font(baseFontBengali, 14);
        Font fNotoSans1 = new Font(baseFontNotoSans, 14);
        Font fTamil1 = new Font(baseFontTamil, 14);
        Font fTelugu1 = new Font(baseFontTelugu, 14);
        Font fMalayalam1 = new Font(baseFontMalayalam, 14);
        Font fKannada1 = new Font(baseFontKannada, 14);
        Font fGurmukhi1 = new Font(baseFontGurmukhi, 14);
        Font fThai1 = new Font(baseFontThai, 14);

        // selector1 and selector2 hold their own Font objects over the same base fonts; selector3
        // uses the bold style. No Font object is shared between selectors.
        FontSelector selector1 = new FontSelector();
        selector1.addFont(fArabic1);
        selector1.addFont(fGujarati1);
        selector1.addFont(fBengali1);
        selector1.addFont(fNotoSans1);
        selector1.addFont(fTamil1);
        selector1.addFont(fTelugu1);
        selector1.addFont(fMalayalam1);
        selector1.addFont(fKannada1);
        selector1.addFont(fGurmukhi1);
        selector1.addFont(fThai1);

        Font fArabic2 = new Font(baseFontArabic, 14);
        Font fGujarati2 = new Font(baseFontGujarati, 14);
        Font fBengali2 = new Font(baseFontBengali, 14);
        Font fNotoSans2 = new Font(baseFontNotoSans, 14);
        Font fTamil2 = new Font(baseFontTamil, 14);
        Font fTelugu2 = new Font(baseFontTelugu, 14);
        Font fMalayalam2 = new Font(baseFontMalayalam, 14);
        Font fKannada2 = new Font(baseFontKannada, 14);
        Font fGurmukhi2 = new Font(baseFontGurmukhi, 14);
        Font fThai2 = new Font(baseFontThai, 14);

        FontSelector selector2 = new FontSelector();
        selector2.addFont(fArabic2);
        selector2.addFont(fGujarati2);
        selector2.addFont(fBengali2);
        selector2.addFont(fNotoSans2);
        selector2.addFont(fTamil2);
        selector2.addFont(fTelugu2);
        selector2.addFont(fMalayalam2);
        selector2.addFont(fKannada2);
        selector2.addFont(fGurmukhi2);
        selector2.addFont(fThai2);

        Font fArabic3 = new Font(baseFontArabic, 14, Font.BOLD);
        Font fGujarati3 = new Font(baseFontGujarati, 14, Font.BOLD);
        Font fBengali3 = new Font(baseFontBengali, 14, Font.BOLD);
        Font fNotoSans3 = new Font(baseFontNotoSans, 14, Font.BOLD);
        Font fTamil3 = new Font(baseFontTamil, 14, Font.BOLD);
        Font fTelugu3 = new Font(baseFontTelugu, 14, Font.BOLD);
        Font fMalayalam3 = new Font(baseFontMalayalam, 14, Font.BOLD);
        Font fKannada3 = new Font(baseFontKannada, 14, Font.BOLD);
        Font fGurmukhi3 = new Font(baseFontGurmukhi, 14, Font.BOLD);
        Font fThai3 = new Font(baseFontThai, 14, Font.BOLD);

        FontSelector selector3 = new FontSelector();
        selector3.addFont(fArabic3);
        selector3.addFont(fGujarati3);
        selector3.addFont(fBengali3);
        selector3.addFont(fNotoSans3);
        selector3.addFont(fTamil3);
        selector3.addFont(fTelugu3);
        selector3.addFont(fMalayalam3);
        selector3.addFont(fKannada3);
        selector3.addFont(fGurmukhi3);
        selector3.addFont(fThai3);

        Document document = new Document();
        File pdfFile = null;
        ParcelFileDescriptor parcelFileDescriptor = null;

        // From Q on, the PDF goes through a file descriptor opened for writing on the URI created
        // earlier. Below Q it goes into a folder named by the creditdebit string under external
        // storage, created when missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            try {
                parcelFileDescriptor = getContentResolver().openFileDescriptor(pdfFileUri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if(parcelFileDescriptor != null) {

                try {
                    PdfWriter.getInstance(document, new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
                } catch (DocumentException documentException) {
                }
            }
        } else {

            File folder = Environment.getExternalStorageDirectory();
            File pdfFolder = new File(folder.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));
            if (!pdfFolder.isDirectory()) {
                pdfFolder.mkdirs();
            }
            pdfFile = new File(pdfFolder, pdfFileName);
            try {
                PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            } catch (DocumentException | FileNotFoundException documentException) {

            }
        }

        // The document must be opened before anything is added; the writer bound above receives
        // all later content.
        document.open();

        try {
            // The logo drawable is turned into PNG bytes because iText builds its Image from
            // encoded image bytes, then it is fitted into 30 by 30 points. Any failure, including
            // a drawable that is not a BitmapDrawable, skips the logo, and the PDF goes on.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.logo);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            // Convert the bitmap to a byte array
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            // Create an iText Image object from the byte array
            Image image = Image.getInstance(byteArray);

            // Add the image to the document
            image.scaleToFit(30, 30);
            document.add(image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This paint draws text into images through ReportExport2.renderTextImage. The business
        // name, address, bill number, customer, headings, item names and units are placed as such
        // images; numbers and amounts go in as text through the font selector.
        TextPaint paint = new TextPaint();
        paint.setTextSize(24);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));


        // PdfPTable for the header
        PdfPTable headerTable = new PdfPTable(1);
        // Header table of one column, half the page wide and centred, holding the business name as
        // an image.
        headerTable.setWidthPercentage(50);
        headerTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        if (languageCode.equals("ar") || languageCode.equals("ur") || languageCode.equals("fa")) {
            headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT); // Set horizontal alignment of cell content
        cell.setVerticalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(2);
        Image textImage = ReportExport2.renderTextImage(paint, businessName, 350, 26f, Color.BLACK);
        textImage.setAlignment(Image.LEFT);
        cell.setImage(textImage);
        headerTable.addCell(cell);

        try {
            document.add(headerTable);
        } catch (DocumentException e) {
        }

        SharedPreferences sharedPref1 = getSharedPreferences("nameAddress", MODE_PRIVATE);
        // The saved name and address, edited through showNameAddressDialog. When it is empty,
        // neither the block nor the separator line below it is added.
        String nameAndAddrData = sharedPref1.getString("nameAddress", "");
        if(!nameAndAddrData.equals("")) {

            PdfPTable headerTable1 = new PdfPTable(1);
            headerTable1.setWidthPercentage(50);
            headerTable1.setHorizontalAlignment(Element.ALIGN_CENTER);
            if (languageCode.equals("ar") || languageCode.equals("ur")) {
                headerTable1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }
            PdfPCell cell1 = new PdfPCell();
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT); // Set horizontal alignment of cell content
            cell1.setVerticalAlignment(Element.ALIGN_LEFT);
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setPadding(4);
            Image textImage1 = ReportExport2.renderTextImage(paint, nameAndAddrData, 350, 26f, Color.BLACK); // Create the text image
            textImage1.setAlignment(Image.LEFT);
            cell1.setImage(textImage1);
            headerTable1.addCell(cell1);

            try {
                document.add(headerTable1);
            } catch (DocumentException e) {
            }

            try {
                document.add(Chunk.NEWLINE);
                document.add(new LineSeparator());
            } catch (DocumentException e) {
            }
        }


        String dateStr = DateFormatHelper.formatDateString(InvoiceActivity.this, todayDate);

        // For these languages the date is drawn as an image; for the others it is right-aligned
        // text through the selector.
        if (languageCode.equals("th") || languageCode.equals("ru") || languageCode.equals("ar") || languageCode.equals("hi") || languageCode.equals("gu") || languageCode.equals("ur") || languageCode.equals("bn") || languageCode.equals("zh") || languageCode.equals("ja") || languageCode.equals("ko") || languageCode.equals("fa")) {
            Paragraph paragraph = new Paragraph(); // Create a new paragraph

            // Create an image of the text
            textImage = ReportExport2.renderTextImage(paint, dateStr, 200, 18f, Color.BLACK);
            textImage.setAlignment(Image.MIDDLE);
            paragraph.setAlignment(Element.ALIGN_RIGHT);
            paragraph.add(textImage);

            try {
                document.add(paragraph); // Add the paragraph to the document
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } else {

            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Element.ALIGN_RIGHT);
            // Add text
            paragraph.add(new Phrase(selector.process(dateStr + "\n")));

            try {
                document.add(paragraph);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        String bill_number = getResources().getString(R.string.bill_no) + " " + bill_no;
        // The bill number gets its own narrow table, a fifth of the width, aligned left.
        PdfPTable tableOfBillNumber = new PdfPTable(1);
        tableOfBillNumber.setWidthPercentage(20);
        tableOfBillNumber.setHorizontalAlignment(Element.ALIGN_LEFT);
        if (languageCode.equals("ar") || languageCode.equals("ur") || languageCode.equals("fa")) {
            tableOfBillNumber.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        PdfPCell cell3 = new PdfPCell();
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
        cell3.setVerticalAlignment(Element.ALIGN_CENTER);
        cell3.setBorder(Rectangle.NO_BORDER);
        cell3.setPadding(4);
        Image textImage3 = ReportExport2.renderTextImage(paint, bill_number, 200, 24f, Color.BLACK); // Create the text image
        textImage3.setAlignment(Image.LEFT);
        cell3.setImage(textImage3);
        tableOfBillNumber.addCell(cell3);

        try {
            document.add(tableOfBillNumber);
        } catch (DocumentException e) {
        }

        // The customer name sits in a table 40 percent wide, centred.
        PdfPTable table1 = new PdfPTable(1);
        table1.setWidthPercentage(40);
        table1.setHorizontalAlignment(Element.ALIGN_CENTER);
        if (languageCode.equals("ar") || languageCode.equals("ur") || languageCode.equals("fa")) {
            table1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        PdfPCell cell2 = new PdfPCell();
        cell2.setHorizontalAlignment(Element.ALIGN_LEFT); // Set horizontal alignment of cell content
        cell2.setVerticalAlignment(Element.ALIGN_LEFT);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setPadding(4);
        Image textImage2 = ReportExport2.renderTextImage(paint, customerName, 300, 26f, Color.BLACK); // Create the text image
        textImage2.setAlignment(Image.LEFT);
        cell2.setImage(textImage2);
        table1.addCell(cell2);

        try {
            document.add(table1);
        } catch (DocumentException e) {
        }

        // Light grey background shared by the header row and the total rows.
        BaseColor baseColor = new BaseColor(245, 245, 245);

        // The first heading is a blank image over the serial column.
        PdfPCell cellOne = new PdfPCell();
        cellOne.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
        cellOne.setVerticalAlignment(Element.ALIGN_CENTER);
        cellOne.setImage(ReportExport2.renderTextImage(paint, " ", 90, 24f, Color.BLACK)); // Create the text image
        cellOne.setPadding(4);
        table.addCell(cellOne);

        PdfPCell cellTwo = new PdfPCell();
        cellTwo.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
        cellTwo.setVerticalAlignment(Element.ALIGN_CENTER);
        cellTwo.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.item), 180, 24f, Color.BLACK)); // Create the text image
        cellTwo.setPadding(4);
        table.addCell(cellTwo);

        PdfPCell cellThree = new PdfPCell();
        cellThree.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
        cellThree.setVerticalAlignment(Element.ALIGN_CENTER);
        cellThree.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.quantity), 130, 24f, Color.BLACK)); // Create the text image
        cellThree.setPadding(4);
        table.addCell(cellThree);

        PdfPCell cellFour = new PdfPCell();
        cellFour.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
        cellFour.setVerticalAlignment(Element.ALIGN_CENTER);
        cellFour.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.unit), 130, 24f, Color.BLACK)); // Create the text image
        cellFour.setPadding(4);
        table.addCell(cellFour);

        PdfPCell cellFive = new PdfPCell();
        cellFive.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
        cellFive.setVerticalAlignment(Element.ALIGN_CENTER);
        cellFive.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.rate), 130, 24f, Color.BLACK)); // Create the text image
        cellFive.setPadding(4);
        table.addCell(cellFive);

        if(discountEnabled == 1) {

            PdfPCell cellSix = new PdfPCell(selector.process(
                    getResources().getString(R.string.discount)));
            cellSix.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
            cellSix.setVerticalAlignment(Element.ALIGN_CENTER);
            cellSix.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.discount), 130, 24f, Color.BLACK)); // Create the text image
            cellSix.setPadding(4);
            table.addCell(cellSix);

            PdfPCell cellSeven = new PdfPCell();
            cellSeven.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
            cellSeven.setVerticalAlignment(Element.ALIGN_CENTER);
            cellSeven.setPadding(4);
            cellSeven.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.rate), 130, 24f, Color.BLACK)); // Create the text image
            table.addCell(cellSeven);

        }

        PdfPCell cellEight = new PdfPCell();
        cellEight.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
        cellEight.setVerticalAlignment(Element.ALIGN_CENTER);
        cellEight.setPadding(4);
        cellEight.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.total), 130, 24f, Color.BLACK)); // Create the text image
        table.addCell(cellEight);
        // The first row is marked as header, so iText repeats it at the top of each page the table
        // spans.
        table.setHeaderRows(1);

        // At this point the table holds only the header row, so only the headings get the grey
        // background.
        for (PdfPRow row : table.getRows()) {
            for (PdfPCell cellTable : row.getCells()) {
                cellTable.setBackgroundColor(baseColor);
            }
        }

        // Fresh lists for this run; showShareOptions clears them after a successful save.
        ledgerLines = new ArrayList<>();
        ledgerAccounts = new ArrayList<>();

        int count = 0;
        for (ArrayItem item : items) {
            count = count + 1;
            String slNo = String.valueOf(count);
            PdfPCell cell4 = new PdfPCell(selector.process(slNo));
            cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell4.setVerticalAlignment(Element.ALIGN_CENTER);
            cell4.setPadding(4);
            table.addCell(cell4);
            String itemName = item.getName();
            PdfPCell cell5 = new PdfPCell();
            cell5.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
            cell5.setVerticalAlignment(Element.ALIGN_CENTER);
            cell5.setPadding(4);
            cell5.setImage(ReportExport2.renderTextImage(paint, itemName, 180, 24f, Color.BLACK)); // Create the text image
            table.addCell(cell5);

            // getTotal is the quantity here, so amount and formattedAmount are quantities. Rate,
            // discount percent, discounted rate and line amount come from getBalance, getCredit,
            // getDebit and getRate.
            double amount = item.getTotal();
            String formattedAmount = CurrencyFormatter.formatCurrency(amount, this);

            String rateStr = CurrencyFormatter.formatCurrencyWithDecimals(item.getBalance(), this);
            String discountStr = CurrencyDisplayHelper.formatCurrency(item.getCredit(), this) + " %";
            String discountedRate = CurrencyFormatter.formatCurrencyWithDecimals(item.getDebit(), this);
            double itemTotal = item.getRate();
            String cost1 = CurrencyDisplayHelper.formatCurrency(itemTotal, this);

            PdfPCell cell6 = new PdfPCell(selector.process(formattedAmount));
            cell6.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
            cell6.setVerticalAlignment(Element.ALIGN_CENTER);
            cell6.setPadding(4);
            table.addCell(cell6);

            String category = item.getCategory();
            PdfPCell cell7 = new PdfPCell();
            cell7.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
            cell7.setVerticalAlignment(Element.ALIGN_CENTER);
            cell7.setPadding(4);
            cell7.setImage(ReportExport2.renderTextImage(paint, category, 110, 24f, Color.BLACK)); // Create the text image
            table.addCell(cell7);

            PdfPCell cell8 = new PdfPCell(selector.process(rateStr));
            cell8.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
            cell8.setVerticalAlignment(Element.ALIGN_CENTER);
            cell8.setPadding(4);
            table.addCell(cell8);

            if(discountEnabled == 1) {

                PdfPCell cell9 = new PdfPCell(selector.process(discountStr));
                cell9.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
                cell9.setVerticalAlignment(Element.ALIGN_CENTER);
                cell9.setPadding(4);
                table.addCell(cell9);

                PdfPCell cell10 = new PdfPCell(selector.process(discountedRate));
                cell10.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
                cell10.setVerticalAlignment(Element.ALIGN_CENTER);
                cell10.setPadding(4);
                table.addCell(cell10);
            }

            PdfPCell cell11 = new PdfPCell(selector.process(cost1));
            cell11.setHorizontalAlignment(Element.ALIGN_CENTER); // Set horizontal alignment of cell content
            cell11.setVerticalAlignment(Element.ALIGN_CENTER);
            cell11.setPadding(4);
            table.addCell(cell11);
            table.setWidthPercentage(110);
            // Each line of buffer reads quantity, unit, item name and line amount, separated by
            // spaces; showShareOptions stores the result in the note.
            buffer.append(formattedAmount);
            buffer.append(" ");
            buffer.append(category);
            buffer.append("  ");
            buffer.append(itemName);
            buffer.append("   ");
            buffer.append(cost1);
            buffer.append("\n");

            // The same timestamp is parsed on every pass; a failure leaves 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = null;
            try {
                date = simpleDateFormat.parse(todayDate1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long millisecond = 0;
            if (date != null) {
                millisecond = date.getTime();
            }

            // Each item record carries the bill number and the customer name as its details.
            String accountDetails = getResources().getString(R.string.bill_no) + " " + billNumber +"\n"+ customerName;
            Account account = ledgerViewModel.findAccount(itemName, businessName);

            // An account's creditLimit serves as the running quantity of the item: a credit
            // invoice adds the invoiced quantity and a debit invoice subtracts it. The changed
            // Account objects are only collected in ledgerAccounts at this point; they reach
            // storage together with the note in a single insertEntryWithStockAndUpdateParty call.
            if(account != null) {
                double balance = account.getCreditLimit();
                int selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
                if (selected == R.id.creditButton) {
                    balance = balance + amount;
                    // A credit line fills the last two numeric slots with quantity and line
                    // amount, a debit line the first two. Example: 3 units worth 30 become 0, 0,
                    // 3, 30 on credit and 3, 30, 0, 0 on debit.
                    ItemRecord record = new ItemRecord(itemName, category, millisecond, 0.0, 0.0, amount, itemTotal, accountDetails, businessName);
                    ledgerLines.add(record);
                } else {
                    balance = balance - amount;
                    ItemRecord record = new ItemRecord(itemName, category, millisecond, amount, itemTotal, 0.0, 0.0, accountDetails, businessName);
                    ledgerLines.add(record);
                }
                account.setCreditLimit(balance);
                ledgerAccounts.add(account);
            } else {
                // An item with no account gets one at once, before the combined save, built from
                // its name, rate and unit. It is then read back by name, so the stored object is
                // the one that receives the stock change below.
                double cost = item.getBalance();
                Account account1 = new Account(itemName, cost, 0, null, category, 0.0, businessName);
                ledgerViewModel.insertAccount(account1);
                Account account2 = ledgerViewModel.findAccount(itemName, businessName);

                int selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
                if (selected == R.id.creditButton) {
                    ItemRecord record = new ItemRecord(itemName, category, millisecond, 0.0, 0.0, amount, itemTotal, accountDetails, businessName);
                    ledgerLines.add(record);
                } else {
                    ItemRecord record = new ItemRecord(itemName, category, millisecond, amount, itemTotal, 0.0, 0.0, accountDetails, businessName);
                    ledgerLines.add(record);
                    // The quantity is negated only after the record is built, so the record keeps
                    // it positive while a debit sets the new stock to minus the quantity. Example:
                    // debiting 4 units of a new item sets creditLimit to -4.
                    amount = 0 - amount;
                }
                account2.setCreditLimit(amount);
                ledgerAccounts.add(account2);
            }

        }

        // Each total row is a blank cell spanning all but two columns, then a label and a value: 6
        // + 1 + 1 fills eight columns, and 4 + 1 + 1 fills six.
        PdfPCell cell25 = new PdfPCell();

        if (discountEnabled == 1) {
            cell25.setColspan(6);
        }
        else {
            cell25.setColspan(4);
        }
        cell25.setBackgroundColor(baseColor);
        cell25.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell25.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell25);

        PdfPCell cell26 = new PdfPCell();

        cell26.setBackgroundColor(baseColor);
        cell26.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell26.setVerticalAlignment(Element.ALIGN_CENTER);
        cell26.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.total), 130, 24f, Color.BLACK)); // Create the text image
        cell26.setPadding(4);
        table.addCell(cell26);

        // This first total row shows the sum of the lines, before charges and discount.
        String formattedAmount = CurrencyDisplayHelper.formatCurrency(totalAmount, this);

        PdfPCell cell27 = new PdfPCell(selector.process(formattedAmount));
        cell27.setBackgroundColor(baseColor);
        cell27.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell27.setVerticalAlignment(Element.ALIGN_CENTER);
        cell27.setPadding(4);
        table.addCell(cell27);
        buffer.append("\n");
        buffer.append(totalItemText);
        buffer.append("\n");

        // The charges row and its summary line appear only for a positive amount; the discount row
        // below follows the same rule.
        if (additionalCharges > 0) {
            PdfPCell cell33 = new PdfPCell();

            if (discountEnabled == 1) {
                cell33.setColspan(6);
            } else {
                cell33.setColspan(4);
            }
            cell33.setBackgroundColor(baseColor);
            cell33.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell33.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell33);

            PdfPCell cell34 = new PdfPCell();

            cell34.setBackgroundColor(baseColor);
            cell34.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell34.setVerticalAlignment(Element.ALIGN_CENTER);
            cell34.setImage(ReportExport2.renderTextImage(paint, chargesLabel, 130, 24f, Color.BLACK)); // Create the text image
            cell34.setPadding(4);
            table.addCell(cell34);
            String formattedAmount1 = CurrencyDisplayHelper.formatCurrency(additionalCharges, this);

            PdfPCell cell35 = new PdfPCell(selector.process(formattedAmount1));
            cell35.setBackgroundColor(baseColor);
            cell35.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell35.setVerticalAlignment(Element.ALIGN_CENTER);
            cell35.setPadding(4);
            table.addCell(cell35);
            buffer.append(chargesLabel);
            buffer.append(" ");
            buffer.append(formattedAmount1);
            buffer.append("\n");
        }

        if (discountAmount > 0) {
            PdfPCell cell28 = new PdfPCell();
            if (discountEnabled == 1) {
                cell28.setColspan(6);
            }
            else {
                cell28.setColspan(4);
            }
            cell28.setBackgroundColor(baseColor);
            cell28.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell28.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell28);

            PdfPCell cell29 = new PdfPCell();

            cell29.setBackgroundColor(baseColor);
            cell29.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell29.setVerticalAlignment(Element.ALIGN_CENTER);
            cell29.setImage(ReportExport2.renderTextImage(paint, discountLabel, 130, 24f, Color.BLACK)); // Create the text image
            cell29.setPadding(4);
            table.addCell(cell29);

            String formattedAmount1 = CurrencyDisplayHelper.formatCurrency(discountAmount, this);

            PdfPCell cell30 = new PdfPCell(selector.process(formattedAmount1));
            cell30.setBackgroundColor(baseColor);
            cell30.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell30.setVerticalAlignment(Element.ALIGN_CENTER);
            cell30.setPadding(4);
            table.addCell(cell30);
            buffer.append(discountLabel);
            buffer.append(" ");
            buffer.append(formattedAmount1);
            buffer.append("\n");
        }

        PdfPCell cell36 = new PdfPCell();

        if (discountEnabled == 1) {
            cell36.setColspan(6);
        }
        else {
            cell36.setColspan(4);
        }
        cell36.setBackgroundColor(baseColor);
        cell36.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell36.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell36);

        PdfPCell cell37 = new PdfPCell();

        cell37.setBackgroundColor(baseColor);
        cell37.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell37.setVerticalAlignment(Element.ALIGN_CENTER);
        cell37.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.total), 130, 24f, Color.BLACK)); // Create the text image
        cell37.setPadding(4);
        table.addCell(cell37);

        // The last row shows balanceAmount, the total after discount and charges as kept by
        // updateBalance.
        String formattedAmount2 = CurrencyDisplayHelper.formatCurrency(balanceAmount, this);

        PdfPCell cell38 = new PdfPCell(selector.process(formattedAmount2));
        cell38.setBackgroundColor(baseColor);

        cell38.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell38.setVerticalAlignment(Element.ALIGN_CENTER);
        cell38.setPadding(4);
        table.addCell(cell38);
        buffer.append(getResources().getString(R.string.total));
        buffer.append(" ");
        buffer.append(formattedAmount2);


        // Adding the PdfPTable to the document
        try {
            document.add(table);
        } catch (DocumentException e) {
        }

        Paragraph paragraph = new Paragraph();
        paragraph.add(selector1.process("\n"));
        try {
            document.add(paragraph);
        } catch (DocumentException e) {
        }

        // Two-column table for the previous and the new customer balance.
        PdfPTable table2 = new PdfPTable(2);
        table2.setWidthPercentage(50);

        if (languageCode.equals("ar") || languageCode.equals("ur") || languageCode.equals("fa")) {
            table2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }

        // The customer's stored amount is the balance before this invoice.
        Transaction transaction = partyViewModel.getTransaction(customerName);
        double openingBalance = transaction.getAmount();
        String formatOpeningBalance = CurrencyDisplayHelper.formatCurrency(openingBalance, this);
        String balanceFormatted;
        double balance;
        int selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
        if (selected == R.id.creditButton) {
            // Credit adds the invoice to the party's opening balance and debit subtracts it. The
            // discount always moves the balance the opposite way to the items, and the charges
            // move it the same way. Example: opening 100, items 50, discount 5, charges 10 gives
            // 100 + 50 - 5 + 10 = 155 on credit and 100 - 50 + 5 - 10 = 45 on debit. The result is
            // only set on the transaction object here; it is stored together with the note by
            // insertEntryWithStockAndUpdateParty in showShareOptions.
            balance = (totalAmount + openingBalance) - discountAmount;
            balance = balance + additionalCharges;
            transaction.setAmount(balance);
            balanceFormatted = CurrencyDisplayHelper.formatCurrency(balance, this);
        } else {
            balance = (openingBalance - totalAmount) + discountAmount;
            balance = balance - additionalCharges;
            transaction.setAmount(balance);
            balanceFormatted = CurrencyDisplayHelper.formatCurrency(balance, this);
        }

        SharedPreferences addFragmentView = getSharedPreferences("balance", MODE_PRIVATE);
        // The balance preference, default 1, decides whether the balance table appears. Only when
        // it does and is added is the counter written here; showShareOptions writes it in every
        // case.
        int showBalance = addFragmentView.getInt("balance", 1);

        if (showBalance == 1) {

            PdfPCell cell39 = new PdfPCell();
            cell39.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell39.setVerticalAlignment(Element.ALIGN_CENTER);
            cell39.setPadding(4);
            cell39.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.previous_balance), 200, 24f, Color.BLACK)); // Create the text image
            table2.addCell(cell39);

            PdfPCell cell40 = new PdfPCell(selector.process(formatOpeningBalance));
            cell40.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell40.setVerticalAlignment(Element.ALIGN_CENTER);
            cell40.setPadding(4);
            table2.addCell(cell40);

            PdfPCell cell41 = new PdfPCell();
            cell41.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell41.setVerticalAlignment(Element.ALIGN_CENTER);
            cell41.setImage(ReportExport2.renderTextImage(paint, getResources().getString(R.string.balance), 200, 24f, Color.BLACK)); // Create the text image
            cell41.setPadding(4);
            table2.addCell(cell41);

            // A positive balance is labelled with advanceLabel, a negative one with dueLabel, and
            // zero gets no label.
            if (balance > 0) {

                balanceFormatted = balanceFormatted + " " + advanceLabel;
            }
            else if (balance < 0) {

                balanceFormatted = balanceFormatted + " " +dueLabel;
            }

            PdfPCell cell42 = new PdfPCell(selector.process(balanceFormatted));
            cell42.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell42.setVerticalAlignment(Element.ALIGN_CENTER);
            cell42.setPadding(4);
            table2.addCell(cell42);

            try {
                document.add(table2);
                billEditor = getSharedPreferences("billNo", MODE_PRIVATE).edit();
                billEditor.putInt("billNo", billNumber);
                billEditor.apply();
            } catch (DocumentException e) {
            }
        }

        Paragraph paragraph1 = new Paragraph();
        paragraph1.add(selector1.process("\n\n\n\n\n"));
        try {
            document.add(paragraph1);
        } catch (DocumentException e) {
        }

        // When AdTimingHelper allows it, a small blue line with the app name is added, linked to
        // the app_homeurl string.
        if (AdTimingHelper.shouldShowAdAfterDelay(this)) {
            Paragraph paragraph3 = new Paragraph(); // Create a new paragraph

            // Create an image of the text
            Image textImage6 = ReportExport2.renderTextImage(paint, getResources().getString(R.string.app_name) +" - "+ getResources().getString(R.string.click_to_install), 200, 14f, Color.BLUE);

            Chunk chunk = new Chunk(textImage6, 0, 0, true);
            chunk.setAnchor(getResources().getString(R.string.app_homeurl));

            paragraph3.setAlignment(Element.ALIGN_LEFT);
            paragraph3.add(chunk);

            try {
                document.add(paragraph3); // Add the paragraph to the document
            } catch (DocumentException e) {
                e.printStackTrace();
            }

        }
        // Closing writes out the PDF; only after that is the descriptor closed.
        document.close();

        if(parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // From Q on, the content URI of the file in the chosen folder is shared as it is. Below Q
        // the file is wrapped by FileProvider under the package name plus ".provider", because a
        // plain file URI cannot be handed to other apps.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            shareUri = pdfFileUri;

        } else {

            shareUri = FileProvider.getUriForFile(InvoiceActivity.this, InvoiceActivity.this.getApplicationContext().getPackageName() + ".provider", pdfFile);

        }

        // Views and dialogs must be touched on the UI thread, so the rest continues there, with
        // the same timestamp string used for the item records.
        runOnUiThread(() -> showShareOptions(todayDate1, buffer, transaction, openingBalance, nameAndAddrData, dateStr, formattedAmount));

    }

    /**
     * Entry point of the PDF path. From TIRAMISU on, no storage permission is requested, and the
     * stored folder is used or a new one picked. Below it, read and write storage permissions are
     * requested and onPermissionResult continues.
     */
    private void saveToFolder() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            SharedPreferences sharedPref = getSharedPreferences("folderUri", MODE_PRIVATE);
            DocumentFile newFile = null;
            folderUri = sharedPref.getString("folderUri", null);

            try {

                // Same stored-folder logic as onPermissionResult: pick a folder when the stored
                // one is reported empty, otherwise create the next bill's file in it.
                if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {

                    Intent folderPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                    folderPickerIntent.addFlags(flags);
                    folderPickerLauncher.launch(folderPickerIntent);

                } else {

                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DecimalFormat decimalFormat = new DecimalFormat("00");
                    RoundingMode roundingMode = RoundingMode.DOWN;
                    decimalFormat.setRoundingMode(roundingMode);
                    String dateStr = decimalFormat.format((double) year) + "-" + decimalFormat.format((double) (month + 1)) + "-" + decimalFormat.format((double) (day));
                    String todayDate = DateFormatHelper.formatDateString(InvoiceActivity.this, dateStr);
                    DocumentFile selectedDir = DocumentFile.fromTreeUri(InvoiceActivity.this, Uri.parse(folderUri));
                    String FullPdfName = (InvoiceActivity.this.getSharedPreferences("billNo", MODE_PRIVATE).getInt("billNo", 0) + 1) + "-" +todayDate + ".pdf";
                    // fromTreeUri may give null; newFile then stays null and the picker is shown.
                    if(selectedDir != null) {
                        newFile = selectedDir.createFile("application/pdf", FullPdfName);
                    }

                    if(newFile != null) {

                        pdfFileUri = newFile.getUri();

                        startPdfGeneration();
                    } else {

                        Intent folderPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                        folderPickerIntent.addFlags(flags);
                        folderPickerLauncher.launch(folderPickerIntent);
                    }
                }
            } catch (SecurityException e) {

                // A SecurityException from the stored folder shows newFileError instead of
                // producing a file.
                String msg = getResources().getString(R.string.newFileError);
                showToast(msg);
            }

        } else {

            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

            permissionLauncher.launch(permissions);
        }

    }

    /**
     * Recomputes the final amount after the charges change; with no items it drops the charges and
     * their text instead. Example: total 100, charges 12.5 and discount 10 give 102.5.
     */
    private void updateBalanceWithCharges() {

        if (totalAmount == 0.0 || totalAmount == 0.0) {
            balanceAmount = 0;
            additionalCharges = 0;
            binding.invoiceDateText.setText("");
            binding.invoiceNumberText.setText("");

        } else {

            balanceAmount = totalAmount + additionalCharges;
            balanceAmount = balanceAmount - discountAmount;
            // Rounding the amount in cents and dividing back keeps two decimals: 102.456 becomes
            // 102.46.
            balanceAmount = Math.round(balanceAmount * 100D) / 100D;
            String formatedAmount = CurrencyDisplayHelper.formatCurrency(balanceAmount, this);
            binding.invoiceNumberText.setText(formatedAmount);

        }
    }

    /**
     * Same result as updateBalanceWithCharges, but a zero total clears the discount and its text
     * instead of the charges. deleteItem, the item dialog and the discount dialog call it.
     */
    private void updateBalance() {

        if (totalAmount == 0.0 || totalAmount == 0.0) {
            balanceAmount = 0;
            discountAmount = 0;
            binding.invoiceTotalText.setText("");
            binding.invoiceNumberText.setText("");

        } else {

            balanceAmount = totalAmount - discountAmount;
            balanceAmount = balanceAmount + additionalCharges;
            balanceAmount = Math.round(balanceAmount * 100D) / 100D;
            String formatedAmount = CurrencyDisplayHelper.formatCurrency(balanceAmount, this);
            binding.invoiceNumberText.setText(formatedAmount);

        }
    }

    /**
     * Add or edit dialog for one line, chosen by editMode. The positive button's listener is set
     * in onShow so that bad input keeps the dialog open. In add mode the fields are cleared for
     * the next item and the dialog stays; an edit closes it.
     */
    public void showItemDialog(final int selectedItem) {
        ArrayItem item;
        final int pos = selectedItem;

        // The first time the dialog opens, loading of the ad shown on exit begins.
        if (adState == 0) {
            adState = 1;
            loadInterstitialAd();
        }

        itemSuggestions = ledgerViewModel.getAccountsByGroup(businessName);
        View view = LayoutInflater.from(InvoiceActivity.this).inflate(R.layout.item_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(InvoiceActivity.this, R.style.MyDialogTheme).setView(view).setCancelable(false).setPositiveButton(getResources().getString(R.string.add), null).setNegativeButton(getResources().getString(R.string.Cancel), null);
        final AlertDialog dialog = builder.create();

        itemNameInput = (AutoCompleteTextView) view.findViewById(R.id.itemName);
        rateInput = (EditText) view.findViewById(R.id.rate);
        discountInput = (EditText) view.findViewById(R.id.discount);
        quantityInput = (EditText) view.findViewById(R.id.quantity);
        unitInput = (EditText) view.findViewById(R.id.unit);


        // In edit mode the fields are filled from the line, with numbers shown to two decimals in
        // the default locale's format.
        if (editMode == 1) {
            item = items.get(pos);
            editingItem = item;
            String itemName = item.getName();
            double appliedItemDiscount = item.getCredit();
            double itemQuantity = item.getTotal();
            double currentRate = item.getBalance();
            String itemUnit = item.getCategory();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String discount1 = decimalFormat.format(appliedItemDiscount);
            String cost1 = decimalFormat.format(currentRate);
            String quantity1 = decimalFormat.format(itemQuantity);
            itemNameInput.setText(itemName);
            rateInput.setText(cost1);
            discountInput.setText(discount1);
            quantityInput.setText(quantity1);
            unitInput.setText(itemUnit);
        }

        // Decimal separator of the default locale, used below to pick the input type.
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

        // Both separators are accepted while typing. numberFormat decides which one is the decimal
        // mark when the text is parsed, except that a lone '.' is read as the decimal point.
        rateInput.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        discountInput.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        quantityInput.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));

        // On the two manufacturers named here, when the separator is a comma, the numeric fields
        // switch to the phone input type.
        if ((Build.MANUFACTURER.toLowerCase().equals("samsung") || Build.MANUFACTURER.toLowerCase().equals("lge")) && Character.compare(separator, ',') == 0) {

            rateInput.setInputType(InputType.TYPE_CLASS_PHONE);
            discountInput.setInputType(InputType.TYPE_CLASS_PHONE);
            quantityInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        SharedPreferences sharedPref1 = InvoiceActivity.this.getSharedPreferences("countryCode", MODE_PRIVATE);
        String countryCode = sharedPref1.getString("countryCode", CountryUtils.getCountryCode(InvoiceActivity.this));
        // A country code found in the CommaSeparatorCountryCodes array leads to the same switch on
        // those manufacturers; the loop stops at the first match.
        String[] countryCodeArray = InvoiceActivity.this.getResources().getStringArray(R.array.CommaSeparatorCountryCodes);

        for (int i = 0; i < countryCodeArray.length; i++) {

            if (countryCode != null && countryCode.equals(countryCodeArray[i])) {

                if (Build.MANUFACTURER.toLowerCase().equals("samsung") || Build.MANUFACTURER.toLowerCase().equals("lge")) {

                    rateInput.setInputType(InputType.TYPE_CLASS_PHONE);
                    discountInput.setInputType(InputType.TYPE_CLASS_PHONE);
                    quantityInput.setInputType(InputType.TYPE_CLASS_PHONE);

                }

                break;
            }

        }

        setupItemNameSuggestions();

        // The button listeners are attached once the dialog is shown, because the buttons only
        // exist then.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String nameString = itemNameInput.getText().toString().trim();
                        String rateString = rateInput.getText().toString().trim();
                        String discountString = discountInput.getText().toString().trim();
                        String quantityString = quantityInput.getText().toString().trim();
                        String unitString = unitInput.getText().toString().trim();
                        String msg;

                        if (TextUtils.isEmpty(nameString)) {

                            msg = getResources().getString(R.string.enter_item);
                            showToast(msg);
                            return;
                        }

                        if (TextUtils.isEmpty(rateString)) {

                            msg = getResources().getString(R.string.enter_rate);
                            showToast(msg);
                            rateInput.requestFocus();
                            return;
                        } else {

                            BigDecimal bigDecimal = null;
                            try {
                                // Characters other than digits, '.' and ',' are stripped and
                                // withDecimalPoint normalises the decimal mark. The text is then
                                // parsed as BigDecimal and rounded to four places half up:
                                // "12.34567" becomes 12.3457. Text that numberFormat cannot parse
                                // shows a toast and keeps focus on the rate.
                                bigDecimal = (BigDecimal) numberFormat.parse(CurrencyDisplayHelper.withDecimalPoint(rateString.replaceAll("[^\\d.,]", ""), numberFormat));
                                bigDecimal = bigDecimal.setScale(4, RoundingMode.HALF_UP);
                                rateValue = bigDecimal.doubleValue();
                            } catch (ParseException e) {
                                msg = getResources().getString(R.string.incorrectcurrencyformat);
                                showToast(msg);
                                rateInput.requestFocus();
                                return;
                            }
                        }


                        if (TextUtils.isEmpty(quantityString)) {

                            msg = getResources().getString(R.string.enter_quantity);
                            showToast(msg);
                            return;
                        } else {

                            BigDecimal bigDecimal = null;
                            try {
                                bigDecimal = (BigDecimal) numberFormat.parse(CurrencyDisplayHelper.withDecimalPoint(quantityString.replaceAll("[^\\d.,]", ""), numberFormat));
                                bigDecimal = bigDecimal.setScale(4, RoundingMode.HALF_UP);
                                quantityValue = bigDecimal.doubleValue();
                            } catch (ParseException e) {
                                e.printStackTrace();
                                msg = getResources().getString(R.string.enter_quantity);
                                showToast(msg);
                                quantityInput.requestFocus();
                                return;
                            }
                        }

                        // An empty discount means 0 percent; any entered value, even 0, sets
                        // discountEnabled.
                        if (TextUtils.isEmpty(discountString)) {

                            discountPercent = 0;
                        } else {

                            BigDecimal bigDecimal = null;
                            try {
                                bigDecimal = (BigDecimal) numberFormat.parse(CurrencyDisplayHelper.withDecimalPoint(discountString.replaceAll("[^\\d.,]", ""), numberFormat));
                                // The percent is rounded to the currency's fraction digits; with
                                // two digits, 12.345 becomes 12.35.
                                bigDecimal = bigDecimal.setScale(CurrencyDisplayHelper.getCurrencyFractionDigits(InvoiceActivity.this), RoundingMode.HALF_UP);
                                discountPercent = bigDecimal.doubleValue();
                                discountEnabled = 1;
                            } catch (ParseException e) {
                                msg = getResources().getString(R.string.incorrectcurrencyformat);
                                showToast(msg);
                                e.printStackTrace();
                                discountInput.requestFocus();
                                return;
                            }
                        }

                        // Unit cost is the rate less the percent, kept to four places, and the
                        // line amount is quantity times unit cost rounded to cents. Example: rate
                        // 9.99 at 15 percent takes 1.4985 off, giving 8.4915 per unit; 3 units
                        // give 25.4745, stored as 25.47.
                        double discount = (rateValue * discountPercent / 100);
                        double unitCost = rateValue - discount;

                        // Going through Double.toString rounds the decimal form of the value
                        // rather than its exact binary expansion.
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(unitCost));
                        bigDecimal = bigDecimal.setScale(4, RoundingMode.HALF_UP);
                        unitCost = bigDecimal.doubleValue();

                        double amountDouble = quantityValue * unitCost;
                        double roundedAmount = Math.round(amountDouble * 100D) / 100D;

                        if (editMode == 1) {

                            double oldAmount = editingItem.getRate();
                            editingItem.setName(nameString);
                            editingItem.setBalance(rateValue);
                            editingItem.setCredit(discountPercent);
                            editingItem.setDebit(unitCost);
                            editingItem.setTotal(quantityValue);
                            editingItem.setRate(roundedAmount);
                            editingItem.setCategory(unitString);
                            totalAmount = totalAmount + amountDouble - oldAmount;
                            totalAmount = Math.round(totalAmount * 100D) / 100D;

                            totalText = getResources().getString(R.string.total) + " " + CurrencyDisplayHelper.formatCurrency(totalAmount, InvoiceActivity.this);
                            binding.invoiceFirstTotalText.setText(totalText);
                            itemAdapter.notifyDataSetChanged();
                            updateBalance();
                            dialog.dismiss();

                        } else {
                            // Insert item in the list of ArrayList
                            ArrayItem newItem = new ArrayItem(nameString, rateValue, discountPercent, unitCost, quantityValue, unitString, roundedAmount);
                            // Constructor order is name, rate, discount percent, unit cost,
                            // quantity, unit and line amount.
                            items.add(newItem);

                            itemAdapter.notifyDataSetChanged();
                            // Reset for new item input
                            itemNameInput.setText("");
                            rateInput.setText("");
                            discountInput.setText("");
                            quantityInput.setText("");
                            unitInput.setText("");
                            itemNameInput.requestFocus();

                            totalAmount = totalAmount + amountDouble;
                            totalAmount = Math.round(totalAmount * 100D) / 100D;

                            totalText = getResources().getString(R.string.total) + " " + CurrencyDisplayHelper.formatCurrency(totalAmount, InvoiceActivity.this);
                            binding.invoiceFirstTotalText.setText(totalText);
                            // Only adding a line raises the count; editing keeps it.
                            totalItemCount = totalItemCount + 1;
                            totalItemText = getResources().getString(R.string.total_item) + " " + totalItemCount;
                            binding.invoiceSecondTotalText.setText(totalItemText);
                            updateBalance();

                        }

                    }
                });

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });

            }
        });

        // Display the alert dialogue
        dialog.show();
    }


    /**
     * Lists the business's customer names with a search field. Tapping one sets customerName and
     * the title; the add button opens AddActivity instead.
     */
    public void showCustomerPicker() {

        List<String> names = partyViewModel.getNames(businessName);

        View view = LayoutInflater.from(InvoiceActivity.this).inflate(R.layout.select_name_dialog, null);

        androidx.appcompat.app.AlertDialog.Builder param = new androidx.appcompat.app.AlertDialog.Builder(InvoiceActivity.this, R.style.MyDialogTheme);
        param.setView(view);
        param.setTitle(getResources().getString(R.string.Name));
        param.setCancelable(true);
        param.setPositiveButton(getResources().getString(R.string.Add_Customer), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(InvoiceActivity.this, AddActivity.class);
                startActivity(intent);
                if (dialog != null) {

                    dialog.dismiss();
                }

            }
        });

        androidx.appcompat.app.AlertDialog dialog = param.create();

        RecyclerView nameList = (RecyclerView) view.findViewById(R.id.nameList);
        NameListAdapter adapter = new NameListAdapter(InvoiceActivity.this);

        // Linking up the list of names to the RecyclerView
        adapter.setNames(names);
        nameList.setAdapter(adapter);
        nameList.setLayoutManager(new LinearLayoutManager(InvoiceActivity.this));

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // -1 means no valid row and is ignored.
                if (position != -1) {

                    customerName = adapter.getItem(position);
                    binding.invoiceTitleText.setText(customerName);
                    dialog.dismiss();

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Search a customer by name
        EditText searchBar = (EditText) view.findViewById(R.id.searchItem);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each change re-filters the list through the adapter's filter.
                adapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.show();
    }


    /**
     * Back and up both come here. Exit goes through exitWithAd, which may show an ad before
     * finishing.
     */
    public void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.sure));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.Exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitWithAd();
            }

        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //clear the invoice record
    public void resetInvoice() {
        // Clears the lines, totals, customer, note, dates, discount and charges for a new invoice.
        // The bill counter, todayDate, the discount and charges labels and the credit or debit
        // choice stay as they are.
        items.clear();
        itemAdapter.notifyDataSetChanged();
        binding.invoiceSecondTotalText.setText("");
        binding.invoiceFirstTotalText.setText("");
        totalAmount = 0;
        totalItemCount = 0;
        customerName = null;
        binding.invoiceNoteInput.setText("");
        binding.invoiceStatusText.setText("");
        binding.invoiceTitleText.setText("");
        binding.invoiceLogoImage.setVisibility(View.GONE);
        invoiceDate = null;
        binding.invoiceTotalText.setText("");
        binding.invoiceNumberText.setText("");
        balanceAmount = 0;
        discountAmount = 0;
        discountEnabled = 0;
        additionalCharges = 0;
        binding.invoiceDateText.setText("");
    }


    /**
     * Asks for a charge label and amount. A blank label falls back to the default and a blank
     * amount leaves earlier charges unchanged. A parsed amount is stored to cents and shown, then
     * the balance is recomputed.
     */
    public void showAdditionalChargesDialog() {
        String label = getResources().getString(R.string.additional_charges);
        AlertDialog.Builder param = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        param.setCancelable(true);
        View view = LayoutInflater.from(InvoiceActivity.this).inflate(R.layout.additional_charges_layout, null);
        param.setView(view);

        EditText titleText = (EditText) view.findViewById(R.id.chargesTitleText);
        titleText.setText(label);
        EditText amountText = (EditText) view.findViewById(R.id.chargesAmountText);
        amountText.requestFocus();
        // The decimal input type is set first, then the key listener limits typing to digits and
        // both separators.
        amountText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));

        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        amountText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));

        // Only the first of the two manufacturers is checked here, and only with a comma
        // separator.
        if (Build.MANUFACTURER.toLowerCase().equals("samsung") && Character.compare(separator, ',') == 0) {
            amountText.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        String currentLanguage = Locale.getDefault().getLanguage();
        // For these default-locale languages, either manufacturer gets the phone input type; the
        // loop stops at the first match.
        String[] commaArray = {"ru", "de", "fr", "es", "it", "pt", "in", "nl","tr","vi" };
        for (int i = 0; i < commaArray.length; i++) {

            if (currentLanguage.equals(commaArray[i])) {

                if (Build.MANUFACTURER.toLowerCase().equals("samsung") || Build.MANUFACTURER.toLowerCase().equals("lge")) {

                    amountText.setInputType(InputType.TYPE_CLASS_PHONE);
                }

                break;
            }
        }

        SharedPreferences sharedPref1 = InvoiceActivity.this.getSharedPreferences("countryCode", MODE_PRIVATE);
        String countryCode = sharedPref1.getString("countryCode", CountryUtils.getCountryCode(InvoiceActivity.this));
        String[] countryCodeArray = InvoiceActivity.this.getResources().getStringArray(R.array.CommaSeparatorCountryCodes);

        for (int i = 0; i < countryCodeArray.length; i++) {

            if (countryCode != null && countryCode.equals(countryCodeArray[i])) {

                if (Build.MANUFACTURER.toLowerCase().equals("samsung") || Build.MANUFACTURER.toLowerCase().equals("lge")) {

                    amountText.setInputType(InputType.TYPE_CLASS_PHONE);

                }

                break;
            }

        }

        param.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                String amountString = amountText.getText().toString().trim();
                chargesLabel = titleText.getText().toString().trim();
                if (chargesLabel.isEmpty()) {
                    chargesLabel = getResources().getString(R.string.additional_charges);
                }

                // A fresh parser is built here, with the same locale rule as numberFormat in
                // onCreate.
                NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
                }

                if (numberFormat instanceof DecimalFormat) {
                    ((DecimalFormat) numberFormat).setParseBigDecimal(true);
                }

                if (!TextUtils.isEmpty(amountString)) {

                    BigDecimal amountDecimal = null;
                    try {

                        amountDecimal = (BigDecimal) numberFormat.parse(CurrencyDisplayHelper.withDecimalPoint(amountString.replaceAll("[^\\d.,]", ""), numberFormat));
                        // Two places half up, then the cent rounding: "7.005" becomes 7.01.
                        amountDecimal = amountDecimal.setScale(2, RoundingMode.HALF_UP);
                        additionalCharges = amountDecimal.doubleValue();
                        additionalCharges = Math.round(additionalCharges * 100D) / 100D;
                        String formatedAmount = CurrencyDisplayHelper.formatCurrency(additionalCharges, InvoiceActivity.this);
                        // The amount goes to invoiceDateText and the label to invoiceDueText.
                        binding.invoiceDateText.setText(formatedAmount);
                        binding.invoiceDueText.setText(chargesLabel);
                        updateBalanceWithCharges();

                    } catch (ParseException e) {

                        String msg = getResources().getString(R.string.incorrectcurrencyformat);
                        showToast(msg);
                    }


                }

            }
        });

        param.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        AlertDialog alertdialog = param.create();
        alertdialog.show();
    }


    /**
     * Asks for one amount that counts either as a discount or as a payment. The radio choice only
     * changes the label; either way updateBalance takes the amount off the total. Discount is
     * selected when the dialog opens.
     */
    public void showDiscountDialog() {

        View view = LayoutInflater.from(InvoiceActivity.this).inflate(R.layout.payment_discount_layout, null);

        String titleString = getResources().getString(R.string.add) + " " + getResources().getString(R.string.Discount) + " / " + getResources().getString(R.string.payment);
        AlertDialog.Builder param = new AlertDialog.Builder(InvoiceActivity.this, R.style.MyDialogTheme);
        param.setCancelable(true);
        param.setView(view);

        TextView title = (TextView) view.findViewById(R.id.paymentTitle);
        title.setText(titleString);
        EditText paymentTxt = (EditText) view.findViewById(R.id.paymentEditText);
        paymentTxt.requestFocus();
        paymentTxt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        paymentTxt.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));

        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        paymentTxt.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));

        if (Build.MANUFACTURER.toLowerCase().equals("samsung") && Character.compare(separator, ',') == 0) {

            paymentTxt.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        String currentLanguage = Locale.getDefault().getLanguage();
        String[] commaArray = {"ru", "de", "fr", "es", "it", "pt", "in", "nl","tr","vi" };
        for (int i = 0; i < commaArray.length; i++) {

            if (currentLanguage.equals(commaArray[i])) {

                if (Build.MANUFACTURER.toLowerCase().equals("samsung") || Build.MANUFACTURER.toLowerCase().equals("lge")) {

                    paymentTxt.setInputType(InputType.TYPE_CLASS_PHONE);
                }

                break;
            }
        }

        SharedPreferences sharedPref1 = InvoiceActivity.this.getSharedPreferences("countryCode", MODE_PRIVATE);
        String countryCode = sharedPref1.getString("countryCode", CountryUtils.getCountryCode(InvoiceActivity.this));
        String[] countryCodeArray = InvoiceActivity.this.getResources().getStringArray(R.array.CommaSeparatorCountryCodes);

        for (int i = 0; i < countryCodeArray.length; i++) {

            if (countryCode != null && countryCode.equals(countryCodeArray[i])) {

                if (Build.MANUFACTURER.toLowerCase().equals("samsung") || Build.MANUFACTURER.toLowerCase().equals("lge")) {

                    paymentTxt.setInputType(InputType.TYPE_CLASS_PHONE);

                }

                break;
            }

        }

        final RadioButton discountButton = (RadioButton) view.findViewById(R.id.discountButton);
        final RadioGroup paymentRadioGroup = (RadioGroup) view.findViewById(R.id.paymentRadioGroup);

        final int id = discountButton.getId();
        paymentRadioGroup.check(id);

        param.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The label printed in the PDF and summaries follows the selected button.
                int selectedType = paymentRadioGroup.getCheckedRadioButtonId();
                if (selectedType == id) {
                    discountLabel = getResources().getString(R.string.Discount);
                } else {
                    discountLabel = getResources().getString(R.string.payment);
                }
                String amountString = paymentTxt.getText().toString().trim();
                NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
                }

                if (numberFormat instanceof DecimalFormat) {
                    ((DecimalFormat) numberFormat).setParseBigDecimal(true);
                }

                if (!TextUtils.isEmpty(amountString)) {

                    BigDecimal amountDecimal = null;
                    try {

                        amountDecimal = (BigDecimal) numberFormat.parse(CurrencyDisplayHelper.withDecimalPoint(amountString.replaceAll("[^\\d.,]", ""), numberFormat));
                        amountDecimal = amountDecimal.setScale(2, RoundingMode.HALF_UP);
                        // Rounded to two places half up and shown in invoiceTotalText, then the
                        // balance is recomputed; a blank amount keeps the earlier one.
                        discountAmount = amountDecimal.doubleValue();
                        discountAmount = Math.round(discountAmount * 100D) / 100D;
                        String formatedAmount = CurrencyDisplayHelper.formatCurrency(discountAmount, InvoiceActivity.this);
                        binding.invoiceTotalText.setText(formatedAmount);
                        updateBalance();

                    } catch (ParseException e) {

                        String msg = getResources().getString(R.string.incorrectcurrencyformat);
                        showToast(msg);
                    }


                }

            }
        });

        param.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {

                    dialogInterface.dismiss();
                }
            }
        });

        AlertDialog alert = param.create();
        alert.show();
    }

    /**
     * Shows the lines and the customer before saving, reusing itemAdapter, the same adapter as the
     * main list. The button reads Save in save mode and leads to saveTransactionAndShare;
     * otherwise it leads to saveToFolder for the PDF. Without a customer only the name_required
     * toast appears.
     */
    public void showPreviewDialog() {
        // Together the checks require a non-null, non-empty name.
        if ((customerName != null && !customerName.isEmpty()) && !customerName.equals("")) {
            View view = LayoutInflater.from(this).inflate(R.layout.invoice_preview_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(InvoiceActivity.this).setView(view).setCancelable(false);
            String genInvoice = getResources().getString(R.string.generate_invoice);
            if (actionMode == 1) {
                genInvoice = getResources().getString(R.string.save);
            }
            RecyclerView nameList = (RecyclerView) view.findViewById(R.id.previewList);
            nameList.setAdapter(itemAdapter);
            nameList.setLayoutManager(new LinearLayoutManager(InvoiceActivity.this));
            TextView name = (TextView) view.findViewById(R.id.customerName);
            name.setText(customerName);
            builder.setPositiveButton(genInvoice, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (actionMode == 1) {
                        saveTransactionAndShare();
                    } else {
                        saveToFolder();
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        } else {

            String msg = getResources().getString(R.string.name_required);
            showToast(msg);
        }
    }


    /**
     * Offers the business's item names as the user types, starting from the first character.
     */
    public void setupItemNameSuggestions() {

        customerNames = ledgerViewModel.getAccountNamesByType(businessName);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, customerNames);
        itemNameInput.setAdapter(adapter);
        itemNameInput.setThreshold(1);

        itemNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedName = (String) parent.getItemAtPosition(position);

                itemNameInput.setText(selectedName);

                // The picked name is looked up again in the same business to read its stored
                // values.
                Account account = ledgerViewModel.findAccount(selectedName, businessName);
                // Choosing a suggestion fills the rate from the item's rate (its Account's opening
                // balance) and the unit from its number field, then moves focus to the quantity.
                double openingBalance = account.getOpeningBalance();
                String unit = account.getNumber();
                itemNameInput.setText(selectedName);
                // The rate is put in as formatted currency. When the line is added, anything but
                // digits, '.' and ',' is stripped before parsing.
                String formattedBalance = CurrencyDisplayHelper.formatCurrency(openingBalance, InvoiceActivity.this);
                rateInput.setText(formattedBalance);
                unitInput.setText(unit);
                quantityInput.requestFocus();
            }
        });
    }

    /**
     * Save path without a PDF. It applies the same stock changes and balance rule as generatePdf
     * and builds a text summary. It stores the note with no label through
     * insertEntryWithStockAndUpdateParty and writes the bill counter, then offers the summary for
     * sharing and clears the form.
     */
    public void saveTransactionAndShare() {

            if ((customerName != null && !customerName.isEmpty()) && !customerName.equals("")) {

                // The customer's stored amount before this invoice serves as the opening balance.
                Transaction transaction = partyViewModel.getTransaction(customerName);
                double openingBalance = transaction.getAmount();

                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                String time = twoDigitFormat.format((double) hour) + ":" + twoDigitFormat.format((double) (minute)) + ":" + twoDigitFormat.format((double) (second));

                String todayDate1 = todayDate + " " + time;

                SharedPreferences sharedPreferences = getSharedPreferences("billNo", MODE_PRIVATE);
                billNumber = sharedPreferences.getInt("billNo", 0);
                billNumber = billNumber + 1;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = null;
                try {
                    date = simpleDateFormat.parse(todayDate1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long millisecond = 0;
                if (date != null) {
                    millisecond = date.getTime();
                }
                // The bill number text is formatted with CurrencyDisplayHelper, the same formatter
                // used for amounts.
                String billNo = CurrencyDisplayHelper.formatCurrency(billNumber, this);
                StringBuilder billDetails = new StringBuilder();

                ledgerLines = new ArrayList<>();
                ledgerAccounts = new ArrayList<>();

                for(ArrayItem item : items)  {

                    String name = item.getName();
                    String category = item.getCategory();
                    double amount = item.getTotal();
                    // The quantity text is the quantity followed by the unit; cost is the line
                    // amount.
                    String quantity = CurrencyFormatter.formatCurrency(amount, this) + " " + item.getCategory();
                    double cost = item.getRate();
                    String rate = CurrencyDisplayHelper.formatCurrency(cost, this);
                    String details = getResources().getString(R.string.bill_no) + " " + billNumber +"\n"+ customerName;

                    // Stock changes match generatePdf. An existing account's creditLimit moves by
                    // the quantity, up on credit and down on debit. A new item gets an account at
                    // once, with the quantity as its stock, negated on debit.
                    Account account = ledgerViewModel.findAccount(name, businessName);

                    if(account != null) {
                        double balance = account.getCreditLimit();
                        int selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
                        if (selected == R.id.creditButton) {
                            balance = balance + amount;
                            ItemRecord record = new ItemRecord(name, category, millisecond, 0.0, 0.0, amount, cost, details, businessName);
                            ledgerLines.add(record);
                        } else {
                            balance = balance - amount;
                            ItemRecord record = new ItemRecord(name, category, millisecond, amount, cost, 0.0, 0.0, details, businessName);
                            ledgerLines.add(record);
                        }
                        account.setCreditLimit(balance);
                        ledgerAccounts.add(account);

                        billDetails.append(quantity);
                        billDetails.append(" ");
                        billDetails.append(name);
                        billDetails.append("  ");
                        billDetails.append(rate);
                        billDetails.append("\n");
                    } else {
                        double cost1 = item.getBalance();
                        Account account1 = new Account(name, cost1, 0, null, category, 0.0, businessName);
                        ledgerViewModel.insertAccount(account1);
                        Account account2 = ledgerViewModel.findAccount(name, businessName);
                        int selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
                        if (selected == R.id.creditButton) {
                            ItemRecord record = new ItemRecord(name, category, millisecond, 0.0, 0.0, amount, cost, details, businessName);
                            ledgerLines.add(record);
                        } else {
                            ItemRecord record = new ItemRecord(name, category, millisecond, amount, cost, 0.0, 0.0, details, businessName);
                            ledgerLines.add(record);
                            amount = 0 - amount;
                        }
                        account2.setCreditLimit(amount);
                        ledgerAccounts.add(account2);

                        billDetails.append(quantity);
                        billDetails.append(" ");
                        billDetails.append(name);
                        billDetails.append("  ");
                        billDetails.append(rate);
                        billDetails.append("\n");
                    }
                }

                // The summary ends with the item total under the received or paid wording by
                // invoice type, then charges and discount lines when positive. When either exists,
                // a final line shows balanceAmount.
                billDetails.append("\n");
                billDetails.append(totalItemText);
                billDetails.append("\n");
                String total = CurrencyDisplayHelper.formatCurrency(totalAmount, this);
                String discount = CurrencyDisplayHelper.formatCurrency(discountAmount, this);
                String advance = CurrencyDisplayHelper.formatCurrency(balanceAmount, this);
                int selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
                if (selected == R.id.creditButton) {
                    billDetails.append(totalReceivedLabel);
                    billDetails.append(" ");
                    billDetails.append(total);
                    billDetails.append("\n");
                } else {
                    billDetails.append(totalPaidLabel);
                    billDetails.append(" ");
                    billDetails.append(total);
                    billDetails.append("\n");
                }

                if (additionalCharges > 0) {
                    String formatedAmt = CurrencyDisplayHelper.formatCurrency(additionalCharges, InvoiceActivity.this);
                    selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
                    if (selected == R.id.creditButton) {
                        billDetails.append(chargesLabel);
                        billDetails.append(" ");
                        billDetails.append(formatedAmt);
                        billDetails.append("\n");
                    } else {
                        billDetails.append(chargesLabel);
                        billDetails.append(" ");
                        billDetails.append(formatedAmt);
                        billDetails.append("\n");
                    }
                }

                if (discountAmount > 0) {
                    selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
                    if (selected == R.id.creditButton) {
                        billDetails.append(discountLabel);
                        billDetails.append(" ");
                        billDetails.append(discount);
                        billDetails.append("\n");
                    } else {
                        billDetails.append(discountLabel);
                        billDetails.append(" ");
                        billDetails.append(discount);
                        billDetails.append("\n");
                    }
                }

                if ((additionalCharges > 0) || (discountAmount > 0)) {
                    selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
                    if (selected == R.id.creditButton) {
                        billDetails.append(totalReceivedLabel);
                        billDetails.append(" ");
                        billDetails.append(advance);
                        billDetails.append("\n");
                    } else {
                        billDetails.append(totalPaidLabel);
                        billDetails.append(" ");
                        billDetails.append(advance);
                        billDetails.append("\n");
                    }
                }
                String msg;
                // Stored text: the bill number line, the summary and the trimmed note input.
                String accountDetails = getResources().getString(R.string.bill_no) + " " + billNo + "\n" + billDetails + "\n" + binding.invoiceNoteInput.getText().toString().trim();

                NoteDetails note = new NoteDetails();
                note.setTag(customerName);
                note.setNote(businessName);
                double balance;
                selected = binding.invoiceTypeRadio.getCheckedRadioButtonId();
                // Same balance rule as generatePdf. The charges also join totalAmount, and the
                // note's amount and rate swap between credit and debit as in showShareOptions.
                if (selected == R.id.creditButton) {
                    balance = (totalAmount + openingBalance) - discountAmount;
                    balance = balance + additionalCharges;
                    totalAmount = totalAmount + additionalCharges;
                    note.setAmount(totalAmount);
                    note.setRate(discountAmount);
                } else {
                    balance = (openingBalance - totalAmount) + discountAmount;
                    balance = balance - additionalCharges;
                    totalAmount = totalAmount + additionalCharges;
                    note.setAmount(discountAmount);
                    note.setRate(totalAmount);
                }
                transaction.setAmount(balance);
                note.setTitle(todayDate1);
                note.setTimestamp(millisecond);
                // A null label marks a note with no PDF attached.
                note.setLabel(null);
                note.setTotal(0);
                note.setCategory(accountDetails);
                note.setSubtitle(invoiceDate);

                int count = transactionViewModel.insertEntryWithStockAndUpdateParty(note, transaction, ledgerLines, ledgerAccounts);

                if (count > 0) {
                    ledgerLines.clear();
                    ledgerAccounts.clear();
                    msg = getResources().getString(R.string.Transaction_Added);
                    // Notify that the user added the item successfully to the app

                    showToast(msg);
                }
                String formattedBalance = CurrencyDisplayHelper.formatCurrency(openingBalance, this);
                String totalAmountFormatted = CurrencyDisplayHelper.formatCurrency(totalAmount, this);
                String amt = CurrencyDisplayHelper.formatCurrency(balance, this);

                // The balance wording follows crdrOrPaRe: due or deposit in the default mode,
                // otherwise Dr or Cr. A positive balance takes the deposit or Cr word, a negative
                // one due or Dr, and zero none. Example: -20 in the default mode reads as due.
                SharedPreferences sharedPref = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
                String crdrOrPaRe = sharedPref.getString("crdrOrPaRe", "paRe");
                String dueLabel = "";
                if (crdrOrPaRe != null) {
                    String depositLabel = "";
                    if (crdrOrPaRe.equals("paRe")) {
                        dueLabel = getResources().getString(R.string.due);
                        depositLabel = getResources().getString(R.string.deposit);
                    } else {
                        dueLabel = getResources().getString(R.string.Dr);
                        depositLabel = getResources().getString(R.string.Cr);
                    }

                    if (balance > 0) {

                        dueLabel = depositLabel;
                    } else if (!(balance < 0)) {

                        dueLabel = "";
                    }

                    // The counter is written inside this block, before the sheet is shown.
                    billEditor = getSharedPreferences("billNo", MODE_PRIVATE).edit();
                    billEditor.putInt("billNo", billNumber);
                    billEditor.apply();
                    // Share text: the formatted date and time, the opening balance, the summary,
                    // the new balance with its word, and a thank-you line.
                    String msgStr = DateFormatHelper.formatDateString(InvoiceActivity.this, todayDate1) + "\n" + getResources().getString(R.string.opening_balance) + " " + formattedBalance + "\n"
                            + billDetails  +"\n"+ getResources().getString(R.string.balance) + " " + amt + " " + dueLabel + "\n" + getResources().getString(R.string.thankyou);

                    View view = LayoutInflater.from(InvoiceActivity.this).inflate(R.layout.message_options, (LinearLayout) findViewById(R.id.share_options));
                    BottomSheetDialog sheet = new BottomSheetDialog(InvoiceActivity.this, R.style.AppBottomSheetDialogTheme);
                    sheet.setContentView(view);
                    sheet.setCancelable(true);

                    LinearLayout showMessage = (LinearLayout) view.findViewById(R.id.message_view);
                    showMessage.setVisibility(View.GONE);

                    EditText message = view.findViewById(R.id.message_edit);
                    message.setVisibility(View.GONE);

                    TextView share = view.findViewById(R.id.shareHeading);
                    share.setText(getResources().getString(R.string.share));

                    LinearLayout facebookMessenger = (LinearLayout) view.findViewById(R.id.facebookmessenger);
                    facebookMessenger.setVisibility(View.GONE);

                    SharedPreferences countryCodePref = getSharedPreferences("countryCode", MODE_PRIVATE);
                    String countryCodeStr = countryCodePref.getString("countryCode", CountryUtils.getCountryCode(InvoiceActivity.this));
                    int isMessengerSupport = 0;

                    String[] messengerSupportedCountryCode = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963", "962", "964",
                            "995", "48", "213", "20", "218", "222", "212", "249", "216", "93", "976", "261", "63", "61", "64"
                    };

                    for (int i = 0; i < messengerSupportedCountryCode.length; i++) {
                        if (countryCodeStr.equals(messengerSupportedCountryCode[i])) {
                            isMessengerSupport = 1;
                        }
                    }
                    if (isMessengerSupport == 1) {
                        facebookMessenger.setVisibility(View.VISIBLE);
                    }


                    // Messenger and the WhatsApp fallback below send plain text to a fixed
                    // package; if that app is missing, nothing happens.
                    facebookMessenger.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, msgStr);
                            intent.setType("text/plain");
                            intent.setPackage("com.facebook.orca");
                            try {
                                startActivity(intent);
                            } catch (android.content.ActivityNotFoundException ignored) {
                            }
                            sheet.dismiss();
                        }
                    });

                    // Handle click event for the whatsapp option
                    LinearLayout whatsapp = (LinearLayout) view.findViewById(R.id.whatsapp);
                    whatsapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String phone = transaction.getCategory();
                            String dialCode = getSharedPreferences("countryCode", MODE_PRIVATE).getString("countryCode", CountryUtils.getCountryCode(InvoiceActivity.this));

                            if (!TextUtils.isEmpty(phone) && phone.length() >= 3) {
                                // The dial code is put in front as WhatsAppShareListener does:
                                // dial code "12" and phone "5551234" give "125551234". Empty
                                // numbers, or numbers shorter than three characters, fall back to
                                // a plain text share sent to the app's package.
                                String mobileNumber = WhatsAppShareListener.withCountryCode(phone, dialCode);
                                try {
                                    // stripSeparators keeps only dialable characters, so "555-12
                                    // 34" becomes "5551234"; the message is URL-encoded into the
                                    // link's text parameter.
                                    mobileNumber = PhoneNumberUtils.stripSeparators(mobileNumber);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + mobileNumber + "&text=" + Uri.encode(msgStr)));
                                    try {
                                        startActivity(intent);
                                    } catch (android.content.ActivityNotFoundException ignored) {
                                    }
                                    sheet.dismiss();
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, msgStr);
                                intent.setType("text/plain");
                                intent.setPackage("com.whatsapp");
                                try {
                                    startActivity(intent);
                                } catch (android.content.ActivityNotFoundException ignored) {
                                }
                            }
                        }
                    });


                    // Handle click event for the sms option
                    LinearLayout sms = (LinearLayout) view.findViewById(R.id.sms);
                    sms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String phone = transaction.getCategory();
                            // The sms: URI carries the customer's number and sms_body the text, so
                            // the messaging app opens with both filled in.
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + phone));
                            sendIntent.putExtra("sms_body", msgStr);
                            try {
                                startActivity(sendIntent);
                            } catch (android.content.ActivityNotFoundException ignored) {
                            }
                            sheet.dismiss();
                        }
                    });


                    // Handle click event for the more option
                    LinearLayout more = (LinearLayout) view.findViewById(R.id.more);
                    more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, msgStr);
                            intent.setType("text/plain");
                            try {
                                // createChooser lets the user pick any app that accepts plain
                                // text.
                                startActivity(Intent.createChooser(intent, getResources().getText(R.string.share)));
                            } catch (android.content.ActivityNotFoundException ignored) {
                            }
                            sheet.dismiss();
                        }
                    });

                    // Handle click event for the cancel txt
                    TextView cancel = (TextView) view.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sheet.dismiss();
                        }
                    });


                    // The listeners hold their own references to the text and the customer record,
                    // so clearing the form right after showing the sheet does not affect sharing.
                    sheet.show();
                    resetInvoice();
                }

            } else {

                String msg = getResources().getString(R.string.name_required);
                showToast(msg);
            }
        }


    /**
     * Picks the optional invoiceDate, separate from todayDate. It is stored as yyyy-MM-dd and
     * shown formatted in invoiceStatusText, and invoiceLogoImage is revealed; onClearDateClick
     * hides it and clears the date again.
     */
    public void showDatePicker() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(InvoiceActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                DecimalFormat decimalFormat = new DecimalFormat("00");
                RoundingMode roundingMode = RoundingMode.DOWN;
                decimalFormat.setRoundingMode(roundingMode);

                String monthStr = decimalFormat.format((double) year) + "-" + decimalFormat.format((double) (month + 1)) + "-" + decimalFormat.format((double) (day));
                invoiceDate = monthStr;
                monthStr = DateFormatHelper.formatDateString(getApplicationContext(), monthStr);
                binding.invoiceStatusText.setText(monthStr);
                binding.invoiceLogoImage.setVisibility(View.VISIBLE);

            }
        }, year, month, day);
        dialog.show();
    }


    /**
     * Starts the PDF once the file target is ready. Without a customer it shows a toast, opens
     * AddActivity with Class set to Transfer and closes this screen. With a zero total it does
     * nothing. Otherwise it shows a progress dialog and runs generatePdf on a new single-thread
     * executor.
     */
    public void startPdfGeneration() {
        StringBuilder buffer = new StringBuilder();
        // Cleared so a URI from an earlier run cannot be taken for this one.
        shareUri = null;

        if (TextUtils.isEmpty(customerName)) {

            showToast(getResources().getString(R.string.account_name_required));
            Intent intent = new Intent(InvoiceActivity.this, AddActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("Class", "Transfer");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        } else {


            if (totalAmount != 0.0) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(InvoiceActivity.this, R.style.MyDialogTheme);
                dialog.setCancelable(true);
                View view = LayoutInflater.from(this).inflate(R.layout.progressbar, null);
                dialog.setView(view);
                progressDialog = dialog.create();
                progressDialog.show();

                Executors.newSingleThreadExecutor().execute(
                        () -> generatePdf(buffer));

            }
        }

    }

    /**
     * Finishes the activity, showing the interstitial first when one was requested. With an ad
     * loaded it waits 750 ms, otherwise 3000 ms for the load to finish. Then it shows the ad if
     * present, or finishes. A shown ad finishes the activity through its callbacks.
     */
    public void exitWithAd() {
        if (adLoadState == 1) {
            if (interstitialAd != null) {

                progressDialog.show();
                // Timer runs its task on its own thread, so the dialog and ad calls are posted
                // back to the UI thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {

                        InvoiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (progressDialog != null && progressDialog.isShowing()) {

                                    progressDialog.dismiss();
                                }

                                if (interstitialAd != null) {

                                    interstitialAd.show(InvoiceActivity.this);

                                } else {

                                    finish();
                                }

                            }
                        });
                    }
                }, 750);


            } else {

                progressDialog.show();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {

                        InvoiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (progressDialog != null && progressDialog.isShowing()) {

                                    progressDialog.dismiss();
                                }

                                if (interstitialAd != null) {

                                    interstitialAd.show(InvoiceActivity.this);

                                } else {

                                    finish();
                                }

                            }
                        });
                    }
                }, 3000);
            }

        }else {

            // No ad was requested, or the request failed, so the activity closes at once.
            finish();

        }

    }


    /**
     * Loads the exit interstitial when AdTimingHelper allows ads. It mutes audio through the
     * AppLovin mediation extras and prepares the non-cancelable ad-loading dialog that exitWithAd
     * shows. adLoadState stays 1 while the request is out.
     */
    public void loadInterstitialAd() {
        adLoadState = 0;
        if(AdTimingHelper.shouldShowBannerAd(this)) {
            Bundle extras = new AppLovinExtras.Builder()
                    .setMuteAudio(true)
                    .build();

            AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(ApplovinAdapter.class, extras)
                    .build();

            final AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            dialog.setCancelable(false);

            View view = LayoutInflater.from(this).inflate(R.layout.ad_loading_dialog, null);
            dialog.setView(view);
            progressDialog = dialog.create();

            adLoadState = 1;

            InterstitialAd.load(this, getResources().getString(R.string.transactionInterstitialAd), request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitial) {

                    // The interstitialAd reference will be null until
                    // an interstitialAd is loaded.
                    InvoiceActivity.this.interstitialAd = interstitial;
                    // Once the ad is loaded, these callbacks close the activity after it is
                    // dismissed or if it fails to show.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                            adLoadState = 0;
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            // Once shown, drop the reference so the ad is not shown again
                            interstitialAd = null;
                            // The show time is kept in the interstitialShowTime preference.
                            Date date = new Date(System.currentTimeMillis());
                            long showTime = date.getTime();

                            // Save the time at which the interstitialAd was shown
                            SharedPreferences sharedPref = getSharedPreferences("interstitialShowTime", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putLong("interstitialShowTime", showTime);
                            editor.apply();

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {

                            finish();

                        }
                    });

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    // A failed load resets the state, so exitWithAd finishes without waiting.
                    interstitialAd = null;
                    InvoiceActivity.this.adLoadState = 0;

                }
            });

        }
    }


    /**
     * Edits the name and address printed under the business name in the PDF, starting from the
     * stored text.
     */
    public void showNameAddressDialog() {
        SharedPreferences sharedPref = getSharedPreferences("nameAddress", MODE_PRIVATE);
        String nameAndAddr = sharedPref.getString("nameAddress", "");
        final EditText input = new EditText(InvoiceActivity.this);
        input.setTextColor(getResources().getColor(R.color.text_default));
        input.setText(nameAndAddr);
        AlertDialog.Builder dialog = new AlertDialog.Builder(InvoiceActivity.this, R.style.MyDialogTheme);
        dialog.setTitle(getResources().getString(R.string.name_address));
        dialog.setView(input);
        dialog.setCancelable(true);
        dialog.setPositiveButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replaced after show() so the dialog stays open on empty input
                    }
                })
                .setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alert = dialog.create();
        alert.show();
        // The button's listener is replaced after show. An empty entry shows name_required and
        // keeps the dialog open; otherwise the text is saved under nameAddress and the dialog
        // closes.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nameAndAddr = input.getEditableText().toString().trim();
                if (TextUtils.isEmpty(nameAndAddr)) {

                    String msg = getResources().getString(R.string.name_required);
                    showToast(msg);

                } else {

                    nameEditor = getSharedPreferences("nameAddress", MODE_PRIVATE).edit();
                    nameEditor.putString("nameAddress", nameAndAddr);
                    nameEditor.apply();
                    alert.dismiss();
                }
            }
        });


    }


    /**
     * Opens AddItemActivity; onAddPartyClick calls it.
     */
    public void openAddItem() {
        startActivity(new Intent(this, AddItemActivity.class));

    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Click targets bound to the layout through binding.setViewModel in onCreate; each forwards to
     * the activity, setting any mode first.
     */
    public class InvoiceClickHandler {
        Context context;

        public InvoiceClickHandler(Context c) {
            this.context = c;
        }

        public void onAddItemClick(View v) {
            // The position is not read in add mode.
            editMode = 0;
            showItemDialog(-1);
        }

        public void onCustomerClick(View v) {
            showCustomerPicker();
        }

        public void onDiscountClick(View v) {
            showDiscountDialog();
        }

        public void onChargesClick(View v) {
            showAdditionalChargesDialog();
        }

        public void onClearDateClick(View v) {

            binding.invoiceLogoImage.setVisibility(View.GONE);
            binding.invoiceStatusText.setText("");
            invoiceDate = null;
        }

        public void onResetClick(View v) {

            resetInvoice();
        }

        public void onPreviewClick(View v) {

            // actionMode 0 makes the preview lead to the PDF; onSaveClick sets 1 for the text-only
            // save.
            actionMode = 0;
            showPreviewDialog();
        }

        public void onAddPartyClick(View v) {

            openAddItem();
        }

        public void onSaveClick(View v) {

            actionMode = 1;
            showPreviewDialog();
        }

        public void onDateClick(View v) {
            showDatePicker();
        }

    }

    /**
     * Sets up the binding, labels, number parsing, today's date, view models, and the item list
     * with its popup menu, and selects debit as the default invoice type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InvoiceBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        binding.setViewModel(new InvoiceClickHandler(this));
        this.setTitle(getResources().getString(R.string.invoice));
        adState = 0;
        discountEnabled = 0;
        discountLabel = getResources().getString(R.string.Discount);
        SharedPreferences sharedPref = getSharedPreferences("business", MODE_PRIVATE);
        // The business name scopes item and customer lookups; AccountsActivity.currentBusiness is
        // the fallback.
        businessName = sharedPref.getString("business", AccountsActivity.currentBusiness);
        transactionViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        partyViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);

        SharedPreferences sharedPref1 = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        String crdrOrPaRe = sharedPref1.getString("crdrOrPaRe", "paRe");
        paidLabel = getResources().getString(R.string.paid);
        receivedLabel = getResources().getString(R.string.received);
        dueLabel = getResources().getString(R.string.due);
        advanceLabel = getResources().getString(R.string.advance);
        totalReceivedLabel = getResources().getString(R.string.total_received);
        totalPaidLabel = getResources().getString(R.string.total_paid);

        if (crdrOrPaRe != null) {
            // Any mode other than the default paRe switches to the debit and credit wording.
            if (!crdrOrPaRe.equals("paRe")) {

                paidLabel = getResources().getString(R.string.Debit);
                receivedLabel = getResources().getString(R.string.Credit);
                dueLabel = getResources().getString(R.string.Dr);
                advanceLabel = getResources().getString(R.string.Cr);
                totalReceivedLabel = getResources().getString(R.string.total_credit);
                totalPaidLabel = getResources().getString(R.string.total_debit);

            }
        }

        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExit();
            }
        };

        // Register the OnBackPressedCallback with the activity
        InvoiceActivity.this.getOnBackPressedDispatcher().addCallback(InvoiceActivity.this, onBackPressedCallback);

        // Arabic uses en-US number parsing. setParseBigDecimal makes parse return BigDecimal,
        // which the item dialog casts to.
        numberFormat = NumberFormat.getInstance(Locale.getDefault());

        if (Locale.getDefault().getLanguage().equals("ar")) {
            numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
        }

        if (numberFormat instanceof DecimalFormat)
            ((DecimalFormat) numberFormat).setParseBigDecimal(true);

        languageCode = Locale.getDefault().getLanguage();

        invoiceDate = null;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        RoundingMode roundingMode = RoundingMode.DOWN;
        twoDigitFormat.setRoundingMode(roundingMode);
        // todayDate is reset to today on each onCreate, also after recreation, since it is not in
        // the saved bundle.
        todayDate = twoDigitFormat.format((double) year) + "-" + twoDigitFormat.format((double) (month + 1)) + "-" + twoDigitFormat.format((double) (day));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = DateFormatHelper.formatDateString(InvoiceActivity.this, todayDate);
        binding.invoiceTypeText.setText(dateStr);


        getWindow().setBackgroundDrawable(null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.back_home_white);
        }

        getWindow().setStatusBarColor(ContextCompat.getColor(InvoiceActivity.this, R.color.colorPrimaryDark));
        totalAmount = 0;
        totalItemCount = 0;
        discountAmount = 0;
        balanceAmount = 0;
        actionMode = 0;
        chargesLabel = "";
        additionalCharges = 0;
        binding.invoiceSubtotalText.setText(getResources().getString(R.string.Discount) + "/" + getResources().getString(R.string.payment));
        binding.invoiceLogoImage.setVisibility(View.GONE);
        ledgerViewModel = new ViewModelProvider(this).get(AccountViewModel.class);

        // Initialise an ArrayList of type <ArrayItem>
        items = new ArrayList<>();

        // Restore the state
        if (savedInstanceState != null) {

            // Only the lines, the total, the count and their texts are restored; the customer,
            // discount, charges and dates start over.
            items = savedInstanceState.getParcelableArrayList("array");
            totalAmount = savedInstanceState.getDouble("totalAmount", totalAmount);
            totalItemCount = savedInstanceState.getInt("totalItem", totalItemCount);
            totalItemText = savedInstanceState.getString("totalItemString", totalItemText);
            totalText = savedInstanceState.getString("totalString", totalText);
            binding.invoiceSecondTotalText.setText(totalItemText);
            binding.invoiceFirstTotalText.setText(totalText);
        }

        // Instantiate itemAdapter class to link the data with the layout.
        itemAdapter = new InvoiceAdapter(this, items);
        binding.invoiceItemsList.setAdapter(itemAdapter);
        binding.invoiceItemsList.setLayoutManager(new LinearLayoutManager(this));

        // Tapping a line opens a menu to delete it, through a confirmation, or to edit it with
        // editMode 1.
        itemAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position != -1) {

                    PopupMenu popup = new PopupMenu(InvoiceActivity.this, view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.item_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            if (itemId == R.id.Delete_Item) {
                                showDeleteConfirm(position);
                                return true;
                            }
                            if (itemId == R.id.Edit_Item) {
                                editMode = 1;
                                showItemDialog(position);
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        binding.invoiceTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The invoice date text opens DatePickerFragment to change todayDate.
                DatePickerFragment datePicker = new DatePickerFragment();
                datePicker.show(getSupportFragmentManager(), getResources().getString(R.string.Set_Date));
            }
        });

        // Debit is preselected for each new screen.
        binding.invoiceTypeRadio.check(R.id.debitButton);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_invoice, menu);
        return true;
    }


    /**
     * Dismissing first keeps the dialog window from outliving the activity.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.viewitems) {
            startActivity(new Intent(this, ItemActivity.class));
            return true;
        }
        if (itemId == R.id.Name) {

            showNameAddressDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The values written here are the ones onCreate restores.
        super.onSaveInstanceState(outState);
        // Save the state of the ArrayList
        outState.putParcelableArrayList("array", items);
        outState.putDouble("totalAmount", totalAmount);
        outState.putInt("totalItem", totalItemCount);
        outState.putString("totalItemString", totalItemText);
        outState.putString("totalString", totalText);
    }


    @Override
    public boolean onSupportNavigateUp() {

        // Returning true marks the up press as handled; the screen closes only through
        // confirmExit.
        confirmExit();
        return true;
    }
}
