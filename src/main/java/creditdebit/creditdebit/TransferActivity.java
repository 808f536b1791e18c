/*
 * Records a transfer of an amount from one named account of the current business to another, as
 * two ledger entries that move the amount between both balances. The form is filled by account
 * pickers, a calculator sheet that writes the amount field, date and time controls, notes with
 * speech input and suggestions, and an optional receipt picture. The picture flow runs openCamera,
 * then a permission request, then a folder pick on Q and later when needed, then createImageUri,
 * then the gallery or camera launcher. Shared fields such as imageUri, pictureSource and the
 * calculator flags carry state between these callbacks.
 */
package creditdebit.creditdebit;

import android.Manifest;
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
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.objecthunter.exp4j.ExpressionBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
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

import app.databinding.ActivityTransferBinding;

import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.NoteDetails;
import app.ledger.Transaction;

import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.UriPermissionChecker;

public class TransferActivity extends LocalizedActivity {

    /**
     * date is kept as yyyy-MM-dd and time as HH:mm:ss because saveTransaction joins them into
     * dateTime and parses that with "yyyy-MM-dd HH:mm:ss". pictureSource holds "camera" or
     * "gallery" and decides which launcher opens after a permission or folder step.
     * accountSelection holds "from" or "to" for the account picker. receiptUri is the string
     * stored as each entry's label.
     */
    private String date, time, dateTime, timeFormat, calculatedValue, receiptUri = null, pictureSource, imagePath, fromAccount, toAccount, businessName, accountSelection;
    /**
     * Calculator state. inputReady is true right after a digit, so an operator, dot or comma is
     * accepted only after one. hasDecimal and hasComma allow one separator of each kind per
     * operand and are cleared by an operator. resultShown is set only when evaluation threw
     * ArithmeticException, and it makes the next digit start a new expression.
     */
    private boolean use24HourTime, hasDecimal, inputReady, resultShown, hasComma;
    /**
     * The transfer amount parsed in saveTransaction, rounded to two decimals; it is moved out of
     * one balance and into the other.
     */
    double amount;
    /**
     * Bound only when showCalculator runs, and rebound to the new sheet's views on each call;
     * updateResult and the calculator button listeners use them, so none of them may run before
     * the sheet exists.
     */
    private TextView inputScreen, resultScreen;
    private Uri imageUri;
    /**
     * transactionViewModel writes the entries and supplies note suggestions. accountViewModel
     * looks up accounts and lists account names.
     */
    private EntryViewModel transactionViewModel;
    private ActivityTransferBinding binding;
    private TransactionViewModel accountViewModel;
    /**
     * Cached copy of the "folderUri" preference; every path that needs the folder reads the
     * preference again before using it.
     */
    private String folderUriString;
    /**
     * All twelve digit buttons, including the double and triple zero keys, share one click
     * listener that appends the button's own text.
     */
    private int[] digitButtonIds = {
            R.id.btnZero, R.id.btnDoubleZero, R.id.btnTripleZero, R.id.btnOne,
            R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnFive,
            R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine
    };

    private int[] operatorButtonIds = {
            R.id.btnAdd, R.id.btnSubtract, R.id.btnMultiply, R.id.btnDivide
    };

    private String[] commaSeparatorCountryCodes;

