/*
 * Adds or edits one ledger entry against an account. It collects credit and debit amounts, notes,
 * a date and time, an optional due date and an optional image or PDF attachment, then writes the
 * entry and the account's new balance through the two view models. onCreate picks the starting
 * state from the launching extras: "TransactionActivity" loads an existing entry, the other
 * callers start a new one, and when no account name arrives the screen switches to a repeat-entry
 * mode with an account picker. Attachment requests start in openCamera's menu and pass through
 * permission and folder-picker callbacks, each routed by pendingSource, into fileUri, which
 * saveTransaction stores as the entry's path. After a save the screen either closes, clears itself
 * for the next entry or shows a share sheet, and a bottom-sheet calculator can fill either amount
 * field.
 */
package creditdebit.creditdebit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.speech.RecognizerIntent;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import app.databinding.ActivityEntryBinding;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.NoteDetails;
import app.ledger.Transaction;
import app.util.AdTimingHelper;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.UriPermissionChecker;
import app.util.ViewCaptureUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Form state lives in instance fields that are shared by onCreate, the activity-result callbacks,
 * the calculator listeners and the save and share methods, so most methods read values another
 * method left behind.
 */
public class EntryActivity extends LocalizedActivity {

    /**
     * Only requestCameraPermission's API 33+ branch launches this callback, so it handles that
     * path alone. A denial does nothing, not even a toast. On a grant it either asks for a storage
     * folder first or creates the output document and opens the camera directly.
     */
    private void onCameraPermissionResult(Boolean isGranted) {
        if (isGranted) {
            // The folder is read again here because folderPickerLauncher may have stored a new
            // tree URI since the screen opened.
            folderUriText = getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriText)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    // The picker is asked for read, write, persistable and prefix grants, but
                    // folderPickerLauncher keeps only the read and write bits when it takes the
                    // persistable permission.
                    int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                    intent.addFlags(flags);
                    // folderPickerLauncher later resumes the camera because pendingSource is
                    // already "camera" at this point.
                    folderPickerLauncher.launch(intent);
                } else {
                    // The PNG document must exist before the camera starts, because TakePicture
                    // writes straight into the URI it is given. The camera callback later reads
                    // fileUri to find that document again.
                    fileUri = createOutputUri(1);
                    cameraLauncher.launch(fileUri);
                }
            } catch (SecurityException e) {
                // Any SecurityException thrown while checking the stored folder or creating the
                // document lands here. Two toasts are queued one after the other and nothing is
                // launched.
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                // If permission is denied, inform the user and abort
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared by pickImage and pickPdf below API 33 and by requestCameraPermission below API 33.
     * Each caller sets pendingSource first, which is how onPermissionsResult knows what to open.
     */
    final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    private void onPermissionsResult(Map<String, Boolean> result) {
        // An empty result map leaves allGranted true, so that case proceeds as if everything were
        // granted. From R on, write storage is always reported denied, so it is not counted.
        boolean allGranted = true;

        // Each denied entry clears allGranted unless it is write storage on API 30 or later, so
        // one real denial is enough to stop the whole flow.
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= 30
                    && android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) {
                // If any permission is denied
                allGranted = false;
            }
        }

        if (allGranted) {
            // From API 29 on, attachments go into a folder the user picked through the storage
            // access framework. If no usable folder is stored yet, the folder picker runs first
            // and resumes the pending action afterwards.
            if (Build.VERSION.SDK_INT >= 29) {
                folderUriText = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);

                try {
                    // isDocumentEmpty receives the raw preference value, which is null until a
                    // folder has been picked once.
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUriText)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                        intent.addFlags(flags);
                        folderPickerLauncher.launch(intent);
                    } else {
                        // pendingSource was set by openCamera's menu, or restored from the saved
                        // bundle after recreation. The output URI is created before each picker
                        // opens because the gallery and PDF callbacks copy their result into
                        // fileUri on API 29 and up.
                        if (pendingSource.equals("gallery")) {
                            fileUri = createOutputUri(1);
                            galleryLauncher.launch("image/*");
                        } else if (pendingSource.equals("camera")) {
                            fileUri = createOutputUri(1);
                            cameraLauncher.launch(fileUri);
                        } else if (pendingSource.equals("pdf")) {
                            // Any fileType other than 1 makes createOutputUri produce a PDF. The
                            // value 10 is passed only for that reason.
                            fileUri = createOutputUri(10);
                            pdfLauncher.launch("application/pdf");
                        } else {
                            // Any pendingSource value other than the three names shown falls
                            // through to showing the saved attachment.
                            viewAttachment();
                        }
                    }
                } catch (SecurityException e) {
                    Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    // If permission is denied, inform the user and abort
                    Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Below API 29 no folder is chosen. createOutputUri builds a FileProvider URI for
                // a file in the public app folder through createImageFile.
                if (pendingSource.equals("gallery")) {
                    fileUri = createOutputUri(1);
                    galleryLauncher.launch("image/*");
                } else if (pendingSource.equals("camera")) {
                    fileUri = createOutputUri(1);
                    cameraLauncher.launch(fileUri);
                } else if (pendingSource.equals("pdf")) {
                    fileUri = createOutputUri(10);
                    pdfLauncher.launch("application/pdf");
                } else {
                    viewAttachment();
                }
            }
        } else {
            // A denied permission only shows a toast. pendingSource stays set, so a later retry
            // routes the same way.
            Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    private ActivityEntryBinding binding;
    private AdView adView;
    /**
     * Passed to the TimePickerDialog so the picker's clock style matches the displayed time.
     */
    private boolean use24HourTime;
    /**
     * Read from the "timeFormat" preference. Only the exact value "12 hour" gives the AM/PM
     * display, and any other value means 24-hour.
     */
    private String timeFormat;
    /**
     * Static two-digit formatter used when saveTransaction resets the time for the next entry. A
     * value such as 7 becomes "07".
     */
    private static DecimalFormat decimalFormat00 = new DecimalFormat("00");
    private EntryViewModel transactionViewModel;
    private TransactionViewModel accountViewModel;
    /**
     * Fraction digits of the currency. saveTransactionClick rounds parsed amounts to this scale.
     */
    private int decimalPlaces;
    /**
     * The four labels get their wording in onCreate from the "crdrOrPaRe" preference. The balance
     * line and both share texts use them.
     */
    private String paidLabel;
    private String receivedLabel;
    private String dueLabel;
    private String advanceLabel;
    private String folderUriText;

    private String description = null;
    private int editedFlag;
    /**
     * Set by the amount text watchers and by touching the notes field. handleBackPress reads it to
     * decide whether to ask before leaving.
     */
    private boolean edited = false;
    /**
     * Due date in "yyyy-MM-dd" form. null means no reminder was ever set, while clearReminder
     * stores an empty string instead. Both are saved as they are.
     */
    private String dueDateText;
    /**
     * 1 only while an existing entry is being edited. It shows the Delete menu item and drops the
     * opening-balance line from the share message.
     */
    private int transactionState;
    /**
     * Attachment path already stored on the entry being edited. A new pick sets it to null and
     * puts the new file in fileUri; saveTransaction prefers fileUri whenever it is not null.
     */
    private String attachmentPath = null;
    private Uri fileUri;
    /**
     * File-system path of the current attachment. createImageFile sets it, and so does the camera
     * callback.
     */
    private String filePath;
    /**
     * Set to 1 by onRestoreInstanceState when fileUri came back from the bundle. It tells the
     * camera callback that the preview is already on screen; the callback resets it to 0.
     */
    private int fileUriRestored;
    /**
     * In mode 0 the screen closes after a save. In mode 1 the form is cleared for another entry,
     * and back leaves without asking.
     */
    private int mode = 0;               // 1 when no account was passed in
    private String[] commaSeparatorCodes;
    /**
     * 1 between saveAndNewClick and the end of saveTransaction. It makes the save open the share
     * sheet instead of closing.
     */
    private int saveAndNewFlag = 0;
    private int transactionId = -1;
    /**
     * -1 unless the screen was opened to edit an entry. viewAttachment needs a real id to read the
     * stored path again.
     */
    private int mCurrentTransId = -1;
    /**
     * Fills the settle amount with two decimals. The pattern uses the default locale's symbols, so
     * in comma-decimal locales 75.5 becomes "75,50".
     */
    DecimalFormat plainFormat = new DecimalFormat("0.00");

    /**
     * Parsed and rounded by saveTransactionClick just before saving. saveTransaction and
     * shareTransaction then read it.
     */
    private double creditAmount;

    private double debitAmount;

    /**
     * Non-null only in edit mode, and that alone chooses the update branch in saveTransaction.
     */
    private NoteDetails currentTransaction;
    /**
     * In edit mode these come from getAmount and getRate. saveTransaction stores the credit with
     * setAmount and the debit with setRate, so oldDebit holds the saved credit and oldCredit the
     * saved debit.
     */
    private double oldDebit;
    private double oldCredit;
    /**
     * Account row whose getAmount is the running balance. Its getTitle holds the profile photo
     * URI, getCategory the phone number and getNote the line shown in the share text.
     */
    private Transaction currentAccount;
    private String accountName;
    private String businessName;
    /**
     * Balance as it stood before the current save. Only the share message for a new entry uses it.
     */
    private String openingBalanceText;
    private Uri shareImageUri;
    /**
     * dateText is "yyyy-MM-dd" and timeText is "HH:mm:ss". Every date or time change rebuilds
     * dateTimeText as the two joined by a space, because saveTransaction parses only that combined
     * string.
     */
    private String dateText;
    private String timeText;
    private String dateTimeText;
    /**
     * One of "camera", "gallery" or "pdf", set by openCamera's menu and kept across recreation by
     * the saved bundle. The permission and folder callbacks use it to resume the right action.
     */
    private String pendingSource;


    /**
     * Builds a File in the public app folder and records its path in filePath as a side effect.
     * The file is not created on disk here. Names have second resolution, so two calls within the
     * same second give the same name.
     */
    private File createImageFile(int fileType) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getResources().getString(R.string.creditdebit));
        // The mkdirs result is ignored; a folder that cannot be made shows up later when the file
        // is written.
        if (!mediaStorageDir.isDirectory()) {
            mediaStorageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
        File mediaFile;
        // fileType 1 gives a .png name, and every other value gives .pdf.
        if (fileType == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".png");
            filePath = mediaFile.getAbsolutePath();
        } else {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".pdf");
            filePath = mediaFile.getAbsolutePath();
        }
        return mediaFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEntryBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // The layout's click attributes call ClickHandler's methods, which forward to this
        // activity. The handler must be set before any of those views can be clicked.
        binding.setHandler(new ClickHandler(EntryActivity.this));
        getWindow().setBackgroundDrawable(null);
        // Only schedules the banner. loadBannerAd runs later, after adLayout has been laid out.
        setupAdBanner();

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                handleBackPress();
            }
        };
        // Every back press, gesture or button, goes through handleBackPress, which may ask before
        // discarding edits.
        getOnBackPressedDispatcher().addCallback(this, callback);

        // Get the number of decimal places at run time
        decimalPlaces = CurrencyDisplayHelper.getCurrencyFractionDigits(this);

        // Get a new or existing ViewModel from the ViewModelProvider.
        transactionViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        // Two view models: EntryViewModel reads and writes entries, and TransactionViewModel reads
        // accounts by name or business.
        accountViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);

        // The bottom action button appears only once a due date is set. The select-name button
        // appears only in mode 1.
        binding.bottomActionButton.setVisibility(View.GONE);
        binding.selectNameButton.setVisibility(View.GONE);

        dueDateText = null;

        use24HourTime = false;
        SharedPreferences su = getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
        timeFormat = su.getString("timeFormat", "12 hour");
        // Only the exact stored value "12 hour" keeps the 12-hour display.
        if (timeFormat.equals("12 hour")) {
            use24HourTime = false;
        } else {
            use24HourTime = true;
        }

        SharedPreferences s1 = getSharedPreferences("business", MODE_PRIVATE);
        // The business name is saved with every entry and scopes the account picker and note
        // suggestions. When no preference exists, the static AccountsActivity.currentBusiness is
        // the fallback.
        businessName = s1.getString("business", AccountsActivity.currentBusiness);

        SharedPreferences crdrOrPar = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        String crorDr = crdrOrPar.getString("crdrOrPaRe", "paRe");
        // "paRe", the default, gives the paid/received and due/advance wording. Any other stored
        // value gives the debit/credit and Dr/Cr wording.
        if (crorDr != null) {
            if (crorDr.equals("paRe")) {
                paidLabel = getResources().getString(R.string.paid);
                receivedLabel = getResources().getString(R.string.received);
                dueLabel = getResources().getString(R.string.due);
                advanceLabel = getResources().getString(R.string.advance);
                binding.debitTextField.setHint(getResources().getString(R.string.you_paid));
                binding.creditTextField.setHint(getResources().getString(R.string.you_received));
            } else {
                paidLabel =  getResources().getString(R.string.Debit);
                receivedLabel =  getResources().getString(R.string.Credit);
                dueLabel =  getResources().getString(R.string.Dr);
                advanceLabel =  getResources().getString(R.string.Cr);
                binding.debitTextField.setHint(getResources().getString(R.string.Debit));
                binding.creditTextField.setHint(getResources().getString(R.string.Credit));
            }
        }

        // The account image stays hidden unless the account has a photo, and the attachment frame
        // stays hidden until an attachment exists.
        binding.accountImage.setVisibility(View.GONE);
        binding.frameImage.setVisibility(View.GONE);
        // The pattern "00" pads to two digits with no fraction. Day 7 becomes "07", month index 0
        // plus one becomes "01", and a four-digit year keeps all four digits.
        DecimalFormat toDate = new DecimalFormat("00");
        toDate.setRoundingMode(RoundingMode.DOWN);
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        toDate.setRoundingMode(RoundingMode.DOWN);
        // Calendar.MONTH counts from 0, so one is added to get the calendar month number.
        dateText = toDate.format((double) year) + "-" + toDate.format((double)(month + 1)) + "-" + toDate.format((double)day);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Only the label uses the display format; dateText itself keeps the "yyyy-MM-dd" form that
        // saveTransaction parses.
        String newDate = DateFormatHelper.formatDateString(this, dateText);
        binding.dateTextView.setText(newDate);

        final Calendar ctime = Calendar.getInstance();
        int inHour = ctime.get(Calendar.HOUR_OF_DAY);
        int inMinutes = ctime.get(Calendar.MINUTE);
        int inSeconds = ctime.get(Calendar.SECOND);
        // Seconds are kept so the saved timestamp stays unique to the second, even though the
        // display shows only hours and minutes.
        timeText = toDate.format((double) inHour) + ":" + toDate.format((double) inMinutes) + ":" + toDate.format((double) inSeconds);
        dateTimeText = dateText + " " + timeText;
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date toTime = null;
        try {
            // DateFormat.parse(String) stops where the "HH:mm" pattern ends and ignores the rest,
            // so "14:05:33" parses as 14:05. It then shows as "02:05 PM" in 12-hour mode, with the
            // AM/PM marker taken from the locale.
            toTime = formatTime.parse(timeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (timeFormat.equals("12 hour")) {
            use24HourTime = false;
            if (toTime != null) {
                SimpleDateFormat newTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                String time = newTime.format(toTime);
                binding.timeTextView.setText(time);
            } else {
                binding.timeTextView.setText(timeText);
            }
        } else {
            use24HourTime = true;
            if (toTime != null) {
                SimpleDateFormat newTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String time = newTime.format(toTime);
                binding.timeTextView.setText(time);
            } else {
                binding.timeTextView.setText(timeText);
            }
        }

        // The picker always opens on today's date, not on the current dateText. A chosen date
        // rebuilds dateTimeText and keeps the current timeText.
        binding.calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar fDate = Calendar.getInstance();
                int year = fDate.get(Calendar.YEAR);
                int month = fDate.get(Calendar.MONTH);
                int day = fDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(EntryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        dateText = toDate.format((double) year) + "-" + toDate.format((double)(month + 1)) + "-" + toDate.format((double)day);
                        dateTimeText = dateText + " " + timeText;
                        String newDate = DateFormatHelper.formatDateString(EntryActivity.this, dateText);
                        binding.dateTextView.setText(newDate);
                        editedFlag = 0;
                    }
                },year,month,day);
                datePickerDialog.show();
            }
        });

        // The picker opens on the current clock time. Seconds come from the moment the time is
        // set, so the stored time still carries seconds.
        binding.timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar ctime2 = Calendar.getInstance();
                int inHour = ctime2.get(Calendar.HOUR_OF_DAY);
                int inMinutes = ctime2.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(EntryActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hours, int minutes) {
                        final Calendar toTime = Calendar.getInstance();
                        int inSeconds = toTime.get(Calendar.SECOND);
                        // Example: picking 9:05 at second 41 gives "09:05:41", which shows as
                        // "09:05 AM" in 12-hour mode.
                        timeText = toDate.format((double) hours) + ":" + toDate.format((double) minutes) + ":" + toDate.format((double) inSeconds);
                        dateTimeText = dateText + " " + timeText;
                        SimpleDateFormat formatTime2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        Date toTime2 = null;
                        try {
                            toTime2 = formatTime2.parse(timeText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (timeFormat.equals("12 hour")) {
                            if (toTime2 != null) {
                                SimpleDateFormat newTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                String time = newTime.format(toTime2);
                                binding.timeTextView.setText(time);
                            } else {
                                binding.timeTextView.setText(timeText);
                            }
                        } else {
                            if (toTime2 != null) {
                                SimpleDateFormat newTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                String time = newTime.format(toTime2);
                                binding.timeTextView.setText(time);
                            } else {
                                binding.timeTextView.setText(timeText);
                            }
                        }
                    }
                },inHour,inMinutes,use24HourTime);
                timePickerDialog.show();
            }
        });

        // The reminder date is stored on its own and does not change dateTimeText. Setting one
        // reveals the bottom action button.
        binding.reminderCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar dueDate = Calendar.getInstance();
                int year = dueDate.get(Calendar.YEAR);
                int month = dueDate.get(Calendar.MONTH);
                int day = dueDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(EntryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        dueDateText = toDate.format((double) year) + "-" + toDate.format((double)(month + 1)) + "-" + toDate.format((double)day);
                        String newDate = DateFormatHelper.formatDateString(getApplicationContext(), dueDateText);
                        binding.reminderDateView.setText(newDate);
                        binding.bottomActionButton.setVisibility(View.VISIBLE);
                        editedFlag = 0;
                    }
                },year,month,day);
                datePickerDialog.show();
            }
        });

        editedFlag = 0;
        transactionState = 0;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, accountName stays null and the screen drops into mode 1 with the account
        // picker.
        if (extras != null) {
            String className = extras.getString("Class");
            if (className != null)
                switch (className) {
                    // Edit mode loads the entry and its account and fills every field from them.
                    // transactionState 1 later makes saveTransaction update instead of insert.
                    case "TransactionActivity": {
                        setTitle(getResources().getString(R.string.Edit_Transaction));
                        mCurrentTransId = extras.getInt("mCurrentTransId");
                        // fetchById returns the row directly, so the rest of this case can read it
                        // straight away.
                        currentTransaction = transactionViewModel.fetchById(mCurrentTransId);
                        // The entry's tag holds the account name, and the account row is looked up
                        // by that name.
                        accountName = currentTransaction.getTag();
                        currentAccount = accountViewModel.getTransaction(accountName);
                        transactionId = currentAccount.getKind();
                        // The stored value is in milliseconds, since saveTransaction stores
                        // Date.getTime(). Both new Date and setTimeInMillis below use it that way.
                        long epochSeconds = currentTransaction.getTimestamp();
                        Date date = new Date(epochSeconds);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        dateTimeText = format.format(date);
                        SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        dateText = dateOnly.format(date);
                        String newDateTime = DateFormatHelper.formatDateString(this, dateTimeText);
                        binding.dateTextView.setText(newDateTime);
                        final Calendar ctime2 = Calendar.getInstance();
                        ctime2.setTimeInMillis(epochSeconds);
                        int editHour = ctime2.get(Calendar.HOUR_OF_DAY);
                        int editMinutes = ctime2.get(Calendar.MINUTE);
                        int editSeconds = ctime2.get(Calendar.SECOND);
                        timeText = toDate.format((double) editHour) + ":" + toDate.format((double) editMinutes) + ":" + toDate.format((double) editSeconds);
                        if (timeFormat.equals("12 hour")) {
                            SimpleDateFormat newTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                            String time = newTime.format(date);
                            binding.timeTextView.setText(time);
                        } else {
                            SimpleDateFormat newTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
                            String time = newTime.format(date);
                            binding.timeTextView.setText(time);
                        }
                        // Field mapping matches the setters in saveTransaction: subtitle is the
                        // due date, category the notes and label the attachment path.
                        dueDateText = currentTransaction.getSubtitle();
                        oldDebit = currentTransaction.getAmount();
                        oldCredit = currentTransaction.getRate();
                        String notes = currentTransaction.getCategory();
                        attachmentPath = currentTransaction.getLabel();
                        binding.nameView.setText(accountName);
                        binding.notesEditText.setText(notes);
                        final String formattedCreditAmount = CurrencyDisplayHelper.formatCurrency(oldCredit, this);
                        final String formattedDebitAmount = CurrencyDisplayHelper.formatCurrency(oldDebit, this);
                        // Filled crosswise to undo the naming above. The debit field gets
                        // oldCredit, the saved debit, and the credit field gets oldDebit, the
                        // saved credit.
                        binding.debitTextField.getEditText().setText(formattedCreditAmount);
                        binding.creditTextField.getEditText().setText(formattedDebitAmount);
                        // Only a non-empty saved due date is shown. The empty string that
                        // clearReminder stores counts as no reminder.
                        if (dueDateText != null && !TextUtils.isEmpty(dueDateText)) {
                            String newDate1 = DateFormatHelper.formatDateString(this, dueDateText);
                            binding.reminderDateView.setText(newDate1);
                            binding.bottomActionButton.setVisibility(View.VISIBLE);
                        }
                        editedFlag = 1;
                        transactionState = 1;
                        break;
                    }
                    // Opened from an account screen with the account id and name. No amount is
                    // preset.
                    case "AccountActivity":
                        transactionId = extras.getInt("accountId");
                        accountName = extras.getString("accountName");
                        setTitle(getResources().getString(R.string.Add_Transaction));
                        break;
                    // "debit" hides the credit row and focuses the debit field, and "credit" does
                    // the opposite. Any other value or none leaves both visible.
                    case "Add_Transaction": {
                        accountName = extras.getString("accountName");
                        String creditOrDebit = extras.getString("creditOrDebit");
                        if (creditOrDebit != null) {
                            if (creditOrDebit.equals("debit")) {
                                binding.creditLayout.setVisibility(View.GONE);
                                Objects.requireNonNull(binding.debitTextField.getEditText()).requestFocus();
                            } else if (creditOrDebit.equals("credit")) {
                                binding.debitLayout.setVisibility(View.GONE);
                                Objects.requireNonNull(binding.creditTextField.getEditText()).requestFocus();
                            }
                        }
                        // Look up the account for this name straight away; transactionId is then
                        // taken from its kind.
                        currentAccount = accountViewModel.getTransaction(accountName);
                        transactionId = currentAccount.getKind();
                        setTitle(getResources().getString(R.string.Add_Transaction));
                        break;
                    }
                    case "SettleAccount":
                        // Prefills the amount that brings the balance to zero. A balance of 75.5
                        // puts "75.50" in the debit field and -40 puts "40.00" in the credit
                        // field. A balance of exactly 0 falls into the credit branch as "0.00".
                        transactionId = extras.getInt("mCurrentTransId");
                        // Get the name of the account
                        accountName = extras.getString("accountName");
                        // Get the balance of the account
                        double accountBalance = extras.getDouble("accountBalance");
                        double amount = Math.abs(accountBalance);
                        if (accountBalance > 0) {
                            String formattedAmount = plainFormat.format(amount);
                            binding.debitTextField.getEditText().setText(formattedAmount);
                        } else {
                            String formattedAmount = plainFormat.format(amount);
                            binding.creditTextField.getEditText().setText(formattedAmount);
                        }
                        setTitle(getResources().getString(R.string.Add_Transaction));
                        break;
                }
        }
        // Only edit mode sets attachmentPath this early, so the thumbnail appears for a saved
        // attachment.
        if (attachmentPath != null) {
            binding.frameImage.setVisibility(View.VISIBLE);
            Uri thumbnailUri = Uri.parse(attachmentPath);
            Glide.with(this).load(thumbnailUri).into(binding.billImage);
        }

        binding.billImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only attachmentPath is checked here. A new pick sets it to null, so
                        // tapping the preview of an unsaved attachment does nothing.
                        if (attachmentPath != null) {
                            Uri path = Uri.parse(attachmentPath);
                            String type = getContentResolver().getType(path);
                            // A content type containing "pdf" opens an outside viewer. A null or
                            // any other type is treated as an image and shown in a dialog.
                            if (type != null && type.contains("pdf")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(path, "application/pdf");
                                try {
                                    // Without a PDF viewer installed, the tap is silently ignored.
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntryActivity.this, R.style.MyDialogTheme);
                                alertDialog.setCancelable(true);
                                View billView = LayoutInflater.from(EntryActivity.this).inflate(R.layout.bill, null);
                                ImageView imageBill = billView.findViewById(R.id.imageView);
                                Glide.with(EntryActivity.this).load(path).into(imageBill);
                                alertDialog.setView(billView);
                                // Delete goes through a second confirmation before the attachment
                                // is dropped.
                                alertDialog.setPositiveButton(getResources().getString(R.string.Delete),
                                            (dialog, i) -> confirmDeleteAttachment());
                                alertDialog.setNegativeButton(getResources().getString(R.string.Cancel),
                                        (dialog, i) -> dialog.cancel());
                                alertDialog.show();
                            }
                        }
                    }
                }
        );


        // An account name came from the extras, so the name card and photo are shown and mode
        // stays 0.
        if (accountName != null) {
            binding.nameView.setText(accountName);
            String photoString; // This is the profile photo
            currentAccount = accountViewModel.getTransaction(accountName);
            // The account's title holds the profile photo URI. Without one, the image view is
            // hidden again.
            photoString = currentAccount.getTitle();
            currentAccount.getCategory();
            binding.accountImage.setVisibility(View.VISIBLE);
            if (photoString != null) {
                Uri profileImage = Uri.parse(photoString);
                Glide.with(this).load(profileImage)
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_account_circle_24px))
                        .into(binding.accountImage);
            } else {
                binding.accountImage.setVisibility(View.GONE);
            }
        } else {
            // No account name, so mode 1: the name card is hidden and tapping the name row opens
            // the account picker.
            setTitle(getResources().getString(R.string.Add_Transaction));
            binding.nameCardView.setVisibility(View.GONE);
            binding.selectNameButton.setVisibility(View.VISIBLE);
            // Let the user pick an account
            binding.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAccountPicker();
                }
            });
            mode = 1;
        }

        // Touching notes marks the form as edited and refreshes the note suggestions.
        binding.notesEditText.setOnTouchListener(calculatorTouchListener);
        // The watchers are added after the edit and settle cases have filled the fields, so those
        // prefilled values do not count as edits.
        Objects.requireNonNull(binding.debitTextField.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edited = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Objects.requireNonNull(binding.creditTextField.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edited = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        char separator = symbols.getDecimalSeparator();
        // Both "." and "," are accepted regardless of locale; which one counts as the decimal
        // point is decided later in saveTransactionClick by CurrencyDisplayHelper.withDecimalPoint
        // and the locale's NumberFormat.
        binding.debitTextField.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        // Both amount fields accept only digits, "." and ",".
        binding.creditTextField.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        // The phone input class is used only for the two manufacturer strings shown. Any one of
        // the three checks that follow switches both fields: a comma decimal separator, a listed
        // language or a listed country code.
        String Manf = Build.MANUFACTURER.toLowerCase();
        if (Manf.equals("samsung") || Manf.equals("lge")) {
            if (Character.compare(separator, ',') == 0) {
                binding.debitTextField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                binding.creditTextField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }

        String language = Locale.getDefault().getLanguage();

        // Matched against the default locale's language code. The loop stops at the first match.
        String[] CommaDefaultLanguage = new String[]{"ru", "de", "fr", "es", "it", "pt", "in", "nl", "tr", "vi"};
        for (String s : CommaDefaultLanguage) {
            if (language.equals(s)) {
                if (Manf.equals("samsung") || Manf.equals("lge")) {
                    binding.debitTextField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                    binding.creditTextField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                }
                break;
            }
        }

        SharedPreferences cc = getSharedPreferences("countryCode", Context.MODE_PRIVATE);
        // A saved "countryCode" preference wins over the code CountryUtils returns.
        String city_code = cc.getString("countryCode", CountryUtils.getCountryCode(this));

        String[] CommaSeparatorCodes = getResources().getStringArray(R.array.CommaSeparatorCountryCodes);
        commaSeparatorCodes = CommaSeparatorCodes;
        for (String commaSeparatorCode : CommaSeparatorCodes) {
            if (city_code != null && city_code.equals(commaSeparatorCode)) {
                if (Manf.equals("samsung") || Manf.equals("lge")) {
                    binding.debitTextField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                    binding.creditTextField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                }
                break;
            }
        }

        // Mode 0 shows the account's balance before this entry. A positive balance gets the
        // advance label in green, a negative one the due label in red, and zero plain balance
        // colour.
        if (mode == 0) {
            Transaction currentTransaction = accountViewModel.getTransaction(accountName);
            double openingBalance = currentTransaction.getAmount();
            String formattedOpeningBalance = CurrencyDisplayHelper.formatCurrency(openingBalance, this);
            if (openingBalance > 0) {
                String oB = formattedOpeningBalance + " " + advanceLabel;
                binding.balanceAmountText.setText(oB);
                binding.balanceAmountText.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else if (openingBalance < 0) {
                String oB = formattedOpeningBalance + " " + dueLabel;
                binding.balanceAmountText.setText(oB);
                binding.balanceAmountText.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                binding.balanceAmountText.setText(formattedOpeningBalance);
                binding.balanceAmountText.setTextColor(ContextCompat.getColor(this, R.color.balance_color));
            }
        }
        // Launches speech recognition. speechLauncher writes the first result into notes, and a
        // missing recogniser is ignored.
        binding.microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                i.putExtra("android.speech.extra.LANGUAGE_MODEL",
                        "free_form");
                i.putExtra("android.speech.extra.LANGUAGE_MODEL", Locale.getDefault());
                try {
                    speechLauncher.launch(i);
                } catch (ActivityNotFoundException a) {
                }
            }
        });
    }

    /**
     * Downsamples the picked image in two decoding passes, scales it to at most 1000 px on its
     * long side and writes it as PNG to the attachment URI. A null result (picker cancelled)
     * clears fileUri, so the saved attachmentPath stays as it was.
     */
    ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri result) {
                    // Handle the Uri for the image
                    if (result != null) {
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        // Decode only the image bounds
                        bmOptions.inJustDecodeBounds = true;
                        try {
                            BitmapFactory.decodeStream(getContentResolver().openInputStream(result), null, bmOptions);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        // Get the dimensions of the bitmap
                        int photoW = bmOptions.outWidth;
                        int photoH = bmOptions.outHeight;

                        // Determine how much to scale down the image
                        int scaleFactor = 1;
                        // Each halving that leaves width at least 300 and height at least 400
                        // doubles the sample size. A 4000×3000 image goes 2000×1500 (2), then
                        // 1000×750 (4), then stops at 500×375, so inSampleSize is 4.
                        while ((photoW /= 2) >= 300 && (photoH /= 2) >= 400) {
                            scaleFactor *= 2;
                        }

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = scaleFactor;

                        Bitmap imageBitmap = null;
                        try {
                            imageBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(result), null, options);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (imageBitmap != null) {
                            // Scale the bitmap
                            Bitmap scaledBitmap = scaleBitmap(imageBitmap, 1000);

                            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
                            String imageFileName = timeStamp + "";
                            // On API 29 and up the PNG is written into the document
                            // createOutputUri made before the picker opened. A null stream makes
                            // compress throw NullPointerException, which is caught as a save
                            // failure.
                            if (Build.VERSION.SDK_INT >= 29) {
                                OutputStream out = null;
                                try {
                                    out = getContentResolver().openOutputStream(fileUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                } catch (NullPointerException exception) {
                                    Toast.makeText(EntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        Toast.makeText(EntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                File file;
                                File extStorageDirectory = Environment.getExternalStorageDirectory();
                                String folderPath = extStorageDirectory.getAbsolutePath();
                                File myNewFolder = new File(folderPath + "/" + getResources().getString(R.string.creditdebit));

                                // check whether folder is created else create it
                                if (!myNewFolder.isDirectory()) {
                                    myNewFolder.mkdirs();
                                }

                                file = new File(myNewFolder, imageFileName + ".png");
                                try {
                                    FileOutputStream outputStream = new FileOutputStream(file);
                                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                    scaledBitmap.recycle();
                                } catch (Exception e) {
                                    Toast.makeText(EntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                }
                                fileUri = FileProvider.getUriForFile(EntryActivity.this, "creditdebit.creditdebit.provider", file);
                            }
                            binding.frameImage.setVisibility(View.VISIBLE);
                            Glide.with(EntryActivity.this).load(fileUri).into(binding.billImage);
                            // Clearing attachmentPath makes saveTransaction store the new fileUri
                            // in place of any earlier attachment.
                            attachmentPath = null;
                        } else {
                            Toast.makeText(EntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        fileUri = null;
                    }
                }
            });

    /**
     * Fits the bitmap to maxDimension on its long side and keeps the aspect ratio. Small images
     * are scaled up too. With 1000, 1200×800 becomes 1000×666 and 800×1200 becomes 666×1000. A
     * square falls into the portrait branch and becomes 1000×1000.
     */
    public Bitmap scaleBitmap(Bitmap originalBitmap, int maxDimension) {
        float aspectRatio = (float) originalBitmap.getWidth() / (float) originalBitmap.getHeight();
        int width;
        int height;

        if (aspectRatio > 1) { // Landscape
            width = maxDimension;
            height = (int) (maxDimension / aspectRatio);
        } else { // Portrait
            height = maxDimension;
            width = (int) (maxDimension * aspectRatio);
        }

        return Bitmap.createScaledBitmap(originalBitmap, width, height, true);
    }

    // Take a picture with the camera
    ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(),
            new ActivityResultCallback<Boolean>() {
                // Runs when the camera returns. isSuccess true means a picture was written to
                // fileUri. On failure fileUri is cleared, so any saved attachmentPath is kept.
                @Override
                public void onActivityResult(Boolean isSuccess) {
                    if (isSuccess) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            OutputStream out = null;
                            // After recreation onRestoreInstanceState has already loaded this
                            // preview, so it is not loaded twice.
                            if (fileUriRestored != 1) {             // Not Restored
                                binding.frameImage.setVisibility(View.VISIBLE);
                                Glide.with(EntryActivity.this).load(fileUri).into(binding.billImage);
                            }
                            filePath = fileUri.getPath();

                            BitmapFactory.Options bmOptions = new BitmapFactory.Options();

                            // Decode only the image bounds
                            bmOptions.inJustDecodeBounds = true;
                            try {
                                BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri), null, bmOptions);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Get the dimensions of the bitmap
                            int photoW = bmOptions.outWidth;
                            int photoH = bmOptions.outHeight;

                            // Determine how much to scale down the image
                            int scaleFactor = 1;
                            // A larger threshold than the gallery path. For 4000×3000 the first
                            // halving gives 2000×1500, and the second gives 1000×750, which is
                            // under 1000 in height. inSampleSize therefore stays 2.
                            while ((photoW /= 2) >= 800 && (photoH /= 2) >= 1000) {
                                scaleFactor *= 2;
                            }

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = scaleFactor;

                            ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), fileUri);
                            Bitmap imageBitmap = null;
                            try {
                                imageBitmap = ImageDecoder.decodeBitmap(source);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                imageBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri), null, options);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // The scaled copy gets its own timestamp-named document in the stored
                            // folder, next to the camera's full-size original.
                            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());

                            SharedPreferences folderUri = getSharedPreferences("folderUri", MODE_PRIVATE);
                            String folderUriText = folderUri.getString("folderUri", null);
                            Uri folderUri1 = Uri.parse(folderUriText);
                            DocumentFile df = DocumentFile.fromTreeUri(EntryActivity.this, folderUri1);

                            DocumentFile attachment = null;

                            if (df != null) {
                                attachment = df.createFile("image/png", timeStamp);
                            }

                            if (attachment != null) {
                                out = null;
                                try {

                                    out = getContentResolver().openOutputStream(attachment.getUri());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (imageBitmap != null) {
                                // Scale the bitmap
                                Bitmap scaledBitmap = scaleBitmap(imageBitmap, 1000);

                                try {
                                    // When the new document or its stream could not be opened, out
                                    // is null and compress throws NullPointerException. The toast
                                    // and early return leave fileUri on the original picture.
                                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                } catch (NullPointerException exception) {
                                    Toast.makeText(EntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Order matters: the scaled copy is written first, the camera's
                                // original at fileUri is deleted next, and only then does fileUri
                                // move to attachment.getUri(), the URI the output stream was opened on.
                                try {
                                    // Delete the original image
                                    DocumentsContract.deleteDocument(getContentResolver(), fileUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (attachment != null) {
                                    fileUri = attachment.getUri();
                                }
                                binding.frameImage.setVisibility(View.VISIBLE);
                                Glide.with(EntryActivity.this).load(fileUri).into(binding.billImage);
                            } else {
                                Toast.makeText(EntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Below API 29 the camera wrote to the file at filePath, set by
                            // createImageFile when the URI was made.
                            if (fileUriRestored != 1) { // Not restored
                                File imgFile = new File(filePath);
                                if (imgFile.exists()) {
                                    binding.frameImage.setVisibility(View.VISIBLE);
                                    Glide.with(EntryActivity.this).load(imgFile).into(binding.billImage);
                                    filePath = attachmentPath;
                                }
                                // compress the image
                                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                                if (myBitmap != null) {
                                    // Scale the bitmap
                                    Bitmap scaledBitmap = scaleBitmap(myBitmap, 1000);

                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    try {
                                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                    } catch (NullPointerException exception) {
                                        Toast.makeText(EntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    byte[] bArray = bos.toByteArray();

                                    // createImageFile also changes filePath to this new file's
                                    // path. The delete at the end of this branch therefore removes
                                    // this file, and the scaled image stays in imgFile.
                                    File newFile = createImageFile(1);
                                    try {
                                        newFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    FileOutputStream fos = null;
                                    try {
                                        fos = new FileOutputStream(imgFile);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        fos.write(bArray);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    File file = new File(filePath);
                                    file.delete();
                                } else {
                                    Toast.makeText(EntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Cleared after every successful capture, so the next capture loads its
                        // own preview again.
                        fileUriRestored = 0;
                    } else {
                        fileUri = null;
                    }
                }
            });

    // Pick a pdf file
    ActivityResultLauncher<String> pdfLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {
                // Copies the picked PDF into the attachment location in 1 KB chunks. No thumbnail
                // is loaded; only the attachment frame is shown.
                @Override
                public void onActivityResult(Uri result) {
                    // Handle the Uri for the pdf file

                    if (result != null) {
                        String folderPath;
                        String mFileName;
                        // Used only for the file name below API 29. This pattern has a space where
                        // the image names have an underscore.
                        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                        mFileName = timeStamp + ".pdf";
                        if (Build.VERSION.SDK_INT >= 29) {
                            InputStream in = null;
                            OutputStream out = null;
                            try {
                                in = getContentResolver().openInputStream(result);
                                // fileUri is the PDF document created by createOutputUri before
                                // the picker opened.
                                out = getContentResolver().openOutputStream(fileUri);

                                byte[] buf = new byte[1024];
                                int len;

                                // The copy ends when read returns -1 at end of stream. Any
                                // exception is only logged, and the finally block still closes
                                // both streams.
                                while ((len = in.read(buf)) > 0)
                                    out.write(buf, 0, len);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Below API 29 the copy goes into the public app folder. fileUri is
                            // then replaced with a FileProvider URI for that file.
                            File extStorageDirectory = Environment.getExternalStorageDirectory();
                            folderPath = extStorageDirectory.getAbsolutePath();
                            File myNewFolder = new File(folderPath + "/" + getResources().getString(R.string.creditdebit));

                            // check whether folder is created else create it
                            if (!myNewFolder.isDirectory()) {
                                myNewFolder.mkdirs();
                            }

                            File file = new File(myNewFolder, mFileName);

                            InputStream in = null;
                            OutputStream out = null;
                            try {
                                in = getContentResolver().openInputStream(result);
                                out = new FileOutputStream(file);

                                byte[] buf = new byte[1024];
                                int len;

                                while ((len = in.read(buf)) > 0)
                                    out.write(buf, 0, len);
                                out.flush();
                                out.close();
                                in.close();

                            } catch (IOException io) {
                                io.printStackTrace();
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // This authority is built from the package name, while createOutputUri
                            // and the gallery path use a fixed string.
                            fileUri = FileProvider.getUriForFile(EntryActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                            Toast.makeText(EntryActivity.this, file.getName(), Toast.LENGTH_SHORT).show();
                        }
                        binding.frameImage.setVisibility(View.VISIBLE);
                        // Clearing attachmentPath makes the new PDF replace any earlier attachment
                        // on save.
                        attachmentPath = null;
                    } else {
                        // A cancelled picker clears fileUri, so the saved attachmentPath stays as
                        // it was.
                        Toast.makeText(EntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                        fileUri = null;
                    }
                }
            });

    /**
     * Receives the folder tree chosen for attachments, keeps access to it across restarts and
     * stores it under "folderUri". It then resumes whatever pendingSource asked for. A cancelled
     * picker or a missing URI ends the flow quietly.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Uri treeUri = null;
                        if (data != null) {
                            treeUri = data.getData();
                        }
                        if (treeUri != null) {
                            // takePersistableUriPermission accepts only read and write bits, so
                            // the other flags the result carries are masked off.
                            final int takeFlags = data.getFlags()
                                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                            SharedPreferences folderUri = getSharedPreferences("folderUri", MODE_PRIVATE);
                            SharedPreferences.Editor editor = folderUri.edit();
                            // createOutputUri and the camera callback read this preference on
                            // later requests, so the folder picker does not run again while the
                            // grant stays usable.
                            editor.putString("folderUri", treeUri.toString());
                            editor.apply();

                            // Same routing as onPermissionsResult. Each branch makes its output
                            // URI before opening the picker or the camera.
                            if (pendingSource.equals("gallery")) {
                                fileUri = createOutputUri(1);
                                galleryLauncher.launch("image/*");
                            } else if (pendingSource.equals("camera")) {
                                fileUri = createOutputUri(1);
                                cameraLauncher.launch(fileUri);
                            } else if (pendingSource.equals("pdf")) {
                                fileUri = createOutputUri(10);
                                pdfLauncher.launch("application/pdf");
                            } else {
                                viewAttachment();
                            }
                        }
                    }
                }
            });

    /**
     * The folder picker pickPdf uses. It stores the folder the same way, then creates a PDF output
     * document before routing. A pendingSource other than "pdf" shows the saved attachment
     * instead.
     */
    ActivityResultLauncher<Intent> pdfFolderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // Get Uri from Storage Access Framework.
                        Uri treeUri = data.getData();
                        if (treeUri != null) {
                            final int takeFlags = data.getFlags()
                                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // Keep read and write access to the chosen folder across restarts.
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                            SharedPreferences folderUri = getSharedPreferences("folderUri", MODE_PRIVATE);
                            SharedPreferences.Editor editor = folderUri.edit();
                            editor.putString("folderUri", treeUri.toString());
                            editor.apply();
                            // The PDF document is created before the branch, so it exists even
                            // when the branch goes to viewAttachment.
                            fileUri = createOutputUri(10);
                            // Proceed to pdf picker
                            if (pendingSource.equals("pdf")) {
                                pdfLauncher.launch("application/pdf");
                            } else {
                                viewAttachment();
                            }
                        }
                    }
                }
            });


    /**
     * A successful recognition replaces the notes text with the first candidate, which is the
     * recogniser's best match.
     */
    ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Extract the dictated string from the Intent.
                        ArrayList<String> results = result.getData().getStringArrayListExtra(
                                RecognizerIntent.EXTRA_RESULTS);
                        if (results != null) {
                            binding.notesEditText.setText(results.get(0));
                        }
                    }
                }
            });

    /**
     * On API 33 and up no storage permission is requested; only the stored folder is checked.
     * Below that, read and write storage are requested and onPermissionsResult continues the flow
     * using pendingSource.
     */
    public void pickImage() {
        if (Build.VERSION.SDK_INT >= 33) {
            SharedPreferences folderUri = getSharedPreferences("folderUri", MODE_PRIVATE);
            folderUriText = folderUri.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriText)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                    intent.addFlags(flags);
                    folderPickerLauncher.launch(intent);
                } else {
                    fileUri = createOutputUri(1);
                    galleryLauncher.launch("image/*");
                }
            } catch (SecurityException e) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                // If permission is denied, inform the user and abort
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        } else {
            String[] permissions = new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            permissionLauncher.launch(permissions);
        }
    }

    /**
     * Same as pickImage but for a PDF. When no usable folder is stored, pdfFolderPickerLauncher
     * opens and then continues into the PDF picker.
     */
    public void pickPdf() {
        if (Build.VERSION.SDK_INT >= 33) {
            SharedPreferences folderUri = getSharedPreferences("folderUri", MODE_PRIVATE);
            folderUriText = folderUri.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriText)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                    intent.addFlags(flags);
                    pdfFolderPickerLauncher.launch(intent);
                } else {
                    fileUri = createOutputUri(10);
                    pdfLauncher.launch("application/pdf");
                }
            } catch (SecurityException e) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                // If permission is denied, inform the user and abort
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        } else {
            String[] permissions = new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            permissionLauncher.launch(permissions);
        }
    }

    /**
     * Without an account this screen is replaced by AddActivity with Class "Transfer". Otherwise
     * the flag makes saveTransaction open the share sheet after saving.
     */
    public void saveAndNewClick() {
        if (TextUtils.isEmpty(accountName)) {
            showToast(getResources().getString(R.string.account_name_required));
            Intent intent = new Intent(this, AddActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Class", "Transfer");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            // Set a flag to indicate that the save and new operation should happen
            saveAndNewFlag = 1;
            saveTransactionClick(); // Call the same method as the save button
        }
    }

    // Method to be called when the save button is clicked
    public void saveTransactionClick() {
        // Without an account name, ask the user to pick an account
        if (TextUtils.isEmpty(accountName)) {
            showToast(getResources().getString(R.string.account_name_required));
            showAccountPicker();
        } else {
            // Both fields are read and trimmed every time, so an amount typed into a hidden field
            // would still count.
            String englishDigitsDebit = binding.debitTextField.getEditText().getText().toString().trim();
            String englishDigitsCredit = binding.creditTextField.getEditText().getText().toString().trim();
            String descriptionString = binding.notesEditText.getText().toString().trim();
            // An empty notes field leaves description as it was: null on a fresh screen, or after
            // the mode 1 reset.
            if (!TextUtils.isEmpty(descriptionString)) {
                description = descriptionString;
            }

            // Parses with the default locale's conventions. Arabic locales switch to en-US so that
            // Western digits and "." parse.
            NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
            if (Locale.getDefault().getLanguage().equals("ar")) {
                // Override to English numerals explicitly
                formatter = NumberFormat.getInstance(new Locale("en", "US"));
            }

            if (formatter instanceof DecimalFormat) {
                ((DecimalFormat) formatter).setParseBigDecimal(true);
            }

            // An empty credit field means 0, without a toast.
            if (TextUtils.isEmpty(englishDigitsCredit)) {
                creditAmount = 0.0;
            } else {
                try {
                    // The regex keeps only ASCII digits, "." and ",", so currency symbols, spaces
                    // and letters are dropped: "Rs 1,250.50" becomes "1,250.50" before
                    // withDecimalPoint and the parse.
                    String sanitizedInput = CurrencyDisplayHelper.withDecimalPoint(englishDigitsCredit.replaceAll("[^\\d.,]", ""), formatter);
                    // With setParseBigDecimal(true) the parse returns a BigDecimal, which the cast
                    // relies on. It is then rounded HALF_UP to the currency's fraction digits:
                    // 12.345 with 2 places becomes 12.35. On a ParseException a toast is shown
                    // and creditAmount is set to 0.
                    creditAmount = ((BigDecimal) formatter.parse(sanitizedInput))
                            .setScale(decimalPlaces, RoundingMode.HALF_UP)
                            .doubleValue();
                } catch (ParseException e) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));
                    creditAmount = 0.0;
                }
            }

            if (TextUtils.isEmpty(englishDigitsDebit)) {
                debitAmount = 0.0;
            } else {
                try {
                    // Same steps as for credit: strip, adjust the decimal point, parse as
                    // BigDecimal and round HALF_UP to decimalPlaces.
                    String sanitizedInput = CurrencyDisplayHelper.withDecimalPoint(englishDigitsDebit.replaceAll("[^\\d.,]", ""), formatter);
                    debitAmount = ((BigDecimal) formatter.parse(sanitizedInput))
                            .setScale(decimalPlaces, RoundingMode.HALF_UP)
                            .doubleValue();
                } catch (ParseException e) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));
                    debitAmount = 0.0;
                }
            }
            // When both amounts come out as zero, nothing is saved and no message is shown.
            if (creditAmount != 0.0 || debitAmount != 0.0) {
                saveTransaction();
            }
        }
    }

    public void saveTransaction() {
            // A newly picked file wins. Otherwise attachmentPath keeps the stored path, or null
            // after the attachment was deleted.
            if (fileUri != null) {
                attachmentPath = fileUri.toString();
            }

            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date auxDate = null;

            try {
                // dateTimeText must be "yyyy-MM-dd HH:mm:ss". If it fails to parse, the entry is
                // saved with timestamp 0.
                auxDate = format.parse(dateTimeText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long theDate = 0;

            if (auxDate != null) {
                theDate = auxDate.getTime();
            }
            //Update an existing transaction
            if (currentTransaction != null && currentAccount != null) {
                //Get opening balance
                double Balance = currentAccount.getAmount();
                double oldCreditAmount = oldCredit;
                double oldDebitAmount = oldDebit;
                double adjBalance = Balance - oldDebitAmount + oldCreditAmount;
                double newBalance = adjBalance + creditAmount - debitAmount;
                // Get last opening balance before account balance is edited
                openingBalanceText = CurrencyDisplayHelper.formatCurrency(Balance, this);
                currentAccount.setAmount(newBalance);
                currentTransaction.setTag(accountName);
                currentTransaction.setAmount(creditAmount);
                currentTransaction.setRate(debitAmount);
                currentTransaction.setTitle(dateTimeText);
                currentTransaction.setTimestamp(theDate);
                currentTransaction.setNote(businessName);

                currentTransaction.setLabel(attachmentPath);
                currentTransaction.setSubtitle(dueDateText);
                currentTransaction.setCategory(description);
                // One call writes both the entry and the account balance. A non-zero result counts
                // as success.
                int mResult = transactionViewModel.updateEntryAndParty(currentTransaction, currentAccount);

                if (mResult != 0) {
                    showToast(getResources().getString(R.string.Transaction_Updated));
                }
            } else {
                // Save a new transaction
                String name = accountName;
                // Looked up again by name, so an account picked in mode 1 is the one charged.
                currentAccount = accountViewModel.getTransaction(name);
                //Get opening balance
                double Balance = currentAccount.getAmount();
                // Get last opening balance before account balance is edited
                openingBalanceText = CurrencyDisplayHelper.formatCurrency(Balance, this);
                // A new entry adds credit and subtracts debit. Balance 200 with credit 0 and debit
                // 45 gives 155.
                double newBalance = creditAmount + Balance - debitAmount;
                currentAccount.setAmount(newBalance);
                NoteDetails newTransaction = new NoteDetails();
                newTransaction.setTag(name);
                newTransaction.setAmount(creditAmount);
                newTransaction.setRate(debitAmount);
                newTransaction.setTitle(dateTimeText);
                newTransaction.setTimestamp(theDate);
                newTransaction.setNote(businessName);
                newTransaction.setLabel(attachmentPath);
                newTransaction.setSubtitle(dueDateText);
                newTransaction.setCategory(description);
                if (currentAccount != null) {
                    int mResult = transactionViewModel.insertEntryAndUpdateParty(newTransaction, currentAccount);

                    if (mResult != 0) {
                        showToast(getResources().getString(R.string.Transaction_Added));
                    }
                } else {
                    currentAccount = accountViewModel.getTransaction(name);
                    openingBalanceText = CurrencyDisplayHelper.formatCurrency(currentAccount.getAmount(), this);
                    currentAccount.setAmount(Balance + creditAmount - debitAmount);
                }
            }
            // Runs after the save and before the form is reset, so shareTransaction sees the
            // updated balance, openingBalanceText, the notes and the attachment. The flag is reset
            // here; if both amounts were zero, saveTransaction never ran and the flag stays set.
            boolean shareAfterSave = saveAndNewFlag == 1;
            if (shareAfterSave) {
                shareTransaction();
                saveAndNewFlag = 0; // Reset the flag after performing the operation
            }
            // In mode 0 with sharing, finish is left to the share sheet's buttons and dismiss
            // listener.
            if (mode == 0) {
                if (!shareAfterSave) {
                    finish();
                }
            } else {
                // Mode 1 clears the form for the next entry. The date is kept and the time jumps
                // to now.
                binding.debitTextField.getEditText().setText("");
                binding.creditTextField.getEditText().setText("");
                binding.notesEditText.setText("");
                binding.reminderDateView.setText("");
                dueDateText = null;
                binding.bottomActionButton.setVisibility(View.GONE);
                fileUri = null;
                attachmentPath = null;
                description = null;
                binding.frameImage.setVisibility(View.GONE);
                final Calendar ctime2 = Calendar.getInstance();
                int inHour = ctime2.get(Calendar.HOUR_OF_DAY);
                int inMinutes = ctime2.get(Calendar.MINUTE);
                int inSeconds = ctime2.get(Calendar.SECOND);
                timeText = decimalFormat00.format((double) inHour) + ":" + decimalFormat00.format((double) inMinutes) + ":" + decimalFormat00.format((double) inSeconds);
                SimpleDateFormat formatTime2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                Date toTime2 = null;
                try {
                    toTime2 = formatTime2.parse(timeText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (timeFormat.equals("12 hour")) {
                    if (toTime2 != null) {
                        SimpleDateFormat newTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                        String time = newTime.format(toTime2);
                        binding.timeTextView.setText(time);
                    } else {
                        binding.timeTextView.setText(timeText);
                    }
                } else {
                    if (toTime2 != null) {
                        SimpleDateFormat newTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        String time = newTime.format(toTime2);
                        binding.timeTextView.setText(time);
                    } else {
                        binding.timeTextView.setText(timeText);
                    }
                }
                // Rebuilt from the kept dateText and the new time, so the next save parses both
                // correctly.
                dateTimeText = dateText + " " + timeText;
            }
            editedFlag = 0;
    }

    /**
     * Moves the entry date one day forward and keeps the time. Calendar.add rolls over months and
     * years, so a month's last day goes to the first of the next month.
     */
    public void nextDay() {
            //Handle the event of the next day
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date auxDate = null;

            try {
                // The "yyyy-MM-dd" pattern reads only the date part of dateTimeText and ignores
                // the time after it.
                auxDate = format.parse(dateTimeText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(auxDate);
            // add one day to the date/calendar
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int newyear = calendar.get(Calendar.YEAR);
            int newmonth = calendar.get(Calendar.MONTH);
            int newday = calendar.get(Calendar.DAY_OF_MONTH);
            DecimalFormat appendO = new DecimalFormat("00");
            appendO.setRoundingMode(RoundingMode.DOWN);
            dateText = appendO.format((double) newyear) + "-" + appendO.format((double)(newmonth + 1)) + "-" + appendO.format((double)newday);
            dateTimeText = dateText + " " + timeText;
            String newDate = DateFormatHelper.formatDateString(EntryActivity.this, dateText);
            binding.dateTextView.setText(newDate);
            editedFlag = 0;
    }

    /**
     * Mirror of nextDay. The first of a month goes back to the last day of the previous month.
     */
    public void previousDay() {
        //Handle the event of the previous day
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date auxDate = null;

        try {
            auxDate = format.parse(dateTimeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(auxDate);
        // subtract one day from the date/calendar
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int newyear = calendar.get(Calendar.YEAR);
        int newmonth = calendar.get(Calendar.MONTH);
        int newday = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat appendO = new DecimalFormat("00");
        appendO.setRoundingMode(RoundingMode.DOWN);
        dateText = appendO.format((double) newyear) + "-" + appendO.format((double) (newmonth + 1)) + "-" + appendO.format((double) newday);
        dateTimeText = dateText + " " + timeText;
        String newDate = DateFormatHelper.formatDateString(EntryActivity.this, dateText);
        binding.dateTextView.setText(newDate);
        editedFlag = 0;
    }

    /**
     * Builds the share sheet from the state saveTransaction just left: the account's new balance,
     * the parsed amounts, openingBalanceText, the notes and the attachment. Each option sends a
     * differently built payload.
     */
    public void shareTransaction() {
        String advance;
        double balance = currentAccount.getAmount();

        // Zero balance gets no label.
        if (balance > 0) {
            advance = advanceLabel;
        } else if (balance < 0) {
            advance = dueLabel;
        } else {
            advance = "";
        }

        // The account's category holds its phone number. The SMS option and the messaging option
        // with a contact both use it.
        String ncc = currentAccount.getCategory();

        String fmtDate = DateFormatHelper.formatDateString(this, dateText);
        String fmtBalance = CurrencyDisplayHelper.formatCurrency(balance, this);
        String fmtCAmount = CurrencyDisplayHelper.formatCurrency(creditAmount, this);
        String fmtDAmount = CurrencyDisplayHelper.formatCurrency(debitAmount, this);

        SharedPreferences s = getSharedPreferences("nameAddress", MODE_PRIVATE);
        String nameAddress = s.getString("nameAddress", "");
        String shortNameAddress = nameAddress;
        String message;
        // The text message gets at most the first 60 characters, trimmed. A 75-character name and
        // address keeps characters 0 to 59. The card below shows the full text.
        if (nameAddress.length() >= 60) {
            shortNameAddress = nameAddress.substring(0, 60).trim();
        }
        // Edit mode leaves out the opening balance line. For an edited entry, openingBalanceText
        // includes the old entry's own effect.
        if (transactionState == 1) {
            message = shortNameAddress + "\n\n"
                    + fmtDate + "\n"+ currentAccount.getNote() + "\n"
                    + receivedLabel + " " + fmtCAmount + "\n"
                    + paidLabel + " " + fmtDAmount + "\n"
                    + getResources().getString(R.string.balance) + " " + fmtBalance + " " + advance + "\n"
                    + getResources().getString(R.string.thankyou) + "\n"
                    + getResources().getString(R.string.download) + "\n"
                    + getResources().getString(R.string.app_homeurl);
        } else {
            message = shortNameAddress + "\n\n"
                    + fmtDate + "\n" + currentAccount.getNote() + "\n"
                    + getResources().getString(R.string.opening_balance) + " " + openingBalanceText + "\n"
                    + receivedLabel + " " + fmtCAmount + "\n"
                    + paidLabel + " " + fmtDAmount + "\n"
                    + getResources().getString(R.string.balance) + " " + fmtBalance + " " + advance + "\n"
                    + getResources().getString(R.string.thankyou) + "\n"
                    + getResources().getString(R.string.download) + "\n"
                    + getResources().getString(R.string.app_homeurl);
        }
        // The entry's stored attachment is sent with the card image when it exists.
        Uri file1 = null;
        if (attachmentPath != null) {
            file1 = Uri.parse(attachmentPath);
        }
        BottomSheetDialog dialog;
        final String finalMessage = message;
        final String phoneNumber = ncc;
        final Uri file = file1;

        // The message_view layout is the card that gets captured as an image for the image-sharing
        // options.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.message_options, null);
        dialog = new BottomSheetDialog(EntryActivity.this, R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        LinearLayout layout = dialogView.findViewById(R.id.message_view);
        EditText messageEdit = dialogView.findViewById(R.id.message_edit);
        TextView textView = dialogView.findViewById(R.id.notes);
        TextView amountView = dialogView.findViewById(R.id.amount);
        textView.setText(binding.notesEditText.getText());
        messageEdit.setText(binding.notesEditText.getText());

        // The amount line follows which amount is positive: green received for credit, red paid
        // for debit, and blank when neither is.
        String clickedAccount = accountName, PaidOrRecd = " ";
        String amountText;
        if (creditAmount > 0) {
            amountView.setTextColor(getResources().getColor(R.color.green_button));
            amountText = fmtCAmount;
            PaidOrRecd = receivedLabel;
            clickedAccount = getResources().getString(R.string.received_from) + " " + accountName;
        } else if (debitAmount > 0) {
            amountView.setTextColor(getResources().getColor(R.color.red_button));
            amountText = fmtDAmount;
            PaidOrRecd = paidLabel;
            clickedAccount = getResources().getString(R.string.paid_to) + " " + accountName;
        } else {
            amountText = " ";
            PaidOrRecd = " ";
        }
        // When both amounts are positive, both lines show in black and the paid/received label is
        // blank.
        if (creditAmount > 0 && debitAmount > 0) {
            amountText = receivedLabel + " " + fmtCAmount + "\n" + paidLabel + " " + fmtDAmount;
            amountView.setTextColor(getResources().getColor(R.color.black));
            PaidOrRecd = "";
        }
        amountView.setText(amountText);

        TextView paidOrReceivedView = dialogView.findViewById(R.id.paidOrReceived);
        paidOrReceivedView.setText(PaidOrRecd);
        TextView accountNameView = dialogView.findViewById(R.id.partyName);
        accountNameView.setText(clickedAccount);
        String appendedBalanceString = getResources().getString(R.string.balance) + " " + fmtBalance + " " + advance;
        TextView balanceView = dialogView.findViewById(R.id.balance);
        balanceView.setText(appendedBalanceString);

        // The card header is the date, then the name and address. With no saved name and address
        // it shows the date alone.
        StringBuilder stb = new StringBuilder();
        stb.append(fmtDate).append("\n").append(nameAddress.trim());
        String finalText = stb.toString();
        if (TextUtils.isEmpty(nameAddress)) {
            finalText = fmtDate;
        }
        TextView name_address = dialogView.findViewById(R.id.name_address);
        name_address.setText(finalText);

        // Mirror what is typed into the notes view
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textView.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        shareImageUri = null;

        StringBuilder stb1 = new StringBuilder();
        stb1.append(getResources().getString(R.string.share)).append(" ").append(getResources().getString(R.string.Transaction));
        String finalText1 = stb1.toString();
        TextView shareTxt = dialogView.findViewById(R.id.shareHeading);
        shareTxt.setText(finalText1);

        // Facebook Messenger option, shown only for some country codes
        LinearLayout facebookMessenger = dialogView.findViewById(R.id.facebookmessenger);
        // Hidden unless the stored country code exactly matches one of the strings listed below.
        facebookMessenger.setVisibility(View.GONE);

        SharedPreferences cc = getSharedPreferences("countryCode", Context.MODE_PRIVATE);
        String city_code = cc.getString("countryCode", CountryUtils.getCountryCode(this));

        String [] noComma = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963",
                "962", "964", "995", "48", "213", "20", "218", "222", "212", "249", "216",
                "93", "976", "261", "63", "61", "64"};

        for (int i = 0; i < noComma.length; i++) {
            if (city_code.equals(noComma[i])) {
                facebookMessenger.setVisibility(View.VISIBLE);
            }
        }

        facebookMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent();
                // Captures the card as it looks at click time, with edits from the message box
                // included. A null capture result is left out of the list.
                shareImageUri = ViewCaptureUtil.captureView(layout, EntryActivity.this);
                ArrayList<Uri> ImageUriList = new ArrayList<Uri>();
                if (file != null) {
                    ImageUriList.add(file);
                }
                if (shareImageUri != null) {
                    ImageUriList.add(shareImageUri);
                }

                send.setAction("android.intent.action.SEND_MULTIPLE");
                send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ImageUriList);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                send.setType("image/*");
                send.setPackage("com.facebook.orca");

                try {
                    startActivity(send);
                } catch (android.content.ActivityNotFoundException a) {
                }
                dialog.dismiss();
                // In mode 0 the screen closes once an option has been used.
                if (mode == 0) {
                    finish();
                }
            }
        });

        LinearLayout ln = dialogView.findViewById(R.id.whatsapp);
        ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent();
                shareImageUri = ViewCaptureUtil.captureView(layout, EntryActivity.this);
                ArrayList<Uri> ImageUriList = new ArrayList<>();
                if (file != null) {
                    ImageUriList.add(file);
                }
                if (shareImageUri != null) {
                    ImageUriList.add(shareImageUri);
                }
                String accountPhone = currentAccount.getCategory();
                SharedPreferences countryCode = getSharedPreferences("countryCode", MODE_PRIVATE);
                String defaultCountryCode = CountryUtils.getCountryCode(EntryActivity.this);

                // Get the country code as a String
                String city_code = countryCode.getString("countryCode", defaultCountryCode);

                // A number needs at least 3 characters to be used as a contact. Shorter or empty
                // ones fall back to the plain share in the else branch.
                if (!TextUtils.isEmpty(accountPhone) && accountPhone.length() >= 3) {
                    String final_phone;
                    // The code is prefixed unless the number already starts with it. With code
                    // "1", "2155550100" becomes "12155550100", while "15550100" is kept as is.
                    if (accountPhone.startsWith(city_code)) {
                        final_phone = accountPhone;
                    } else {
                        final_phone = city_code + accountPhone;
                    }
                    // Separators such as spaces and dashes are removed after the prefix is added.
                    final_phone = PhoneNumberUtils.stripSeparators(final_phone);
                    send.setAction("android.intent.action.SEND_MULTIPLE");
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ImageUriList);
                    String appendHome = getResources().getString(R.string.app_homeurl);
                    send.putExtra(Intent.EXTRA_TEXT, appendHome);
                    // The "jid" extra carries the digits followed by the domain shown, which picks
                    // the chat contact.
                    send.putExtra("jid", final_phone + "@s.whatsapp.net");
                    send.setPackage("com.whatsapp");
                    send.setType("image/*");
                    try {
                        startActivity(send);
                    } catch (android.content.ActivityNotFoundException a) {
                    }
                } else {
                    // Normal share
                    send.setAction("android.intent.action.SEND_MULTIPLE");
                    send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ImageUriList);
                    String appendHome = getResources().getString(R.string.app_homeurl);
                    send.putExtra(Intent.EXTRA_TEXT, appendHome);
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    send.setType("image/*");
                    send.setPackage("com.whatsapp");
                    try {
                        startActivity(send);
                    } catch (android.content.ActivityNotFoundException a) {
                    }
                }
                dialog.dismiss();
                if (mode == 0) {
                    finish();
                }
            }
        });

        LinearLayout text = dialogView.findViewById(R.id.sms);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an SMS composer addressed to the account's phone number, with the full
                // text message as the body. A null phone becomes the literal text "null" in the
                // URI.
                Intent send = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + phoneNumber));
                send.putExtra("sms_body", finalMessage);
                try {
                    startActivity(send);
                } catch (android.content.ActivityNotFoundException a) {
                }
                dialog.dismiss();
                if (mode == 0) {
                    finish();
                }
            }
        });

        LinearLayout more = dialogView.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Normal share
                Intent send = new Intent();
                // Plain-text share of the full message through the system chooser.
                send.setAction(Intent.ACTION_SEND);
                send.putExtra(Intent.EXTRA_TEXT, finalMessage);
                send.setType("text/plain");
                try {
                    startActivity(Intent.createChooser(send, getResources().getText(R.string.share)));
                } catch (android.content.ActivityNotFoundException a) {
                }
                dialog.dismiss();
                if (mode == 0) {
                    finish();
                }
            }
        });

        TextView cancel = dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mode == 0) {
                    finish();
                }
            }
        });
        dialog.show();
        // Covers dismissal by back press or an outside tap, so mode 0 also closes the screen when
        // no option was picked.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mode == 0) {
                    finish();
                }
            }
        });
    }    // End of share

    /**
     * Asks before deleting. Cancel only closes the dialog.
     */
    public void confirmDeleteTransaction() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alertDialog.setMessage(getResources().getString(R.string.Delete_Transaction));
        alertDialog.setPositiveButton(getResources().getString(R.string.Delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        deleteTransaction();
                    }
                });

        alertDialog.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Undoes the entry's effect on the balance, then deletes the row and saves the account in one
     * call. The screen closes only when the reported count is above 0.
     */
    public void deleteTransaction() {
        double oldDebitAmount = currentTransaction.getAmount();
        double oldCreditAmount = currentTransaction.getRate();

        if (currentAccount != null) {
            if (currentTransaction != null) {
                double Balance = currentAccount.getAmount();
                // getAmount holds the entry's credit and getRate its debit. Balance 250 with a
                // credit of 100 gives 150 after the delete.
                double adjustedBalance = Balance - oldDebitAmount + oldCreditAmount;
                currentAccount.setAmount(adjustedBalance);
                if (transactionViewModel.deleteEntryAndUpdateParty(currentTransaction, currentAccount) > 0) {
                    showToast(getResources().getString(R.string.Transaction_Deleted));
                    transactionState = 0;
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/menu_editor.xml file.
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        // If this is a new Transaction, hide the "Delete" menu item.
        if (transactionState != 1) {
            MenuItem menuItem = menu.findItem(R.id.Delete);
            menuItem.setVisible(false);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Respond to a click on the "Up" arrow button in the app bar
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // Respond to a click on the "Delete" menu option
        if (itemId == R.id.Delete) {
            confirmDeleteTransaction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // adView is null whenever the banner was never loaded, so each lifecycle call is guarded.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Each button's own text is appended as it is, so the double and triple zero keys add "00" and
     * "000".
     */
    private int[] digitButtonIds = {R.id.btnZero, R.id.btnDoubleZero, R.id.btnTripleZero, R.id.btnOne, R.id.btnTwo,
            R.id.btnThree, R.id.btnFour, R.id.btnFive, R.id.btnSix,
            R.id.btnSeven, R.id.btnEight, R.id.btnNine};

    private int[] operatorButtonIds = {R.id.btnAdd, R.id.btnSubtract, R.id.btnMultiply, R.id.btnDivide};

    /**
     * operandPending is true when the screen ends in a digit, which is the only time an operator,
     * "." or "," may follow. digitDotTyped and digitCommaTyped block a second separator in the
     * same operand. errorFlag, set after an arithmetic error, makes the next digit start a fresh
     * expression.
     */
    private boolean operandPending;
    private boolean errorFlag;
    private boolean digitDotTyped;
    private boolean digitCommaTyped;
    private TextView calculatorScreen;
    private TextView resultScreen;
    private String resultText;

    /**
     * Opens the calculator sheet for one amount field. The state flags are activity fields shared
     * by both calculators, so they are reset here on each opening. OK copies the last evaluated
     * result into editText.
     */
    public void showCalculator(EditText editText) {
        // Inflate the layout for the bottom sheet modal
        View view = getLayoutInflater().inflate(R.layout.activity_calculator, null);

        final BottomSheetDialog sheetDialog =
                new BottomSheetDialog(EntryActivity.this, R.style.AppBottomSheetDialogTheme);
        sheetDialog.setContentView(view);
        sheetDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(this);

        calculatorScreen = view.findViewById(R.id.txtScreen);
        ImageButton imageButton = view.findViewById(R.id.btnDelete);
        resultScreen = view.findViewById(R.id.resultScreen);
        operandPending = false;
        digitDotTyped = false;
        digitCommaTyped = false;

        wireDigitButtons(view);
        wireOperatorButtons(view);

        TextView okButton = view.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // resultText holds the last formatted evaluation. Before any evaluation it is
                // null, and the field ends up empty.
                editText.setText(resultText);
                resultText = "";
                calculatorScreen.setText("");
                operandPending = false;
                errorFlag = false;
                digitDotTyped = false;
                digitCommaTyped = false;
                sheetDialog.dismiss();
            }
        });

        // Removes the last character and re-evaluates. If an operator is left at the end, it is
        // removed too, so "12+3" becomes "12+" and then "12".
        imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String userInput = calculatorScreen.getText().toString();
                        if (userInput.length() > 0) {
                            userInput = userInput.substring(0, userInput.length() - 1);
                            calculatorScreen.setText(userInput);
                            operandPending = true;
                            if (userInput.length() > 0) {
                                // lastDigit is the character now at the end, not the one removed.
                                // The separator flags are cleared only when the remaining text
                                // ends with that separator.
                                String lastDigit = userInput.substring(userInput.length() - 1);
                                List<String> operatorList = Arrays.asList("+", "-", "/", "*");
                                if (operatorList.contains(lastDigit)) {
                                    userInput = userInput.substring(0, userInput.length() - 1);
                                    calculatorScreen.setText(userInput);
                                }
                                evaluateAmounts();
                                if (lastDigit.equals(".")) {
                                    digitDotTyped = false;
                                }
                                if (lastDigit.equals(",")) {
                                    digitCommaTyped = false;
                                }
                            } else {
                                // An emptied screen clears the result line, but the formatted zero
                                // is kept in resultText for OK.
                                resultScreen.setText("");
                                resultText = CurrencyDisplayHelper.formatCurrencyNoGrouping(0, EntryActivity.this);

                            }
                        }
                    }
                }
        );
        sheetDialog.show();
    }


    /**
     * Every digit press re-evaluates, so the result line tracks the expression as it is typed.
     */
    private void wireDigitButtons(View mainLayout) {
        View.OnClickListener digitListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button digitButton = (Button) view;
                // After an error the digit replaces the screen and the flag is cleared, but that
                // press is not evaluated.
                if (errorFlag) {
                    calculatorScreen.setText(digitButton.getText());
                    errorFlag = false;
                } else {
                    calculatorScreen.append(digitButton.getText());
                    operandPending = true;
                    evaluateAmounts();
                }
                operandPending = true;
            }
        };

        for (int id : digitButtonIds) {
            mainLayout.findViewById(id).setOnClickListener(digitListener);
        }
    }

    private void wireOperatorButtons(View mainLayout) {
        View.OnClickListener operatorListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Operators are accepted only right after a digit. In "5+", a second "+" is
                // ignored until another digit is typed.
                if (operandPending && !errorFlag) {
                    Button operand = (Button) view;
                    calculatorScreen.append(operand.getText());
                    operandPending = false;
                    // A new operand begins, so it may take its own decimal separator.
                    digitDotTyped = false;
                    digitCommaTyped = false;
                }
            }
        };

        for (int id : operatorButtonIds) {
            mainLayout.findViewById(id).setOnClickListener(operatorListener);
        }

        View.OnClickListener btnDotListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "." is accepted once per operand and only after a digit, so "1..2" and ".5"
                // cannot be typed.
                if (operandPending && !errorFlag && !digitDotTyped) {
                    calculatorScreen.append(".");
                    operandPending = false;
                    digitDotTyped = true;
                }
            }
        };

        mainLayout.findViewById(R.id.btnDot).setOnClickListener(btnDotListener);

        View.OnClickListener btnCommaListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the dot. evaluateAmounts turns "," into "." before evaluating.
                if (operandPending && !errorFlag && !digitCommaTyped) {
                    calculatorScreen.append(",");
                    operandPending = false;
                    digitCommaTyped = true;
                }
            }
        };

        mainLayout.findViewById(R.id.btnComma).setOnClickListener(btnCommaListener);

        View.OnClickListener btnClearListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the screen, the result line and all flags, but not resultText, which OK
                // would still write.
                calculatorScreen.setText("");
                resultScreen.setText("");
                operandPending = false;
                errorFlag = false;
                digitDotTyped = false;
                digitCommaTyped = false;
            }
        };

        mainLayout.findViewById(R.id.btnClear).setOnClickListener(btnClearListener);
    }

    /**
     * Evaluates the screen text with exp4j after turning every "," into ".". "12,5*2" becomes
     * "12.5*2" and evaluates to 25, formatted without grouping. A mix such as "1,2.3" becomes
     * "1.2.3", and the resulting error clears the screen.
     */
    private void evaluateAmounts() {
        // If operand is pending, and no error is detected
        // perform the calculation
        if (operandPending && !errorFlag) {
            String calculation = calculatorScreen.getText().toString().replace(",", ".");

            if (TextUtils.isEmpty(calculation)) {
                String zero = CurrencyDisplayHelper.formatCurrencyNoGrouping(0, this);
                resultText = zero;
                resultScreen.setText(zero);
            } else {
                try {
                    Expression stringParser = new ExpressionBuilder(calculation).build();
                    // Parse the expression and evaluate the result.
                    double calculatedResult = stringParser.evaluate();
                    String calculatedResultString = CurrencyDisplayHelper.formatCurrencyNoGrouping(calculatedResult, this);
                    resultText = calculatedResultString;
                    resultScreen.setText(calculatedResultString);

                } catch (NumberFormatException nfe) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    alertDialog.setTitle(getResources().getString(R.string.incorrectcurrencyformat));
                    alertDialog.setMessage(getResources().getString(R.string.do_not_use_thousands_separator));
                    alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    alertDialog.create();
                    alertDialog.show();
                    calculatorScreen.setText("");
                    resultScreen.setText("");

                } catch (ArithmeticException ae) {
                    errorFlag = true;
                    calculatorScreen.setText("");
                    operandPending = false;

                } catch (IllegalArgumentException ile) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));
                    calculatorScreen.setText("");
                    resultScreen.setText("");
                }
            }
        }
    }

    // Touching the notes field marks the entry as edited and sets up suggestions
    private View.OnTouchListener calculatorTouchListener = new View.OnTouchListener() {
        // Returns false so the notes field still handles the touch itself, including focus and
        // cursor.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            edited = true;
            setupNameSuggestions();
            return false;
        }
    };

    /**
     * Lists the current business's account names with a search box that filters them. Tapping a
     * name sets accountName and closes the dialog. The positive button opens AddActivity to create
     * a new account instead.
     */
    public void showAccountPicker() {
        List<String> items = accountViewModel.getNames(businessName);
        View nameView = LayoutInflater.from(this).inflate(R.layout.select_name_dialog, null);
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.select_account));
        builder.setView(nameView);
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.Add_Customer), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(EntryActivity.this, AddActivity.class);
                startActivity(intent);
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();

        RecyclerView recyclerView = nameView.findViewById(R.id.nameList);
        NameListAdapter recyclerviewAdapter = new NameListAdapter(this);
        recyclerviewAdapter.setNames(items);
        recyclerView.setAdapter(recyclerviewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is -1 when there is no valid item, so that tap is ignored.
                if (position != -1) {
                    accountName = recyclerviewAdapter.getItem(position);
                    binding.nameView.setText(accountName);
                    dialog.dismiss();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        EditText editText = nameView.findViewById(R.id.searchItem);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                recyclerviewAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        dialog.show();
    }

    /**
     * Suggests notes already used in this business. It runs on every touch of the notes field, so
     * each touch rebuilds the list from the view model.
     */
    public void setupNameSuggestions() {
        List<String> items = transactionViewModel.fetchNarrationsForBusiness(businessName);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        binding.notesEditText.setAdapter(adapter);
        // Set the threshold to 1 so the suggestions start showing after typing at least one character
        binding.notesEditText.setThreshold(1);
        binding.notesEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = (String) adapterView.getItemAtPosition(i);
                // Choosing a suggestion replaces the whole notes text.
                binding.notesEditText.setText(selectedItem);
            }
        });
    }

    /**
     * Mode 1 and untouched forms close at once. Otherwise the user must confirm before unsaved
     * edits are discarded.
     */
    public void handleBackPress() {
        if (mode == 1) {
            finish();
            return;
        }
        if (!edited) {
            finish();
            return;
        }
        // Ask before discarding unsaved changes
        confirmDiscard(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
    }

    /**
     * The discard button runs the caller's listener. Keep Editing only closes the dialog.
     */
    private void confirmDiscard(DialogInterface.OnClickListener discardButtonClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        // Set the dialog message
        alertDialog.setMessage(getResources().getString(R.string.Unsaved_Changes));
        // Add the buttons
        alertDialog.setPositiveButton(getResources().getString(R.string.Discard), discardButtonClickListener);
        alertDialog.setNegativeButton(getResources().getString(R.string.Keep_Editing), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Create and show the AlertDialog
        alertDialog.create().show();
    }

    /**
     * Clears both the new file and the stored path, so the next save writes a null attachment. The
     * file itself is not deleted.
     */
    public void confirmDeleteAttachment() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alertDialog.setMessage(getResources().getString(R.string.sure));
        alertDialog.setPositiveButton(getResources().getString(R.string.Delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Assign the fileUri to null and the attachmentPath to null
                        fileUri = null;
                        attachmentPath = null;
                        binding.frameImage.setVisibility(View.GONE);
                    }
                });

        alertDialog.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        alertDialog.create();
        alertDialog.show();
    }

    public void clearReminder() {
        // An empty string, not null, so saveTransaction saves an empty due date.
        dueDateText = "";
        binding.reminderDateView.setText("");
        if (binding.bottomActionButton.getVisibility() == View.VISIBLE) {
            binding.bottomActionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the attachment menu, with icons forced on. Each choice sets pendingSource before any
     * permission or picker step, because every later callback routes on it.
     */
    public void openCamera(View view) {
        SharedPreferences folderUri = getSharedPreferences("folderUri", MODE_PRIVATE);
        folderUriText = folderUri.getString("folderUri", null);
        ContextThemeWrapper ctw = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);
        final PopupMenu popup = new PopupMenu(ctw, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.picture_menu, popup.getMenu());

        // Force the popup menu to show its icons
        try {
            // Reaches the private "mPopup" field by reflection to turn on icons. If any step
            // throws, the menu is shown without icons and the item listener below is still
            // attached.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The camera goes through requestCameraPermission, while gallery and PDF go
                // straight to their pickers, which check storage on their own.
                if (item.getItemId() == R.id.Camera) {
                    pendingSource = "camera";
                    requestCameraPermission();
                    return true;
                } else if (item.getItemId() == R.id.Gallery) {
                    pendingSource = "gallery";
                    pickImage();
                    return true;
                } else if (item.getItemId() == R.id.Pdf) {
                    pendingSource = "pdf";
                    pickPdf();
                    return true;
                }
                return true;
            }
        });
    }

    /**
     * Single-permission launcher used only on API 33 and up. The result goes to
     * onCameraPermissionResult.
     */
    ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onCameraPermissionResult);

    public void requestCameraPermission() {
        // API 33 and up asks only for the camera. Older versions ask for storage too, and
        // onPermissionsResult then routes using pendingSource, which is "camera".
        if (Build.VERSION.SDK_INT >= 33) {
            cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA);
        } else {
            String[] permissions = new String[]{
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            permissionLauncher.launch(permissions);
        }
    }

    /**
     * On API 29 and up, creates a PNG document (fileType 1) or a PDF document (any other value) in
     * the stored folder tree and returns its URI. It returns null when the folder cannot be opened
     * or the file cannot be created. Below 29 it returns a FileProvider URI for a path from
     * createImageFile.
     */
    public Uri createOutputUri(int fileType) {
        if (Build.VERSION.SDK_INT >= 29) {
            String imageFileName;
            // Names have second resolution. How an existing name is handled is left to the
            // folder's provider.
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
            imageFileName = timeStamp + "";

            SharedPreferences folderUri = getSharedPreferences("folderUri", MODE_PRIVATE);
            folderUriText = folderUri.getString("folderUri", null);

            Uri folderUri1 = Uri.parse(folderUriText);
            DocumentFile df = DocumentFile.fromTreeUri(this, folderUri1);

            DocumentFile attachment = null;
            if (df != null) {
                if (fileType == 1) {
                    attachment = df.createFile("image/png", imageFileName);
                } else {
                    attachment = df.createFile("application/pdf", imageFileName);
                }
            }

            if (attachment != null) {
                return attachment.getUri();
            }
        } else {
            File imgFile = createImageFile(fileType);
            return FileProvider.getUriForFile(this, "creditdebit.creditdebit.provider", imgFile);
        }
        return null;
    }

    /**
     * Shows the stored attachment of the entry being edited. The path is read again from the
     * database by mCurrentTransId, and a PDF goes to an outside viewer while an image is shown in
     * a dialog. Without a path, or outside edit mode, only a "file not found" toast appears.
     */
    private void viewAttachment() {
        if (attachmentPath != null) {
            if (mCurrentTransId != -1) {
                NoteDetails transaction = transactionViewModel.fetchById(mCurrentTransId);
                String path = transaction.getLabel();
                if (path != null && path.length() != 0) {
                    Uri imageUri = Uri.parse(path);
                    binding.frameImage.setVisibility(View.VISIBLE);
                    Glide.with(EntryActivity.this).load(imageUri).into(binding.billImage);

                    String type = "";
                    if (imageUri != null) {
                        type = getContentResolver().getType(imageUri);
                    }
                    // The content type is shown as a toast before the attachment opens.
                    showToast(type);
                    if (type != null) {
                        if (type.contains("pdf")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(imageUri, "application/pdf");
                            try {
                                // The viewer opens only when some app can handle the intent.
                                // Otherwise nothing happens.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            } catch (ActivityNotFoundException e) {
                            }
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntryActivity.this, R.style.MyDialogTheme);
                            View billView = LayoutInflater.from(EntryActivity.this).inflate(R.layout.bill, null);
                            ImageView imageBill = billView.findViewById(R.id.imageView);
                            Glide.with(EntryActivity.this).load(imageUri).into(imageBill);
                            alertDialog.setView(billView);
                            alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            // Delete asks once more, then clears fileUri and attachmentPath just
                            // as confirmDeleteAttachment does.
                            alertDialog.setNegativeButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntryActivity.this, R.style.MyDialogTheme);
                                    alertDialog.setMessage(getResources().getString(R.string.sure));
                                    alertDialog.setPositiveButton(getResources().getString(R.string.Delete),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Assign the fileUri to null and the attachmentPath to null
                                                    fileUri = null;
                                                    attachmentPath = null;
                                                    binding.frameImage.setVisibility(View.GONE);
                                                }
                                            });

                                    alertDialog.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // User cancelled the dialog
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    alertDialog.create();
                                    alertDialog.show();
                                }
                            });
                            alertDialog.show();
                        }
                    }
                } else {
                    // An empty stored path also clears the in-memory attachment, so the next save
                    // writes none.
                    showToast(getResources().getString(R.string.fileNotFound));
                    fileUri = null;
                    attachmentPath = null;
                }
            } else {
                showToast(getResources().getString(R.string.fileNotFound));
            }
        } else {
            showToast(getResources().getString(R.string.fileNotFound));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the Uri to the bundle
        outState.putParcelable("file_uri", fileUri);
        // pendingSource is saved so the folder and permission callbacks can still route after the
        // activity is recreated.
        outState.putString("pending_source", pendingSource);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore the saved Uri from the bundle
        fileUri = savedInstanceState.getParcelable("file_uri");
        pendingSource = savedInstanceState.getString("pending_source");

        // Only fileUri and pendingSource survive recreation through the bundle. Setting
        // fileUriRestored tells the camera callback the preview is already shown.
        if (fileUri != null) {
            // The preview is loaded here, so the camera callback must not load it again.
            binding.frameImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(fileUri).into(binding.billImage);
            fileUriRestored = 1;            // Marks the file Uri as restored
        }
    }

    public void showToast(String toastText) {
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
    }

    public void setupAdBanner() {
        // AdTimingHelper decides whether the banner shows at all. When it does, loading is posted
        // so it runs after adLayout has been laid out and its width is known.
        if (AdTimingHelper.shouldShowAdAfterDelay(EntryActivity.this)) {
            binding.adLayout.post(new Runnable() {
                @Override
                public void run() {
                   loadBannerAd();
                }
            });
        } else {
            // Hide the ad view if it shouldn't be shown
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new AdView and replaces whatever adLayout held. The adaptive size must be set
     * before loadAd is called.
     */
    private void loadBannerAd() {
        // Create a new ad view programmatically
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.editorBannerAd));
        binding.adLayout.removeAllViews(); // Clear old view if any
        binding.adLayout.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width to density-independent pixels for the adaptive banner. When the
     * layout width is still 0, the screen width is used. 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = binding.adLayout.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        // Create adaptive ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Click handlers bound from the layout
    public class ClickHandler {
        Context context;

        /**
         * The binding holds this handler, and each method forwards one layout click to the
         * matching activity method.
         */
        public ClickHandler(Context context) {
            this.context = context;
        }

        public void openAttachmentMenu(View view) {
            EntryActivity.this.openCamera(view);
        }

        public void openCreditCalculator(View view) {
            // Each field gets its own calculator sheet, and OK writes the result into that field
            // only.
            EntryActivity.this.showCalculator(binding.creditTextField.getEditText());
        }

        public void openDebitCalculator(View view) {
            EntryActivity.this.showCalculator(binding.debitTextField.getEditText());
        }

        public void saveAndNew(View view) {
            // Despite the name, this saves and then shows the share sheet through saveAndNewFlag.
            EntryActivity.this.saveAndNewClick();
        }

        public void showNextDay(View view) {
            EntryActivity.this.nextDay();
        }

        public void showPreviousDay(View view) {
            EntryActivity.this.previousDay();
        }

        public void deleteAttachment(View view) {
            EntryActivity.this.confirmDeleteAttachment();
        }

        public void clearReminderDate(View view) {
            EntryActivity.this.clearReminder();
        }

        public void save(View view) {
            EntryActivity.this.saveTransactionClick();
        }
    }
}