    /**
     * Reloads the note suggestions on every touch of the notes field. Returning false leaves the
     * event unconsumed, so the field still takes focus and places the cursor as usual.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            showDescriptionSuggestions();
            return false;
        }
    };

    /**
     * Wires the digit keys of the calculator sheet passed in; called again for each new sheet from
     * showCalculator.
     */
    private void bindDigitButtons(View view) {
        View.OnClickListener digitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                // After an ArithmeticException the typed digit replaces the cleared input instead
                // of being appended, and no evaluation runs for this key.
                if (resultShown) {
                    inputScreen.setText(button.getText());
                    resultShown = false;
                } else {
                    // Evaluates after each digit, so resultScreen follows the typing; typing 1, 2,
                    // +, 3 shows the formatted 12 and then the formatted 15.
                    inputScreen.append(button.getText());
                    inputReady = true;
                    updateResult();
                }
                // Set on both branches, so an operator or separator may follow any digit.
                inputReady = true;
            }
        };

        for (int id : digitButtonIds) {
            view.findViewById(id).setOnClickListener(digitClickListener);
        }
    }

    /**
     * Wires the four operator keys plus the dot, comma and clear keys of the given calculator
     * sheet.
     */
    private void bindOperatorButtons(View view) {
        View.OnClickListener operatorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a leading operator and two operators in a row ("5+" followed by "*" is
                // ignored). Clearing both separator flags lets the next operand take its own
                // separator, as in "1.5+2.5".
                if (inputReady && !resultShown) {
                    Button button = (Button) v;
                    inputScreen.append(button.getText());
                    inputReady = false;
                    hasDecimal = false;
                    hasComma = false;
                }
            }
        };

        for (int id : operatorButtonIds) {
            view.findViewById(id).setOnClickListener(operatorClickListener);
        }

        // Special handling for decimal and comma
        view.findViewById(R.id.btnDot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a digit just before it and no dot yet in this operand. Setting inputReady
                // to false blocks "1.." and "1.+".
                if (inputReady && !resultShown && !hasDecimal) {
                    inputScreen.append(".");
                    inputReady = false;
                    hasDecimal = true;
                }
            }
        });

        view.findViewById(R.id.btnComma).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked apart from the dot, so one operand may contain one of each. updateResult
                // turns every comma into a dot before evaluating.
                if (inputReady && !resultShown && !hasComma) {
                    inputScreen.append(",");
                    inputReady = false;
                    hasComma = true;
                }
            }
        });

        // Clear button
        view.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the texts and all four flags, so the sheet is back in its opening state
                // except for calculatedValue.
                inputScreen.setText("");
                resultScreen.setText("");
                inputReady = false;
                resultShown = false;
                hasDecimal = false;
                hasComma = false;
            }
        });
    }

    /**
     * Builds a PNG file path named by the current timestamp inside a folder under external storage
     * that is named by the creditdebit string resource. Only operationType 1 yields a file and
     * records its path in imagePath; any other value returns null.
     */
    private File createImageFile(int operationType) {
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(R.string.creditdebit));
        // Creates the folder the first time it is needed.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp;
        File file = null;

        if (operationType == 1) {
            file = new File(directory.getPath() + File.separator + imageFileName + ".png");
            imagePath = file.getAbsolutePath();
        }

        return file;
    }

    /**
     * Removes the picture from the form by clearing both imageUri and receiptUri, so the next save
     * stores no label. The picture file or document itself is left where it is.
     */
    public void confirmDeleteImage() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.sure));
        builder.setPositiveButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageUri = null;
                receiptUri = null;
                binding.frameImage.setVisibility(View.GONE);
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

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Proceeds only if every requested permission was granted (write storage, always reported
     * denied from R on, is not counted). pictureSource must already be set by the picture menu
     * because it decides which picker opens.
     */
    private void handleStoragePermissions(Map<String, Boolean> perms) {
        // A granted write permission from R on is not needed for the check; for example, write
        // denied with read granted on R still counts as all granted.
        boolean allGranted = true;
        for (Map.Entry<String, Boolean> p : perms.entrySet()) {
            if (!p.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p.getKey()))) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // From Q on, pictures go into a document tree the user picked. When
            // UriPermissionChecker.isDocumentEmpty reports true for the stored string, the folder
            // picker opens first and its callback continues with the picker named by
            // pictureSource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                folderUriString = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                        // Asks for read, write, persistable and prefix grants so the picked tree
                        // can be kept across restarts and written into.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(intent);
                    } else {
                        // The target URI must exist before either launcher opens: the camera
                        // writes into it, and on Q and later the gallery callback writes its
                        // scaled copy into it.
                        imageUri = createImageUri(1);
                        if (pictureSource.equals("gallery")) {
                            galleryLauncher.launch("image/*");
                        } else if (pictureSource.equals("camera")) {
                            cameraLauncher.launch(imageUri);
                        }
                    }
                } catch (SecurityException e) {
                    // A SecurityException from the folder check or from creating the document
                    // shows two toasts and opens no picker.
                    Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Below Q, createImageUri makes a file under external storage and wraps it in a
                // FileProvider URI.
                imageUri = createImageUri(1);
                if (pictureSource.equals("gallery")) {
                    galleryLauncher.launch("image/*");
                } else if (pictureSource.equals("camera")) {
                    cameraLauncher.launch(imageUri);
                }
            }
        } else {
            // Any other denied permission stops the flow with a toast.
            Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registered as a field initializer, which runs during construction; registerForActivityResult
     * must be called before the activity is started, and the same holds for every launcher below.
     */
    final ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            perms -> handleStoragePermissions(perms)
    );

    /**
     * Reached only from TIRAMISU on, so it always takes the document-tree path and then opens the
     * camera. A denied permission ends the flow without a message.
     */
    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            folderUriString = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);
                } else {
                    imageUri = createImageUri(1);
                    cameraLauncher.launch(imageUri);
                }
            } catch (SecurityException e) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Single-permission launcher used only for the camera from TIRAMISU on; lower versions go
     * through permissionsLauncher.
     */
    ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> onCameraPermissionResult(granted)
    );

    /**
     * Evaluates the calculator text with exp4j and shows it formatted without grouping; "2,5*2"
     * becomes "2.5*2" and evaluates to 5.0. It runs only while inputReady is true and resultShown
     * is false.
     */
    private void updateResult() {
        if (inputReady && !resultShown) {
            String expression = inputScreen.getText().toString().replace(",", ".");
            // An empty expression shows a formatted zero and makes it the value the OK key copies.
            if (TextUtils.isEmpty(expression)) {
                // When expression is empty, use formatCurrencyNoGrouping
                calculatedValue = CurrencyDisplayHelper.formatCurrencyNoGrouping(0.0, this);
                resultScreen.setText(calculatedValue);
            } else {
                try {
                    // Use formatCurrencyNoGrouping for the calculation result
                    calculatedValue = CurrencyDisplayHelper.formatCurrencyNoGrouping(new ExpressionBuilder(expression).build().evaluate(), this);
                    resultScreen.setText(calculatedValue);
                } catch (NumberFormatException nfe) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
                    builder.setTitle(getResources().getString(R.string.incorrectcurrencyformat));
                    builder.setMessage(getResources().getString(R.string.do_not_use_thousands_separator));
                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    AlertDialog dialogerror = builder.create();
                    dialogerror.show();
                    inputScreen.setText("");
                    resultScreen.setText("");
                } catch (ArithmeticException ae) {
                    // The input is cleared but resultScreen keeps the last shown value; the next
                    // digit replaces the input, and operators and separators stay blocked until
                    // then.
                    resultShown = true;
                    inputScreen.setText("");
                    inputReady = false;
                } catch (IllegalArgumentException ex) {
                    // exp4j signals a malformed expression with IllegalArgumentException; both
                    // screens are cleared after the toast.
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));
                    inputScreen.setText("");
                    resultScreen.setText("");
                }
            }
        }
    }

    /**
     * From TIRAMISU on no storage permission is requested and the flow goes straight to the folder
     * check and the gallery. Below that, read and write storage are requested and
     * handleStoragePermissions continues with pictureSource set to "gallery".
     */
    public void requestGalleryPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            folderUriString = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);
                } else {
                    imageUri = createImageUri(1);
                    galleryLauncher.launch("image/*");
                }
            } catch (SecurityException e) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        } else {
            permissionsLauncher.launch(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }

    /**
     * From TIRAMISU on only the camera permission is requested. Below that, the storage
     * permissions come along and handleStoragePermissions picks the camera because pictureSource
     * is "camera".
     */
    public void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            permissionsLauncher.launch(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Validates the form, parses the amount, builds one entry for each side and lets
     * transactionViewModel store each entry together with its account.
     */
    public void saveTransaction() {
        String valueText = binding.amountEditText.getText().toString().trim();
        // An empty amount field ends the save without any message.
        if (!TextUtils.isEmpty(valueText) && !valueText.equals("")) {
            String notesText = binding.notesEditText.getText().toString().trim();
            // Each entry's note is prefixed by the other side's account name. From "Cash" to
            // "Bank" with note "rent" gives "Bank rent" on the Cash entry and "Cash rent" on the
            // Bank entry.
            notesText = toAccount + " " + notesText;
            String description2 = fromAccount + " " + binding.notesEditText.getText().toString().trim();
            long timeStamp;
            if (TextUtils.isEmpty(fromAccount) || TextUtils.isEmpty(toAccount)) {
                showToast(getResources().getString(R.string.account_name_required));
            } else {
                // account1 is the receiving account and account2 the paying one; both are looked
                // up by name before the same-name check.
                Transaction account1 = accountViewModel.getTransaction(toAccount);
                Transaction account2 = accountViewModel.getTransaction(fromAccount);
                if (fromAccount.equals(toAccount)) {
                    showToast(getResources().getString(R.string.same_name));
                } else {
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                    // With an Arabic default locale the en-US format is used, so parsing follows
                    // en-US separators. setParseBigDecimal makes parse return a BigDecimal, which
                    // the cast below depends on.
                    if (Locale.getDefault().getLanguage().equals("ar")) {
                        numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
                    }
                    if (numberFormat instanceof DecimalFormat) {
                        ((DecimalFormat) numberFormat).setParseBigDecimal(true);
                    }
                    amount = 0;
                    if (TextUtils.isEmpty(valueText)) {
                        amount = 0;
                    } else {
                        try {
                            // Strips everything except digits, dots and commas, lets
                            // CurrencyDisplayHelper.withDecimalPoint normalize the separator for
                            // this format, then rounds half up to two places, so a parsed 12.345
                            // becomes 12.35. On ParseException amount stays 0 and the method goes
                            // on.
                            amount = ((BigDecimal) numberFormat.parse(CurrencyDisplayHelper.withDecimalPoint(valueText.replaceAll("[^\\d.,]", ""), numberFormat))).setScale(2, RoundingMode.HALF_UP).doubleValue();
                        } catch (ParseException e) {
                            showToast(getResources().getString(R.string.incorrectcurrencyformat));
                        }
                    }
                    // The entry keeps the time shown, picked or not; the clock is read again here
                    // so that the next transfer starts at the moment of this save.
                    String savedTime = time;
                    final Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    int second = c.get(Calendar.SECOND);
                    // Pads each part to two digits, so 9:05:07 becomes "09:05:07".
                    Format formatter = new DecimalFormat("00");
                    time = formatter.format(Double.valueOf(hour)) + ":" + formatter.format(Double.valueOf(minute)) + ":" + formatter.format(Double.valueOf(second));
                    Date dateObject2 = null;
                    try {
                        // parse(String) reads only as far as the pattern needs and ignores the
                        // rest, so "09:05:07" parses as 09:05 and the seconds are dropped from the
                        // display.
                        dateObject2 = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // In the 12-hour format 14:05 shows as 02:05 with the locale's PM marker; any
                    // other timeFormat value shows 14:05.
                    if (timeFormat.equals("12 hour")) {
                        if (dateObject2 != null) {
                            String formattedTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(dateObject2);
                            binding.timeTextView.setText(formattedTime);
                        } else {
                            binding.timeTextView.setText(time);
                        }
                    } else {
                        if (dateObject2 != null) {
                            String formattedTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateObject2);
                            binding.timeTextView.setText(formattedTime);
                        } else {
                            binding.timeTextView.setText(time);
                        }
                    }
                    dateTime = date + " " + savedTime;
                    DateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date dateObject1 = null;
                    try {
                        // Parsed in the default time zone into epoch milliseconds; text that does
                        // not parse gives a timestamp of 0.
                        dateObject1 = formatter1.parse(dateTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (dateObject1 != null) {
                        timeStamp = dateObject1.getTime();
                    } else {
                        timeStamp = 0;
                    }
                    // A picture chosen for this transfer is stored on both entries; without one,
                    // receiptUri stays null and the label is null.
                    if (imageUri != null) {
                        receiptUri = imageUri.toString();
                    }
                    double amount1 = account2.getAmount();
                    double amount2 = account1.getAmount();
                    // The paying side records the amount in its rate field and the receiving side
                    // in its amount field. For a transfer of 50, a paying balance of 200 becomes
                    // 150 and a receiving balance of 30 becomes 80.
                    NoteDetails entry1 = new NoteDetails();
                    entry1.setTag(fromAccount);
                    entry1.setNote(businessName);
                    entry1.setAmount(0);
                    entry1.setRate(amount);
                    entry1.setTitle(dateTime);
                    entry1.setTimestamp(timeStamp);
                    entry1.setLabel(receiptUri);
                    entry1.setTotal(0);
                    entry1.setCategory(notesText);
                    NoteDetails entry2 = new NoteDetails();
                    entry2.setTag(toAccount);
                    entry2.setNote(businessName);
                    entry2.setAmount(amount);
                    entry2.setRate(0);
                    entry2.setTitle(dateTime);
                    entry2.setTimestamp(timeStamp);
                    entry2.setLabel(receiptUri);
                    entry2.setTotal(0);
                    entry2.setCategory(description2);
                    amount1 -= amount;
                    amount2 += amount;
                    account2.setAmount(amount1);
                    account1.setAmount(amount2);
                    // The balances are already changed on the account objects before this call. If
                    // insertEntryAndUpdateParty returns 0 for the from side, the to side is never attempted and
                    // the form keeps its input.
                    if(transactionViewModel.insertEntryAndUpdateParty(entry1, account2)==0)
                        return;
                    if(transactionViewModel.insertEntryAndUpdateParty(entry2, account1)==0)
                        return;
                    // Runs only after both inserts succeed. The accounts, the date and the newly
                    // shown time stay, so another transfer can follow directly.
                    showToast(getResources().getString(R.string.Transaction_Added));
                    binding.amountEditText.setText("");
                    binding.notesEditText.setText("");
                    imageUri = null;
                    receiptUri = null;
                    binding.frameImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Receives the picked image, writes a copy whose longest side is 400 pixels, and shows it in
     * the preview frame.
     */
    ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri result) {
                    if (result != null) {
                        Bitmap bitmap = null;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass reads only the dimensions, without allocating pixels, to
                        // choose a sample size.
                        options.inJustDecodeBounds = true;
                        int width, height;
                        try {
                            BitmapFactory.decodeStream(getContentResolver().openInputStream(result), null, options);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        width = options.outWidth;
                        height = options.outHeight;

                        int scale = 1;
                        // Halves both sides while each half stays at least 300 by 400. For
                        // 4000x3000 the scale goes 2, then 4, and stops because 375 is below 400,
                        // so the decode is about 1000x750. When the bounds could not be read the
                        // sizes are -1, the loop stops at once and the scale stays 1.
                        while (true) {
                            if (width / 2 < 300 || height / 2 < 400) {
                                break;
                            }
                            width /= 2;
                            height /= 2;
                            scale *= 2;
                        }

                        BitmapFactory.Options options1 = new BitmapFactory.Options();
                        options1.inSampleSize = scale;
                        try {
                            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(result), null, options1);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            // scaleBitmap fits the longest side to 400, so the 1000x750 decode is
                            // stored as 400x300.
                            Bitmap scaledBitmap = scaleBitmap(bitmap, 400);
                            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
                            String imageFileName = timeStamp;
                            // From Q on, the picture is written into the document that
                            // createImageUri made in the chosen folder before the picker opened.
                            // Below Q, a new file is written under external storage and imageUri
                            // is replaced by its FileProvider URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                OutputStream stream = null;
                                try {
                                    // If no stream can be opened, or imageUri is null, compress
                                    // receives null and throws NullPointerException, which is
                                    // caught below as a write failure.
                                    stream = getContentResolver().openOutputStream(imageUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                } catch (NullPointerException e) {
                                    Toast.makeText(TransferActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                        Toast.makeText(TransferActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                File file = Environment.getExternalStorageDirectory();
                                File directory = new File(file.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));
                                if (!directory.isDirectory()) {
                                    directory.mkdirs();
                                }
                                File imageFile = new File(directory, imageFileName + ".png");
                                FileOutputStream fos;
                                try {
                                    fos = new FileOutputStream(imageFile);
                                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                    scaledBitmap.recycle();
                                } catch (Exception e) {
                                    Toast.makeText(TransferActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                }
                                // The authority string has to match the FileProvider declared for
                                // the app, or getUriForFile throws.
                                imageUri = FileProvider.getUriForFile(TransferActivity.this, "creditdebit.creditdebit.provider", imageFile);
                            }
                            binding.frameImage.setVisibility(View.VISIBLE);
                            Glide.with(TransferActivity.this).load(imageUri).into(binding.billImage);
                            // receiptUri is cleared here; saveTransaction copies imageUri into it
                            // when the transfer is saved.
                            receiptUri = null;
                        } else {
                            Toast.makeText(TransferActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A cancelled pick clears imageUri so the next save stores no picture.
                        imageUri = null;
                    }
                }
            });

    /**
     * Read by the camera callback, which skips its early preview while this is 1 because
     * onRestoreInstanceState has already shown one; every completed capture sets it back to 0.
     */
    private int pendingImageMode; // 1 once the image uri was restored from saved state

    ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    // true means the camera wrote the picture into imageUri; false means the
                    // capture was cancelled or failed.
                    if (result) {
                        Bitmap bitmap = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (pendingImageMode != 1) {
                                binding.frameImage.setVisibility(View.VISIBLE);
                                Glide.with(TransferActivity.this).load(imageUri).into(binding.billImage);
                            }
                            imagePath = imageUri.getPath();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            int width, height;
                            try {
                                BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            width = options.outWidth;
                            height = options.outHeight;

                            // The same halving as the gallery, with floors of 800 by 1000. For
                            // 4000x3000 one halving gives 2000x1500 and the next stops because 750
                            // is below 1000, so the scale is 2.
                            int scale = 1;
                            while (true) {
                                if (width / 2 < 800 || height / 2 < 1000) {
                                    break;
                                }
                                width /= 2;
                                height /= 2;
                                scale *= 2;
                            }

                            BitmapFactory.Options options1 = new BitmapFactory.Options();
                            options1.inSampleSize = scale;
                            ImageDecoder.Source source = ImageDecoder.createSource(TransferActivity.this.getContentResolver(), imageUri);
                            try {
                                bitmap = ImageDecoder.decodeBitmap(source);
                            } catch (IOException e) {
                                e.printStackTrace();
                                bitmap = null;
                            }
                            try {
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options1);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
                            String imageFileName = timeStamp;
                            // Writes a scaled copy into a new document in the stored folder, then
                            // deletes the full-size document the camera wrote and points imageUri
                            // at the copy. The delete happens only after the copy's stream is
                            // closed.
                            SharedPreferences uriSharedPreference = getSharedPreferences("folderUri", MODE_PRIVATE);
                            Uri treeUri = Uri.parse(uriSharedPreference.getString("folderUri", null));
                            DocumentFile pickedDir = DocumentFile.fromTreeUri(TransferActivity.this, treeUri);
                            DocumentFile imageFile = null;
                            if (pickedDir != null) {
                                imageFile = pickedDir.createFile("image/png", imageFileName);
                            }
                            OutputStream stream = null;
                            if (imageFile != null) {
                                try {
                                    stream = getContentResolver().openOutputStream(imageFile.getUri());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bitmap != null) {
                                // The copy's longest side is 1000 pixels, keeping the aspect
                                // ratio.
                                Bitmap scaledBitmap = scaleBitmap(bitmap, 1000);
                                try {
                                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                } catch (NullPointerException e) {
                                    Toast.makeText(TransferActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    DocumentsContract.deleteDocument(getContentResolver(), imageUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (imageFile != null) {
                                    imageUri = imageFile.getUri();
                                }
                                binding.frameImage.setVisibility(View.VISIBLE);
                                Glide.with(TransferActivity.this).load(imageUri).into(binding.billImage);
                            } else {
                                Toast.makeText(TransferActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                            }
                            pendingImageMode = 0;
                        } else {
                            // Below Q the capture is read from the file at imagePath, which
                            // createImageFile recorded when createImageUri ran, and re-encoded at
                            // most 1000 pixels on its longest side.
                            if (pendingImageMode != 1) {
                                File imageFile = new File(imagePath);
                                if (imageFile.exists()) {
                                    binding.frameImage.setVisibility(View.VISIBLE);
                                    Glide.with(TransferActivity.this).load(imageFile).into(binding.billImage);
                                    imagePath = receiptUri;
                                }
                                bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                                if (bitmap != null) {
                                    Bitmap scaledBitmap = scaleBitmap(bitmap, 1000);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    try {
                                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    } catch (NullPointerException e) {
                                        Toast.makeText(TransferActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    File tempImage = createImageFile(1);
                                    try {
                                        tempImage.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    FileOutputStream fos = null;
                                    try {
                                        // The re-encoded bytes are written back over the captured
                                        // file itself.
                                        fos = new FileOutputStream(imageFile);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        fos.write(stream.toByteArray());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    File delFile = new File(imagePath);
                                    delFile.delete();
                                } else {
                                    Toast.makeText(TransferActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                }
                            }
                            pendingImageMode = 0;
                        }
                    } else {
                        // A cancelled capture clears imageUri so the next save stores no picture.
                        imageUri = null;
                    }
                }
            });

    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Uri treeUri = null;
                        Intent data = result.getData();
                        if (data != null) {
                            treeUri = data.getData();
                        }
                        if (treeUri != null) {
                            int takeFlags = data.getFlags();
                            // takePersistableUriPermission accepts only the read and write grant
                            // bits, so the returned flags are masked to those before the grant is
                            // kept across restarts.
                            takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                            TransferActivity.this.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                            SharedPreferences uriSharedPreference1 = getSharedPreferences("folderUri", MODE_PRIVATE);
                            SharedPreferences.Editor preferenceEditor = uriSharedPreference1.edit();
                            // Stores the tree as the "folderUri" preference that createImageUri,
                            // the camera callback and the permission paths read.
                            preferenceEditor.putString("folderUri", treeUri.toString());
                            preferenceEditor.apply();
                            // After the folder is chosen the original request continues here,
                            // using pictureSource to choose the picker.
                            imageUri = createImageUri(1);
                            if (pictureSource.equals("gallery")) {
                                galleryLauncher.launch("image/*");
                            } else if (pictureSource.equals("camera")) {
                                cameraLauncher.launch(imageUri);
                            }
                        }
                    }
                }
            });


    ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // Only the first recognition result, the recognizer's best match, replaces
                        // the notes text.
                        ArrayList<String> spokenText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        if (spokenText != null) {
                            binding.notesEditText.setText(spokenText.get(0));
                        }
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The layout's click attributes call into this handler through data binding.
        binding.setViewModel(new ClickHandler(this));
        if (savedInstanceState != null) {
            // Only pictureSource is read back here; imageUri comes back in onRestoreInstanceState.
            pictureSource = savedInstanceState.getString("picture_source");
        }

        // Dropping the window background avoids drawing it under the full-screen layout.
        getWindow().setBackgroundDrawable(null);
        String localizedTitle = getResources().getString(R.string.transfer);
        setTitle(localizedTitle);
        binding.frameImage.setVisibility(View.GONE);
        SharedPreferences businessSharedPreference = getSharedPreferences("business", MODE_PRIVATE);
        // Falls back to AccountsActivity.currentBusiness when no business has been stored; this
        // name scopes the account list and the note suggestions.
        businessName = businessSharedPreference.getString("business", AccountsActivity.currentBusiness);
        transactionViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        accountViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);

        use24HourTime = false;
        SharedPreferences timeSharedPreference = getSharedPreferences("timeFormat", MODE_PRIVATE);
        // Defaults to "12 hour"; any other stored value is treated as the 24-hour format.
        timeFormat = timeSharedPreference.getString("timeFormat", "12 hour");
        if (timeFormat.equals("12 hour")) {
            use24HourTime = false;
        } else {
            use24HourTime = true;
        }

        SharedPreferences crdrOrPaReSharedPreference = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        // "paRe", which is also the default, labels the two sides with the paid and received
        // strings; any other value uses the Debit and Credit strings.
        String crdrOrPaRe = crdrOrPaReSharedPreference.getString("crdrOrPaRe", "paRe");
        if (crdrOrPaRe != null) {
            String fromText;
            String toText;

            if (crdrOrPaRe.equals("paRe")) {
                fromText = getResources().getString(R.string.paid);
                toText = getResources().getString(R.string.received);
            } else {
                fromText = getResources().getString(R.string.Debit);
                toText = getResources().getString(R.string.Credit);
            }

            binding.fromText.setText(fromText);
            binding.toText.setText(toText);
        }

        binding.amountEditText.requestFocus();

        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DATE);
        DecimalFormat formatter1 = new DecimalFormat("00");
        formatter1.setRoundingMode(RoundingMode.DOWN);
        // The calendar month is zero-based, so 1 is added; January gives "01", and the "00"
        // pattern pads day and month while a four-digit year is left unchanged.
        date = formatter1.format(Double.valueOf(year)) + "-" + formatter1.format(Double.valueOf(month + 1)) + "-" + formatter1.format(Double.valueOf(day));
        String formattedDate = DateFormatHelper.formatDateString(this, date);
        binding.dateTextView.setText(formattedDate);

        binding.calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar currentDate = Calendar.getInstance();
                int year = currentDate.get(Calendar.YEAR);
                int month = currentDate.get(Calendar.MONTH);
                int day = currentDate.get(Calendar.DATE);
                // The date picker opens at today's date, and the chosen date replaces date in the
                // same yyyy-MM-dd form.
                DatePickerDialog datePicker = new DatePickerDialog(TransferActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year1, int month1, int day1) {
                                DecimalFormat formatter = new DecimalFormat("00");
                                formatter.setRoundingMode(RoundingMode.DOWN);
                                date = formatter.format(Double.valueOf(year1)) + "-" + formatter.format(Double.valueOf(month1 + 1)) + "-" + formatter.format(Double.valueOf(day1));
                                String formattedDate = DateFormatHelper.formatDateString(TransferActivity.this, date);
                                binding.dateTextView.setText(formattedDate);
                            }
                        }, year, month, day);
                datePicker.show();
            }
        });

        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        // The starting time is the moment the form opens; saveTransaction stores this value unless
        // the user picks another.
        time = formatter1.format(Double.valueOf(hour)) + ":" + formatter1.format(Double.valueOf(minute)) + ":" + formatter1.format(Double.valueOf(second));
        dateTime = date + " " + time;

        Date dateObject1 = null;
        try {
            dateObject1 = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (timeFormat.equals("12 hour")) {
            use24HourTime = false;
            if (dateObject1 != null) {
                String formattedTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(dateObject1);
                binding.timeTextView.setText(formattedTime);
            } else {
                binding.timeTextView.setText(time);
            }
        } else {
            use24HourTime = true;
            if (dateObject1 != null) {
                String formattedTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateObject1);
                binding.timeTextView.setText(formattedTime);
            } else {
                binding.timeTextView.setText(time);
            }
        }

        binding.timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour;
                int minute;
                final Calendar c = Calendar.getInstance();
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
                // Opens at the current clock time. The picked hour and minute are kept, with the
                // current second added so the text stays in HH:mm:ss form.
                TimePickerDialog mTimePicker = new TimePickerDialog(TransferActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                int second;
                                DecimalFormat formatter = new DecimalFormat("00");
                                final Calendar c = Calendar.getInstance();
                                second = c.get(Calendar.SECOND);
                                time = formatter.format(Double.valueOf(hourOfDay)) + ":" + formatter.format(Double.valueOf(minute)) + ":" + formatter.format(Double.valueOf(second));
                                dateTime = date + " " + time;
                                Date dateObject1 = null;
                                try {
                                    dateObject1 = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                String formattedTime;

                                if (timeFormat.equals("12 hour")) {
                                    if (dateObject1 != null) {
                                        formattedTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(dateObject1);
                                        binding.timeTextView.setText(formattedTime);
                                    } else {
                                        formattedTime = "";
                                        binding.timeTextView.setText(time);
                                    }
                                } else {
                                    if (dateObject1 != null) {
                                        formattedTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateObject1);
                                        binding.timeTextView.setText(formattedTime);
                                    } else {
                                        formattedTime = "";
                                        binding.timeTextView.setText(time);
                                    }
                                }
                                binding.timeTextView.setText(formattedTime);
                            }
                        }, hour, minute, use24HourTime);
                mTimePicker.show();
            }
        });

        char d = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        // Only digits, dots and commas can be typed into the amount field.
        binding.amountEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        // On devices whose manufacturer reports samsung or lge, and whose locale uses a comma
        // decimal separator, the field switches to the phone input type.
        if (Build.MANUFACTURER.toLowerCase().equals("samsung") || Build.MANUFACTURER.toLowerCase().equals("lge")) {
            if (Character.compare(d, ',') == 0) {
                binding.amountEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }

        SharedPreferences androidSim = getSharedPreferences("countryCode", MODE_PRIVATE);
        // The stored country code wins; CountryUtils supplies the default. Codes listed in the
        // CommaSeparatorCountryCodes array get the same phone input type on those two
        // manufacturers.
        String userCountryCsh = androidSim.getString("countryCode", CountryUtils.getCountryCode(this));

        commaSeparatorCountryCodes = getResources().getStringArray(R.array.CommaSeparatorCountryCodes);
        for (String code : commaSeparatorCountryCodes) {
            if (userCountryCsh != null && userCountryCsh.equals(code)) {
                if (Build.MANUFACTURER.toLowerCase().equals("samsung") || Build.MANUFACTURER.toLowerCase().equals("lge")) {
                    binding.amountEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                }
                break;
            }
        }

        binding.notesEditText.setOnTouchListener(touchListener);

        binding.microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, Locale.getDefault());
                try {
                    // When no speech recognizer is installed, ActivityNotFoundException is caught
                    // and nothing happens.
                    speechLauncher.launch(speech);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    /**
     * Handler object for the layout's click bindings. The two account handlers set
     * accountSelection before opening the shared picker, so its item click knows which side to
     * fill.
     */
    public class ClickHandler {
        Context context;

        public ClickHandler(Context context) {
            this.context = context;
        }

        public void onCalculatorClick(View view) {
            showCalculator();
        }

        public void onCameraClick(View view) {
            openCamera(view);
        }

        public void onFromAccountClick(View view) {
            accountSelection = "from";
            showAccountPicker();
        }

        public void onNextDateClick(View view) {
            nextDate();
        }

        public void onPreviousDateClick(View view) {
            previousDate();
        }

        public void onDeleteImageClick(View view) {
            confirmDeleteImage();
        }

        public void onToAccountClick(View view) {
            accountSelection = "to";
            showAccountPicker();
        }

        public void onSaveClick(View view) {
            saveTransaction();
        }
    }

    /**
     * Only imageUri and pictureSource survive recreation. onCreate sets the date and time back to now and the
     * accounts start empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", imageUri);
        outState.putString("picture_source", pictureSource);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When a picture URI survives recreation it is shown at once, and pendingImageMode becomes
        // 1 so a camera result arriving afterwards does not show it a second time.
        imageUri = savedInstanceState.getParcelable("file_uri");
        if (imageUri != null) {
            binding.frameImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUri).into(binding.billImage);
            pendingImageMode = 1;
        }
    }

    /**
     * Lets the user choose camera or gallery; the choice is stored in pictureSource before the
     * permission request, because every later step branches on it.
     */
    public void openCamera(View view) {
        SharedPreferences uriSharedPreference1;
        uriSharedPreference1 = getSharedPreferences("folderUri", MODE_PRIVATE);
        folderUriString = uriSharedPreference1.getString("folderUri", null);
        ContextThemeWrapper ctw = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(ctw, view);
        popupMenu.getMenuInflater().inflate(R.menu.picture_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id=menuItem.getItemId();
                if (id==R.id.Camera) {
                    pictureSource = "camera";
                    requestCameraPermission();
                } else if (id==R.id.Gallery) {
                    pictureSource = "gallery";
                    requestGalleryPermission();
                }
                return true;
            }
        });

        try {
            // Force the popup menu to show the item icons
            Field popupField = PopupMenu.class.getDeclaredField("mPopup");
            popupField.setAccessible(true);
            Object menuPopupHelper = popupField.get(popupMenu);
            // setForceShowIcon is looked up on the popup's internal helper. Any failure there only
            // loses the icons, and the menu is still shown.
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, Boolean.TRUE);
        } catch (Exception e) {
            popupMenu.show();
            return;
        }
        popupMenu.show();
    }

    /**
     * Lists the account names of the current business in a searchable dialog; tapping a name fills
     * the from or the to side, according to accountSelection.
     */
    public void showAccountPicker() {
        List<String> namesArray = accountViewModel.getNames(businessName);
        View accountPicker = LayoutInflater.from(this).inflate(R.layout.select_name_dialog, null);
        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        mBuilder.setTitle(getResources().getString(R.string.Name));
        mBuilder.setView(accountPicker);
        mBuilder.setCancelable(true);
        mBuilder.setPositiveButton(getResources().getString(R.string.Add_Customer), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens AddActivity to create a new account; the list in this dialog was
                        // read when the dialog was built.
                        Intent intent = new Intent(TransferActivity.this, AddActivity.class);
                        startActivity(intent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        androidx.appcompat.app.AlertDialog dialog=mBuilder.create();
        RecyclerView rv = (RecyclerView) accountPicker.findViewById(R.id.nameList);
        NameListAdapter itemAdapter = new NameListAdapter(this);
        itemAdapter.setNames(namesArray);
        rv.setAdapter(itemAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // -1 is RecyclerView's no-position value, which a click can report while the list
                // is changing; such clicks are ignored.
                if (position != -1) {
                    if (accountSelection.equals("from")) {
                        fromAccount = itemAdapter.getItem(position);
                        binding.fromAmountTextView.setText(fromAccount);
                    } else {
                        toAccount = itemAdapter.getItem(position);
                        binding.sixthTextView.setText(toAccount);
                    }
                    dialog.dismiss();
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        EditText txtSearch = (EditText) accountPicker.findViewById(R.id.searchItem);
        txtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters the adapter on every keystroke with the full search text.
                itemAdapter.getFilter().filter(s.toString());
            }
        });

        dialog.show();
    }

    public void showDescriptionSuggestions() {
        // Fetches the past notes of the current business each time the field is touched. With a
        // threshold of 1, suggestions appear after one typed character.
        List<String> descriptionList = transactionViewModel.fetchNarrationsForBusiness(businessName);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, descriptionList);
        binding.notesEditText.setAdapter(adapter);
        binding.notesEditText.setThreshold(1);
        binding.notesEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                binding.notesEditText.setText(selectedItem);
            }
        });
    }

    /**
     * Moves the stored date one day forward. Calendar handles rollover, so the last day of a month
     * becomes day 01 of the next one, and December moves to January of the next year.
     */
    public void nextDate() {
        int dm, mth, year;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date dt = null;
        try {
            dt = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cl = Calendar.getInstance(Locale.getDefault());
        cl.setTime(dt);
        cl.add(Calendar.DATE, 1);
        year = cl.get(Calendar.YEAR);
        mth = cl.get(Calendar.MONTH);
        dm = cl.get(Calendar.DAY_OF_MONTH);
        DecimalFormat formatter1 = new DecimalFormat("00");
        formatter1.setRoundingMode(RoundingMode.DOWN);
        date = formatter1.format(Double.valueOf(year)) + "-" + formatter1.format(Double.valueOf(mth + 1)) + "-" + formatter1.format(Double.valueOf(dm));
        String formattedDate = DateFormatHelper.formatDateString(this, date);
        binding.dateTextView.setText(formattedDate);
    }

    /**
     * From Q on, creates an empty PNG document named by the current timestamp in the tree held in
     * the "folderUri" preference and returns its URI, or null when the tree cannot be opened or
     * the document cannot be created. Below Q it returns a FileProvider URI for a file from
     * createImageFile.
     */
    public Uri createImageUri(int operationType) {
        Uri imageUri = null;
        File imageFile = null;
        DocumentFile imageFile1 = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
            String imageFileName = timeStamp;
            SharedPreferences uriSharedPreference = getSharedPreferences("folderUri", MODE_PRIVATE);
            folderUriString = uriSharedPreference.getString("folderUri", null);
            Uri treeUri = Uri.parse(folderUriString);
            DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);
            if (pickedDir != null) {
                imageFile1 = pickedDir.createFile("image/png", imageFileName);
            }
            if (imageFile1 != null) {
                imageUri = imageFile1.getUri();
            }
        } else {
            imageFile = createImageFile(operationType);
            imageUri = FileProvider.getUriForFile(this, "creditdebit.creditdebit.provider", imageFile);
        }
        return imageUri;
    }

    /**
     * Moves the stored date one day back, with the same rollover handling as nextDate, and
     * refreshes the shown date.
     */
    public void previousDate() {
        int dm, mth, year;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date dt = null;
        try {
            dt = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cl = Calendar.getInstance(Locale.getDefault());
        cl.setTime(dt);
        cl.add(Calendar.DATE, -1);
        year = cl.get(Calendar.YEAR);
        mth = cl.get(Calendar.MONTH);
        dm = cl.get(Calendar.DAY_OF_MONTH);
        DecimalFormat formatter1 = new DecimalFormat("00");
        formatter1.setRoundingMode(RoundingMode.DOWN);
        date = formatter1.format(Double.valueOf(year)) + "-" + formatter1.format(Double.valueOf(mth + 1)) + "-" + formatter1.format(Double.valueOf(dm));
        String formattedDate = DateFormatHelper.formatDateString(this, date);
        binding.dateTextView.setText(formattedDate);
    }

    /**
     * Fits the longest side to maxImageSize and keeps the aspect ratio: 1000x750 at 400 gives
     * 400x300, 750x1000 gives 300x400, and a square gives 400x400. Images smaller than the limit
     * are enlarged to it.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxImageSize) {
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        int resizedWidth = maxImageSize;
        int resizedHeight = maxImageSize;

        if (ratio > 1) {
            resizedHeight = (int) (maxImageSize / ratio);
        } else {
            resizedWidth = (int) (maxImageSize * ratio);
        }

        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);
    }

    /**
     * Builds a new calculator sheet on each call and points inputScreen and resultScreen at its
     * views. The OK key copies calculatedValue into the amount field, then resets the calculator
     * state and closes the sheet.
     */
    public void showCalculator() {
        View view = getLayoutInflater().inflate(R.layout.activity_calculator, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        LayoutInflater.from(this);
        inputScreen = (TextView) view.findViewById(R.id.txtScreen);

        ImageButton btnDelete = (ImageButton) view.findViewById(R.id.btnDelete);
        resultScreen = (TextView) view.findViewById(R.id.resultScreen);
        inputReady = false;
        hasDecimal = false;
        hasComma = false;
        bindDigitButtons(view);
        bindOperatorButtons(view);

        TextView okButton = (TextView) view.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.amountEditText.setText(calculatedValue);
                // Cleared so that a later sheet does not carry over this result.
                calculatedValue = "";
                inputScreen.setText("");
                inputReady = false;
                resultShown = false;
                hasDecimal = false;
                hasComma = false;
                mBottomSheetDialog.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last character and re-evaluates. When the text becomes empty, the
                // result is cleared and calculatedValue is set to a formatted zero, so OK then
                // writes zero into the amount field.
                String currentText = inputScreen.getText().toString();
                if (currentText.length() > 0) {
                    String finalText = currentText.substring(0, currentText.length() - 1);
                    inputScreen.setText(finalText);
                    inputReady = true;
                    if (finalText.length() > 0) {
                        String lastChar = finalText.substring(finalText.length() - 1);
                        String[] operators = {"+", "-", "/", "*"};
                        List<String> operatorList = Arrays.asList(operators);
                        if (operatorList.contains(lastChar)) {
                            String truncatedText = currentText.substring(0, finalText.length() - 1);
                            inputScreen.setText(truncatedText);
                        }
                        updateResult();
                        if (lastChar.equals(".")) {
                            hasDecimal = false;
                        }
                        if (lastChar.equals(",")) {
                            hasComma = false;
                        }
                    } else {
                        resultScreen.setText("");
                        calculatedValue = CurrencyDisplayHelper.formatCurrencyNoGrouping(0.0, TransferActivity.this);
                    }
                }
            }
        });
        mBottomSheetDialog.show();
    }
}
