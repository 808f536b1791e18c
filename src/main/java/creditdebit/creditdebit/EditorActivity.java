/*
 * Lets the user add, edit, delete or settle one ledger entry against a named account, with
 * amounts, date and time, an optional reminder, notes and an attached bill image. onCreate reads
 * the launch extras to pick the mode and prefill the form. saveAccount and saveAndSend go through
 * validateAndSave, which parses both amount fields and passes them to saveTransaction; that method
 * adjusts the account balance and writes the entry and the account together through
 * EntryViewModel. Attaching an image runs popup, permission request, optional folder pick, then
 * the camera or gallery callback, all steered by the shared pendingAction and imageUri fields.
 * After a save-and-send, shareTransaction builds the message and the share sheet.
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
import android.database.Cursor;
import android.database.MatrixCursor;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ledger.NoteDetails;
import app.ledger.Transaction;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.CurrencyFormatter;
import app.util.DateFormatHelper;
import app.util.UriPermissionChecker;
import app.util.ViewCaptureUtil;
import creditdebit.creditdebit.sc.DocumentFolderHelper;

import net.objecthunter.exp4j.Expression;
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
import java.util.Set;

/**
 * The search listener interfaces are implemented only to receive SearchView callbacks. All three
 * return false, so SearchView keeps its default behaviour, and account picking happens in the
 * suggestion listener set in onCreateOptionsMenu.
 */
public class EditorActivity extends AppCompatActivity implements SearchView.OnCloseListener,
        SearchView.OnQueryTextListener {
    /**
     * Pads each time or date part to at least two digits, so formatting Double.valueOf(7) gives
     * "07"; values with more digits keep all of them.
     */
    private static DecimalFormat twoDigitFormat = new DecimalFormat("00");
    MenuItem searchMenuItem;
    /**
     * Formats amounts with two decimals using the default locale's symbols, so in a comma-decimal
     * locale 15.5 prints as "15,50". The prefilled amount fields and the calculator result both
     * get this text.
     */
    DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Backs the account spinner. onResume rebuilds its cursor only when matrixCursor is non-null,
     * which happens once setupAccountSpinner has run.
     */
    SimpleCursorAdapter spinnerAdapter;
    MatrixCursor matrixCursor;
    /**
     * Account whose balance the entry moves. It is loaded from accountRepository by name and
     * changed in memory before each write, so the repository stores the entry and the new balance
     * in one call.
     */
    Transaction currentAccount;
    /**
     * Non-null only when an existing entry was opened for editing. saveTransaction uses it,
     * together with currentAccount, to choose the update path over the insert path.
     */
    NoteDetails currentTransaction;
    /**
     * Notes text to save. It is set only when the notes field is non-blank, so an empty field
     * saves as null.
     */
    String noteText = null;
    /**
     * Business that accounts and narration suggestions are scoped to; it is also written into each
     * entry's note field on save.
     */
    String businessName;
    /**
     * dateString holds "yyyy-MM-dd" and timeString holds "HH:mm:ss" (24-hour). dateTime is rebuilt
     * as dateString, a space and timeString whenever either changes, and that combined text is
     * what saveTransaction parses.
     */
    String dateString, timeString;
    Uri shareUri;
    String[] commaSeparatorCountryCodes;
    /**
     * Captions chosen in onCreate from the paid/received or debit/credit preference;
     * shareTransaction reuses them to word the balance and amount lines.
     */
    String dueLabel, advanceLabel, paidLabel, receivedLabel, imagePath;
    Menu optionsMenu;
    /**
     * Account balance as it stood before the current save, already formatted; only the new-entry
     * share message prints it.
     */
    String openingBalance;
    private int dateChanged;
    private EntryViewModel transactionRepository;
    private TransactionViewModel accountRepository;
    private Spinner accountSpinner;
    private SearchView searchView;
    private String selectedName, dateTime;
    private TextView nameView, reminderDateView;
    TextView timeView;
    private String reminderDate;
    private AutoCompleteTextView notesView;
    /**
     * Amount and rate of the entry as loaded for editing. saveTransaction subtracts the old amount
     * and adds back the old rate to undo the old entry before applying the new values.
     */
    private double debitAmount, creditAmount;
    /**
     * validateAndSave parses debitValue from the credit field and creditValue from the debit
     * field; null marks a parse failure and blocks the save. debitValue is stored as the entry's
     * amount and raises the balance, and creditValue is stored as its rate and lowers it.
     */
    Double debitValue, creditValue;
    /**
     * Target or result of the current image capture. On save it takes priority over
     * imageUriString, and it is saved and restored across recreation together with pendingAction.
     */
    private Uri imageUri;
    private ImageView billImageView, accountImageView;
    private FrameLayout imageContainer;
    private EditText debitEdit, creditEdit;
    String accountName;
    /**
     * Set to 1 by onRestoreInstanceState when an image uri survived recreation. The camera
     * callback then skips its early preview and resets this to 0.
     */
    int imageState;
    TextView removeReminderView;
    private Cursor cursor = null;
    // Variable containing search menu item id
    int searchItemId = 101;
    /**
     * Holds 1 while a save started from saveAndSend is running. It keeps the activity open and the
     * attachment string alive until shareTransaction runs, and is then reset to 0.
     */
    private int saveAndSendFlag = 0;
    // Calculator
    private TextView calcDisplay;
    /**
     * True when the last key pressed was a digit or backspace. Operators, the decimal key and
     * evaluation are accepted only then, which stops two operators or separators from being typed
     * in a row.
     */
    private boolean numberInputActive;
    /**
     * Set after an arithmetic error. The next digit then replaces the display instead of appending
     * to it, and operators and evaluation are ignored until that happens.
     */
    private boolean resultShown;
    /**
     * Records whether the number being typed already has a separator. Operators and Clear reset
     * it, so each operand may take one separator.
     */
    private boolean decimalEntered;
    /**
     * Label of the calculator's decimal key: "," for the listed languages or country codes,
     * otherwise ".". evaluateExpression turns commas back into dots before parsing.
     */
    private String decimalSymbol;
    /**
     * Last evaluated text, formatted with amountFormat. OK copies it into the amount field that
     * opened the calculator and then empties it.
     */
    private String calcResult;
    /**
     * Ordered so that each array index equals the digit on its key. All ten keys share one
     * listener, which appends the button's own label.
     */
    private int[] numberButtonIds = { R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree,
            R.id.btnFour, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine };
    private int[] operatorButtonIds = { R.id.btnAdd, R.id.btnSubtract, R.id.btnMultiply, R.id.btnDivide };
    // Register for touch events on the notes EditText
    private View.OnTouchListener notesTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // We know that the user has touched the notes, so it has been modified
            hasChanges = true;
            // Reloads the notes autocomplete list on each touch, so it includes narrations saved
            // since the previous touch. Returning false lets the EditText still handle the touch
            // normally.
            loadNameSuggestions();
            return false;
        }
    };
    /**
     * Set by the amount watchers and by touching the notes field; onBackPressed asks before
     * discarding only when it is true. The watchers are attached after the form is prefilled, so
     * prefilled values do not set it.
     */
    private boolean hasChanges = false;
    /**
     * 1 when an existing entry was opened for editing, else 0. It decides which menu items show
     * and which share message is built.
     */
    private int editMode;
    /**
     * Name of the account a new entry goes to. It comes from the extras, the spinner or a search
     * suggestion, and saveTransaction's add path loads the account by it.
     */
    private String pendingAccount = null;
    /**
     * 0 for a fixed account, 1 once setupAccountSpinner runs. In mode 1 a save resets the form for
     * another entry instead of finishing, and back leaves without asking.
     */
    private int spinnerMode = 0;
    /**
     * Id of the entry being edited, -1 otherwise. showBillImage refuses to run on -1 because it
     * reads the stored attachment by this id.
     */
    private int transactionIndex = -1;
    /**
     * Attachment uri text as stored with the entry. It is loaded when editing and replaced by
     * imageUri's text on save.
     */
    String imageUriString = null;
    String folderUriString;
    /**
     * Copies the picked image into the app's storage as a downscaled PNG. It reads the bounds,
     * picks a power-of-two sample size, decodes, and scales the longer side to 400. On Q and later
     * it writes into the imageUri document prepared before the picker opened; on earlier versions
     * it writes a new file under external storage, published through the FileProvider.
     */
    ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri inUri) {
            if (inUri != null) {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // the sample size can be chosen before the real decode. If the stream cannot be
                // opened, the sizes stay unset, the loop below does not run, and the sample size
                // stays 1.
                options.inJustDecodeBounds = true;
                if (inUri != null) {
                    try {
                        BitmapFactory.decodeStream(getContentResolver().openInputStream(inUri), null, options);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                int scaleFactor = 1;

                // Halves the size while both halves would still be at least 300x400. For example,
                // 2400x3200 steps to 1200x1600, 600x800 and 300x400, giving inSampleSize 8; 150 is
                // below 300, so the loop stops there.
                while (imageWidth / 2 >= 300 && imageHeight / 2 >= 400) {
                    imageWidth /= 2;
                    imageHeight /= 2;
                    scaleFactor *= 2;
                }
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = scaleFactor;
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(inUri), null, options2);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {

                    // Scales so the longer side is 400 pixels, keeping the aspect ratio.
                    Bitmap bitmap2 = scaleBitmap(bitmap, 400);
                    // A timestamp with second resolution becomes the file name.
                    SimpleDateFormat fileformat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
                    String filename = fileformat.format(new Date());
                    OutputStream fos = null;
                    // From Q on, the image goes into imageUri, the document created in the chosen
                    // folder tree before the picker launched. Earlier versions write a file
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            fos = getContentResolver().openOutputStream(imageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                showToast((getResources().getString(R.string.newFileError)));
                            }
                        }
                    } else {
                        File encodedStorage = Environment.getExternalStorageDirectory();

                        File mChildFolder = new File(encodedStorage.getAbsolutePath() + "/" +
                                getResources().getString(R.string.creditdebit));
                        if (!mChildFolder.isDirectory()) {
                            mChildFolder.mkdirs();
                        }

                        File file = new File(mChildFolder, filename + ".png");

                        try {
                            fos = new FileOutputStream(file);
                            // save png
                            bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                            bitmap2.recycle();
                        } catch (Exception e) {
                            showToast((getResources().getString(R.string.newFileError)));
                        }
                        // Exposes the file through the app's FileProvider authority; this content
                        // uri is the one that gets stored and shared.
                        Uri uri = FileProvider.getUriForFile(EditorActivity.this, "creditdebit.creditdebit.provider", file);
                        imageUri = uri;

                    }
                    imageContainer.setVisibility(View.VISIBLE);
                    Glide.with(EditorActivity.this)
                            .load(imageUri)
                            .into(billImageView);
                    // Clearing the stored string makes saveTransaction take imageUri's text
                    // instead.
                    imageUriString = null;
                } else {
                    showToast("uri null" + getResources().getString(R.string.newFileError));
                }
            } else {
                // A cancelled pick drops the prepared target, so saving attaches nothing new.
                imageUri = null;
            }
        }
    });
    /**
     * Helper for versions before Q. It makes sure the app folder under external storage exists and
     * returns a timestamped .png File for mediaType 1, also storing its path in imagePath; any
     * other mediaType returns null. The file itself is not created here.
     */
    private File createImageFile (int mediaType)
    {
        // External sdcard location
        File encodedStorage = Environment.getExternalStorageDirectory();
        File mChildFolder = new File(encodedStorage.getAbsolutePath() + "/" +
                getResources().getString(R.string.creditdebit));
        if (!mChildFolder.isDirectory()) {
            mChildFolder.mkdirs();
        }

        String timeStamp =
                new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());

        File mediaFile = null;
        if (mediaType == 1) {
            mediaFile = new File(mChildFolder.getPath() + File.separator +
                    timeStamp + ".png");
            imagePath = mediaFile.getAbsolutePath();

        }
        return mediaFile;
    }
    /**
     * Replaces the full-size camera capture with a downscaled PNG. On Q and later the capture is
     * decoded at a sample size, scaled to 1000 on its longer side and written to a new document in
     * the app folder. The captured document is then deleted and imageUri is pointed at the copy.
     * Earlier versions overwrite the captured file in place.
     */
    ActivityResultLauncher<Uri> cameraLauncher =  registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean success) {
            if (success) {
                // On Q and later the camera wrote into the document at imageUri. Unless the
                // activity was recreated, in which case onRestoreInstanceState already shows it,
                // the full capture is previewed at once before being replaced.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Camera uri
                    if (imageState != 1) {
                        imageContainer.setVisibility(View.VISIBLE);
                        Glide.with(EditorActivity.this)
                                .load(imageUri)
                                .into(billImageView);
                    }
                    imagePath = imageUri.getPath();
                    // First decode with inJustDecodeBounds=true to check dimensions
                    Bitmap bitmap = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                    try {
                        BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    // Determine how much to scale down the image

                    int scaleFactor = 1;

                    // Halves the size while both halves stay at least 800x1000. 4000x3000 takes
                    // one step to 2000x1500 and stops because 750 is under 1000, giving
                    // inSampleSize 2.
                    while (imageWidth / 2 >= 800 && imageHeight / 2 >= 1000) {
                        imageWidth /= 2;
                        imageHeight /= 2;
                        scaleFactor *= 2;
                    }

                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = scaleFactor;

                    OutputStream fos = null;
                    ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), imageUri);
                    try {
                        bitmap = ImageDecoder.decodeBitmap(source);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options2);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat fileformat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
                    String filename = fileformat.format(new Date());
                    // The stored tree uri is the folder the user granted through folderLauncher.
                    SharedPreferences sharedPreferences =
                            EditorActivity.this.getSharedPreferences("folderUri", 0);
                    String uriString = sharedPreferences.getString("folderUri", null);
                    Uri uri = Uri.parse(uriString);

                    // The new document goes into the tree's app-named child, or into the tree
                    // itself when the tree is already that folder.
                    DocumentFile doc = DocumentFile.fromTreeUri(EditorActivity.this, uri).findFile(getResources().getString(R.string.creditdebit));
                    if (doc == null) {
                        if (DocumentFile.fromTreeUri(EditorActivity.this, uri).getName().equals(getResources().getString(R.string.creditdebit)))
                            doc = DocumentFile.fromTreeUri(EditorActivity.this, uri);
                    }
                    DocumentFile f = null;
                    if (doc != null) {
                        f = doc.createFile("image/png", filename);
                    }

                    if (f != null) {
                        try {
                            fos = getContentResolver().openOutputStream(f.getUri());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    if (bitmap != null) {
                        // Longer side becomes 1000 pixels.
                        Bitmap bitmap2 = scaleBitmap(bitmap, 1000);
                        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // Removes the full-size capture document now that the scaled copy
                            // exists.
                            DocumentsContract.deleteDocument(getContentResolver(), imageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (f != null) {
                            imageUri = f.getUri();
                        }
                        imageContainer.setVisibility(View.VISIBLE);
                        Glide.with(EditorActivity.this)
                                .load(imageUri)
                                .into(billImageView);

                    } else {
                        showToast(getResources().getString(R.string.newFileError));
                    }
                    // Clears the recreation marker so the next capture is previewed normally.
                    imageState = 0;
                } else {
                    // Before Q the camera wrote to the File from createImageFile, whose path is in
                    // imagePath.
                    if (imageState != 1) {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            imageContainer.setVisibility(View.VISIBLE);
                            Glide.with(EditorActivity.this)
                                    .load(file).into(billImageView);

                            imagePath = imageUriString;
                        }
                        Bitmap bitmap;
                        bitmap = BitmapFactory.decodeFile(file.getPath());
                        if (bitmap != null) {
                            Bitmap bitmap2 = scaleBitmap(bitmap, 1000);
                            // Byte array
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            bitmap2.compress(Bitmap.CompressFormat.PNG, 100, out);
                            // New file
                            File file2 = createImageFile(1);
                            try {
                                // The createImageFile call just above also replaced imagePath with
                                // this new file's path. The scaled bytes are written over the
                                // captured file, and the delete further down removes this second
                                // file.
                                file2.createNewFile();
                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                            // Overwrite the captured file with the scaled image
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            try {
                                fos.write(out.toByteArray());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Delete the newly created file
                            File origFile = new File(imagePath);
                            origFile.delete();
                        } else {
                            showToast(getResources().getString(R.string.newFileError));
                        }
                    }
                    imageState = 0;
                }
            } else {
                // A cancelled capture clears the target uri, so nothing is attached.
                imageUri = null;
            }
        }
    });
    /**
     * Fits the bitmap so its longer side equals maxSize, keeping the ratio and truncating the
     * other side. 1200x800 with maxSize 400 has ratio 1.5 and becomes 400x266; 800x1200 becomes
     * 266x400. A square takes the else branch and becomes maxSize on both sides, and bitmaps
     * smaller than maxSize are scaled up.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        float scaleRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        int newHeight;
        int newWidth;
        if (scaleRatio > 1.0f) {
            newWidth = maxSize;
            newHeight = (int) (maxSize / scaleRatio);
        } else {
            newHeight = maxSize;
            newWidth = (int) (maxSize * scaleRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
    /**
     * Handles the result of the system folder-tree picker. It keeps the granted access across
     * restarts, creates the app folder in the tree, then resumes the step stored in pendingAction
     * the same way onPermissionsResult does. A cancelled pick leaves the step undone.
     */
    ActivityResultLauncher<Intent> folderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                Uri uri = intent.getData();
                if (uri != null) {
                    // Only the read and write bits the picker actually granted are kept;
                    // takePersistableUriPermission accepts just these two flags.
                    int takeFlags = intent.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // to persist links
                    EditorActivity.this.getContentResolver().takePersistableUriPermission(uri,
                            takeFlags);
                    // Create the app folder in the chosen tree
                    DocumentFolderHelper.createFolder(EditorActivity.this, uri);
                    // showBill needs no new file, while camera and gallery each get a fresh target
                    // document first.
                    if (!pendingAction.equals("showBill")) imageUri = createImageUri(1);
                    if (pendingAction.equals("gallery")) {
                        galleryLauncher.launch("image/*");
                    } else if (pendingAction.equals("camera")) {
                        cameraLauncher.launch(imageUri);
                    } else {
                        showBillImage();
                    }
                }
            }
        }
    });
    /**
     * Step the permission and folder flow should resume: "camera", "gallery" or "showBill". It is
     * set right before permissions are requested and saved across recreation.
     */
    private String pendingAction;
    /**
     * One launcher serves all three entry points. Only the permission list differs (the camera
     * adds CAMERA); every result goes to onPermissionsResult, which branches on pendingAction.
     */
    final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);
    ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Only the first recognition result is used, and it replaces any notes already
                // typed.
                ArrayList<String> results = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results != null) {
                    notesView.setText(results.get(0));
                }
            }
        }
    });
    /**
     * RequestMultiplePermissions reports each permission name with whether it was granted. A
     * single denial stops the whole action with a toast; from R on, write storage is always
     * reported denied, so it is not counted.
     */
    private void onPermissionsResult(Map map) {
        boolean allGranted = true;
        for (Map.Entry<String, Boolean> entry : ((Set<Map.Entry<String, Boolean>>) map.entrySet())) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on, images are stored in a folder tree the user picked. If the stored
                // tree uri is reported empty, or checking it throws SecurityException because
                // access was lost, the tree picker runs first and folderLauncher resumes the step.
                folderUriString = EditorActivity.this.getSharedPreferences("folderUri", 0).getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(EditorActivity.this, folderUriString)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderLauncher.launch(intent);
                    } else {
                        // imageUri is created before the camera and gallery branches, so their
                        // callbacks always have a target.
                        if (!pendingAction.equals("showBill")) imageUri = createImageUri(1);
                        if (pendingAction.equals("gallery")) {
                            galleryLauncher.launch("image/*");
                        } else if (pendingAction.equals("camera")) {
                            cameraLauncher.launch(imageUri);
                        } else {
                            showBillImage();
                        }
                    }
                } catch (SecurityException e) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderLauncher.launch(intent);
                }

            } else {
                if (!pendingAction.equals("showBill")) imageUri = createImageUri(1);
                if (pendingAction.equals("gallery")) {
                    galleryLauncher.launch("image/*");
                } else if (pendingAction.equals("camera")) {
                    cameraLauncher.launch(imageUri);
                } else {
                    showBillImage();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Evaluates the display only right after a digit, so a trailing operator or separator is never
     * parsed. Commas become dots for the parser: "12+3,5" becomes "12+3.5", evaluates to 15.5 and
     * shows as "15.50", or "15,50" in a comma locale. An empty display shows zero. An
     * ArithmeticException clears the display and locks input until a digit; malformed input shows
     * a toast.
     */
    private void evaluateExpression() {
        if (numberInputActive && !resultShown) {
            String expression = calcDisplay.getText().toString().replace(",", ".");
            if (TextUtils.isEmpty(expression)) {
                calcResult = amountFormat.format(0);
                calcDisplay.setText(calcResult);
            } else {
                Expression stringExpression = new ExpressionBuilder(expression).build();
                try {
                    double resultValue = stringExpression.evaluate();
                    calcResult = amountFormat.format(resultValue);
                    calcDisplay.setText(calcResult);
                } catch (ArithmeticException e) {
                    resultShown = true;
                    calcDisplay.setText("");
                    numberInputActive = false;
                } catch (IllegalArgumentException e) {
                    showToast((getResources().getString(R.string.incorrectcurrencyformat)));
                    calcDisplay.setText("");
                }
            }
        }
    }
    /**
     * Entry point for showBill. On M and later it only asks for storage access and leaves the rest
     * to onPermissionsResult; older versions grant permissions at install, so the bill is shown at
     * once.
     */
    private void requestStoragePermission() {
        // Check if the Android version is at least Marshmallow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionLauncher.launch(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            showBillImage();
        }
    }

    /**
     * After an error the first digit starts a new expression; otherwise digits append. Every digit
     * re-enables operators and evaluation.
     */
    private void bindNumberButtons(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                if (resultShown) {
                    calcDisplay.setText(button.getText());
                    resultShown = false;
                } else {
                    calcDisplay.append(button.getText());
                }
                numberInputActive = true;
            }
        };
        for (int id : numberButtonIds) {
            view.findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * Operators and the decimal key each append only right after a digit and then disable
     * themselves until the next digit, so sequences like "5++" or "5.," cannot be typed.
     */
    private void bindOperatorButtons(View view) {
        View.OnClickListener operatorListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numberInputActive && !resultShown) {
                    Button button = (Button) v;
                    calcDisplay.append(button.getText());
                    numberInputActive = false;
                    decimalEntered = false;
                }
            }
        };
        for (int id : operatorButtonIds) {
            view.findViewById(id).setOnClickListener(operatorListener);
        }
        view.findViewById(R.id.btnDot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // decimalEntered keeps a second separator out of one operand: after "1.5", a
                // further "." is ignored until an operator starts the next number.
                if (numberInputActive && !resultShown && !decimalEntered) {
                    calcDisplay.append(decimalSymbol);
                    numberInputActive = false;
                    decimalEntered = true;
                }
            }
        });
        view.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcDisplay.setText("");
                numberInputActive = false;
                resultShown = false;
                decimalEntered = false;
            }
        });
    }

    /**
     * Undoes the entry's effect on the balance: its amount was added and its rate subtracted, so
     * balance 200 with amount 50 and rate 20 becomes 200 - 50 + 20 = 170. The new balance is set
     * on currentAccount first, so the repository writes it in the same call that removes the
     * entry.
     */
    private void deleteTransaction() {
        // Reverse the transaction's effect on the account balance
        double received = currentTransaction.getAmount();
        double paid = currentTransaction.getRate();
        double balance = currentAccount.getAmount() - received + paid;
        currentAccount.setAmount(balance);
        // The toast and the exit depend only on the delete touching at least one row.
        if (transactionRepository.deleteEntryAndUpdateParty(currentTransaction, currentAccount) > 0) {
            showToast(getResources().getString(R.string.Transaction_Deleted));
            editMode = 0;
            finish();
        }
    }

    /**
     * Builds the search suggestion cursor by matching the query case-insensitively as a substring
     * of the business's account names; each row's _id is the name's index in the full list. For
     * names Shop, Supplier and Workshop with query "shop", the rows are (0, Shop) and (2,
     * Workshop). An empty query matches every name.
     */
    private Cursor filterAccounts(String query) {
        List<String> productNameList = accountRepository.getNames(businessName);
        String[] stringArray = productNameList.toArray(new String[productNameList.size()]);
        MatrixCursor matches = new MatrixCursor(new String[]{"_id", "name"});
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))) {
                matches.addRow(new Object[]{i, stringArray[i]});
            }
        }
        return matches;
    }

    /**
     * Deletion runs only from the dialog's Delete button; Cancel just closes the dialog.
     */
    private void confirmDelete() {
        // Confirmation dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.Delete_Transaction));
        builder.setPositiveButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteTransaction();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // User clicked the "Cancel" button, so dismiss the dialog
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    // Discard changes dialog to determine further action to take
    private void confirmDiscard(DialogInterface.OnClickListener discardButtonClickListener) {
        // Create AlertDialog.Builder and set the message, and click listeners
        // for the positive and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.Unsaved_Changes));
        builder.setPositiveButton(getResources().getString(R.string.Discard), discardButtonClickListener);
        builder.setNegativeButton(getResources().getString(R.string.Keep_Editing), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Keep editing" button, so dismiss the dialog
                // and continue editing the transaction.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Expects validateAndSave to have set debitValue and creditValue to non-null numbers. It
     * either updates currentTransaction when editing or inserts a new entry for pendingAccount,
     * each time writing the adjusted balance in the same repository call. It then finishes, resets
     * the form in spinner mode, or opens the share sheet.
     */
    public void saveTransaction() {
        // A newly captured or picked image takes priority over the stored attachment string.
        if (imageUri != null){
            imageUriString = imageUri.toString(); }

        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            // dateTime must be in "yyyy-MM-dd HH:mm:ss" form; if it does not parse, the saved
            // timestamp is 0.
            date = dtf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = 0;
        if (date != null)
            time = date.getTime();
        // Edit transaction
        if (currentTransaction != null && currentAccount != null) {
            // Reverses the old entry and then applies the new one. Balance 100 with old amount 30
            // and rate 0, and new amount 50 and rate 10, gives 100 - 30 + 0 = 70, then 70 + 50 -
            // 10 = 110.
            double acc = currentAccount.getAmount();
            double total = acc - debitAmount + creditAmount;
            total = total + debitValue - creditValue;
            // The balance before the edit is kept for shareTransaction's message.
            openingBalance = CurrencyFormatter.formatCurrency(acc, this);
            currentAccount.setAmount(total);
            // Field mapping used for every entry: tag holds the account name, amount and rate the
            // two values, title the date-time text, note the business, label the image uri,
            // subtitle the reminder and category the notes.
            currentTransaction.setTag(accountName);
            currentTransaction.setAmount(debitValue);
            currentTransaction.setRate(creditValue);
            currentTransaction.setTitle(dateTime);
            currentTransaction.setTimestamp(time);
            currentTransaction.setNote(businessName);
            currentTransaction.setLabel(imageUriString);
            currentTransaction.setSubtitle(reminderDate);
            currentTransaction.setCategory(noteText);
            int rowsUpdated = transactionRepository.updateEntryAndParty(currentTransaction, currentAccount);
            // Show a toast message depending on whether or not the update was successful.
            if (rowsUpdated == 0) {
                showToast((getResources().getString(R.string.Update_Failed)));
            } else {
                // Update and confirm, display a toast.
                showToast((getResources().getString(R.string.Transaction_Updated)));
            }
        } else { // Add a transaction
            // On the add path the account is re-read by pendingAccount, so the balance starts from
            // the stored value. For example, -40 with debitValue 100 and creditValue 0 becomes 60.
            currentAccount = accountRepository.getTransaction(pendingAccount);
            double accountBalance = currentAccount.getAmount();
            openingBalance = CurrencyFormatter.formatCurrency(accountBalance, this);
            accountBalance = accountBalance + debitValue;
            accountBalance = accountBalance - creditValue;
            currentAccount.setAmount(accountBalance);
            NoteDetails transaction = new NoteDetails();
            transaction.setTag(accountName);
            transaction.setAmount(debitValue);
            transaction.setRate(creditValue);
            transaction.setTitle(dateTime);
            transaction.setTimestamp(time);
            transaction.setNote(businessName);
            transaction.setLabel(imageUriString);
            transaction.setSubtitle(reminderDate);
            transaction.setCategory(noteText);
            transaction.setTotal(0.0);
            // A returned id of 0 is treated as no insert, and no confirmation is shown.
            long transferId= transactionRepository.insertEntryAndUpdateParty(transaction, currentAccount);
            // Insert the transaction and update the account balance on success
            if (transferId != 0) {
                showToast((getResources().getString(R.string.Transaction_Added)));
            }
        }
        // Exit activity
        if (spinnerMode == 0) {
            // Fixed-account mode leaves after saving unless the share sheet still has to appear;
            // in that case closing the sheet finishes the activity.
            if (saveAndSendFlag != 1) finish();
        } else {
            // Spinner mode keeps the chosen account and the date for another entry, but clears
            // amounts, notes, reminder and attachment and moves the time to now.
            debitEdit.setText("");
            creditEdit.setText("");
            notesView.setText("");
            reminderDateView.setText("");
            reminderDate = null;
            removeReminderView.setVisibility(View.GONE);
            imageUri = null;
            // During save-and-send the attachment string is kept for shareTransaction, which
            // clears it afterwards.
            if (saveAndSendFlag != 1) imageUriString = null;
            noteText = null;
            imageContainer.setVisibility(View.GONE);
            // Get current time
            Calendar c = Calendar.getInstance();
            int Hour = c.get(Calendar.HOUR_OF_DAY);
            int Min = c.get(Calendar.MINUTE);
            int Sec = c.get(Calendar.SECOND);
            // Rebuilt as "HH:mm:ss". For example, "14:05:33" is parsed with "HH:mm", which ignores
            // the trailing seconds, and shown as 02:05 PM in an English locale; the raw text is
            // shown if parsing fails.
            timeString = twoDigitFormat.format(Double.valueOf(Hour)) + ":" + twoDigitFormat.format(Double.valueOf(Min))
                    + ":" + twoDigitFormat.format(Double.valueOf(Sec));
            Date newTime = null;
            try {
                newTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(timeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (newTime != null) {
                String time12 = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(newTime);
                timeView.setText(time12);
            } else {
                timeView.setText(timeString);
            }
            dateTime = dateString + " " + timeString;
        }
        // Sharing runs after the save so it reads the updated balance and openingBalance.
        if (saveAndSendFlag == 1) {
            shareTransaction();
            imageUriString = null;
            saveAndSendFlag = 0;
        }
    }
    /**
     * Offers this business's earlier narrations as autocomplete for the notes field from the first
     * typed character; picking one replaces the field's text.
     */
    public void loadNameSuggestions() {
        List<String> productNameList = transactionRepository.fetchNarrationsForBusiness(businessName);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, productNameList);
        notesView.setAdapter(adapter);
        notesView.setThreshold(1);
        notesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                String selected = (String) parent.getItemAtPosition(position);
                notesView.setText(selected);
            }
        });
    }
    /**
     * Returns a new, empty image target. On Q and later it creates a timestamped PNG document in
     * the app-named child of the stored folder tree, creating that child when missing, and returns
     * null if the document cannot be made. Earlier versions return a FileProvider uri for
     * createImageFile's File, which also records imagePath; action is only passed on to
     * createImageFile.
     */
    public Uri createImageUri(int action) {
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String filename;
            final String folderName = getResources ().getString (R.string.creditdebit);
            SimpleDateFormat fileformat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
            String timeStamp = fileformat.format(new Date());
            filename = (timeStamp);
            SharedPreferences sharedPreferences =
                    EditorActivity.this.getSharedPreferences("folderUri", 0);
            folderUriString = sharedPreferences.getString("folderUri", null);
            Uri uri = Uri.parse(folderUriString);
            DocumentFile mediaFolder = DocumentFile.fromTreeUri(this, uri);
            DocumentFile mediaChildFolder = mediaFolder.findFile(folderName);
            DocumentFile child;
            if (mediaChildFolder != null) {
                child = mediaChildFolder.createFile("image/png", filename);
            } else {
                mediaFolder = DocumentFolderHelper.createFolder(this, uri);
                child = mediaFolder.createFile("image/png", filename);
            }
            if (child != null) {
                imageUri = child.getUri();
            }

        } else {
            imageUri = FileProvider.getUriForFile(this, "creditdebit.creditdebit.provider", createImageFile(action));
        }
        return imageUri;
    }
    /**
     * Both handlers are bound from the layout; each opens the calculator sheet targeting one
     * amount field.
     */
    public void creditCalculator(View view) {
        showCalculator(creditEdit);
    }
    public void debitCalculator(View view) {
        showCalculator(debitEdit);
    }

    /**
     * Inflates a fresh calculator in a bottom sheet on each call and rebinds every key to the
     * shared calculator fields. OK copies whatever calcResult holds, and only "=" sets it; OK then
     * resets all calculator state and closes the sheet.
     */
    public void showCalculator(EditText calc) {
        View calcView = getLayoutInflater().inflate(R.layout.activity_calculator, null);
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        sheetDialog.setContentView(calcView);
        sheetDialog.setCancelable(true);
        LayoutInflater.from(this);
        calcDisplay = calcView.findViewById(R.id.txtScreen);
        Button dot = calcView.findViewById(R.id.btnDot);
        ImageButton remove = calcView.findViewById(R.id.btnDelete);
        dot.setText(decimalSymbol);
        bindNumberButtons(calcView);
        bindOperatorButtons(calcView);
        // The shared sheet shows "=" and the narrow OK only here, where they are wired; the wide
        // OK is not wired here.
        calcView.findViewById(R.id.btnEqual).setVisibility(View.VISIBLE);
        calcView.findViewById(R.id.ok).setVisibility(View.VISIBLE);
        calcView.findViewById(R.id.okButton).setVisibility(View.GONE);
        TextView enterDiscount = calcView.findViewById(R.id.ok);
        enterDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calc.setText(calcResult);
                calcResult = "";
                calcDisplay.setText("");
                numberInputActive = false;
                resultShown = false;
                decimalEntered = false;
                sheetDialog.dismiss();
            }
        });
        // Backspace drops the last character and re-enables operators and evaluation.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = calcDisplay.getText().toString();
                if (text.length() > 0) {
                    calcDisplay.setText(text.substring(0, text.length() - 1));
                    numberInputActive = true;
                }
            }
        });
        Button btnEqual = calcView.findViewById(R.id.btnEqual);
        btnEqual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateExpression();
            }
        });
        sheetDialog.show();
    }
    /**
     * Moves the date forward one day and keeps the time. The date is parsed from the start of
     * dateTime, Calendar rolls over month and year ends, and the month index from Calendar is
     * zero-based, hence the +1 before padding.
     */
    public void getNextDate(View view) {
        // Increment date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date newDate = null;
        try {
            newDate = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(newDate);
        cal.add(Calendar.DATE, 1);
        int year= cal.get(Calendar.YEAR);
        int month= cal.get(Calendar.MONTH);
        int day= cal.get(Calendar.DAY_OF_MONTH);
        DecimalFormat sdf = new DecimalFormat("00");
        sdf.setRoundingMode(RoundingMode.DOWN);
        dateString = sdf.format(Double.valueOf(year)) + "-" + sdf.format(Double.valueOf(month + 1)) + "-" + sdf.format(Double.valueOf(day));
        dateTime = dateString + " " + timeString;
        String newDateString = DateFormatHelper.formatDateString(this, dateString);
        TextView dateView = findViewById(R.id.date);
        dateView.setText(newDateString);
    }
    /**
     * Works like getNextDate but goes one day back, so the first day of a month lands on the
     * previous month's last day.
     */
    public void getPreviousDate (View view) {
        // Decrement date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date newDate = null;
        try {
            newDate = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(newDate);
        cal.add(Calendar.DATE, -1);
        int year= cal.get(Calendar.YEAR);
        int month= cal.get(Calendar.MONTH);
        int day= cal.get(Calendar.DAY_OF_MONTH);
        DecimalFormat sdf = new DecimalFormat("00");
        sdf.setRoundingMode(RoundingMode.DOWN);
        dateString = sdf.format(Double.valueOf(year)) + "-" + sdf.format(Double.valueOf(month + 1)) + "-" + sdf.format(Double.valueOf(day));
        dateTime = dateString + " " + timeString;
        String newDateString = DateFormatHelper.formatDateString(this, dateString);
        TextView dateView = findViewById(R.id.date);
        dateView.setText(newDateString);
    }
    /**
     * With no account chosen, sends the user to create one and closes this editor. Otherwise it
     * parses both amount fields and saves only if both parsed and at least one is non-zero; two
     * empty fields save nothing and show no message.
     */
    public void validateAndSave () {
        if (TextUtils.isEmpty(accountName)) {
            showToast((getResources().getString(R.string.account_name_required)));
            // Go to add new account
            Intent intent = new Intent(this, AddActivity.class);
            Bundle bundle = new Bundle();
            String name = "Transfer";
            bundle.putString("Class", name);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        } else {
            String receivedString = creditEdit.getText().toString().trim();
            String paidString = debitEdit.getText().toString().trim();
            String notesString = notesView.getText().toString().trim();

            if (!TextUtils.isEmpty(notesString)) {
                noteText = notesString;
            }

            // Parse amounts with the default locale's number format
            NumberFormat defaultFormat = NumberFormat.getInstance(Locale.getDefault());

            // Parsing into BigDecimal keeps the typed decimals exact until the two-place rounding
            // below.
            if (defaultFormat instanceof DecimalFormat) {
                DecimalFormat decimalFormat = (DecimalFormat) defaultFormat;
                decimalFormat.setParseBigDecimal(true);
            }
            // An empty field counts as zero. On a ParseException the value is set to null, and
            // null blocks the save below.
            if (TextUtils.isEmpty(receivedString)) {
                debitValue = 0.0;
            } else {
                try {
                    // Everything except digits, dots and commas is dropped before parsing, and the
                    // result is rounded HALF_UP to two places, so a parsed 12.345 becomes 12.35.
                    debitValue = ((BigDecimal) defaultFormat.parse(CurrencyDisplayHelper.withDecimalPoint(receivedString.replaceAll("[^\\d.,]", ""), defaultFormat)))
                            .setScale(2, RoundingMode.HALF_UP).doubleValue();
                } catch (ParseException e) {
                    showToast((getResources().getString(R.string.incorrectcurrencyformat)));
                    debitValue = null;
                }
            }
            if (TextUtils.isEmpty(paidString)) {
                creditValue = 0.0;
            } else {
                try {
                    creditValue = ((BigDecimal) defaultFormat.parse(CurrencyDisplayHelper.withDecimalPoint(paidString.replaceAll("[^\\d.,]", ""), defaultFormat)))
                            .setScale(2, RoundingMode.HALF_UP).doubleValue();
                } catch (ParseException e) {
                    showToast((getResources().getString(R.string.incorrectcurrencyformat)));
                    creditValue = null;
                }
            }
            if (debitValue != null && creditValue != null && (debitValue != 0 || creditValue != 0)) {
                saveTransaction();
            }
        }
    }
    /**
     * On M and later the gallery starts from onPermissionsResult after storage permission, with
     * pendingAction already "gallery". Earlier versions launch the picker directly, and its
     * callback then writes a new file itself.
     */
    public void requestImageGallery () {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionLauncher.launch(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            galleryLauncher.launch("image/*");
        }
    }
    /**
     * Builds the share options after a save. The text message used by SMS and the generic share
     * holds the business name and address, the entry's amounts, the balance and, for a new entry,
     * the opening balance. The image options capture the sheet's preview layout as a picture and
     * send it along with any bill image. In fixed-account mode, closing the sheet also closes the
     * editor.
     */
    public void shareTransaction() {
        // To share transaction details after transaction entry is inserted or updated

        String descriptionMessage, currentBalance, name, date, balanceCaption, debitAmountCaption, receivedAmountCaption, phone, debitPaidCaption, amountLabel, detailedMessage1a, detailedMessage1b, amountMessage;
        double acc = currentAccount.getAmount();
        // The balance sign picks the caption: positive uses the advance label, negative the due
        // label, and zero none.
        if (acc > 0) {
            balanceCaption = advanceLabel;
        } else if (acc < 0) {
            balanceCaption = dueLabel;
        } else {
            balanceCaption = "";
        }
        phone = currentAccount.getCategory();
        date = DateFormatHelper.formatDateString(this, dateString);
        currentBalance = CurrencyFormatter.formatCurrency(acc, this);
        debitAmountCaption = CurrencyFormatter.formatCurrency(debitValue, this);
        receivedAmountCaption = CurrencyFormatter.formatCurrency(creditValue, this);

        SharedPreferences sharedPref;
        sharedPref = this.getSharedPreferences("nameAddress", 0);
        String nameAddress = sharedPref.getString("nameAddress", "");
        // The stored business name and address is cut to its first 60 characters for the message
        // heading.
        if (nameAddress.length() >= 60)
            name = nameAddress.substring(0,60).trim();
        else
            name = nameAddress;
        // An edited entry's message leaves out the opening balance; a new entry's message includes
        // the balance as it stood before this save.
        if (editMode == 1) {
            detailedMessage1a = date + "\n" + receivedLabel + " " + debitAmountCaption + "\n" + paidLabel + " " + receivedAmountCaption + "\n" +
                    getResources().getString(R.string.balance) + " " + currentBalance + " " + balanceCaption + "\n" +
                    getResources().getString(R.string.thankyou) + "\n" + getResources().getString(R.string.message_after_transaction) + " " +
                    getResources().getString(R.string.download) + "\n" + getResources().getString(R.string.app_homeurl);
            descriptionMessage = name + "\n\n" + detailedMessage1a;
        } else {
            detailedMessage1b = date + "\n"  + getResources().getString(R.string.opening_balance) + " " + openingBalance + "\n" +
                    receivedLabel + " " + debitAmountCaption + "\n" + paidLabel + " " + receivedAmountCaption + "\n" +
                    getResources().getString(R.string.balance) + " " + currentBalance + " " + balanceCaption + "\n" +
                    getResources().getString(R.string.thankyou) + "\n" + getResources().getString(R.string.message_after_transaction) + " " +
                    getResources().getString(R.string.download) + "\n" + getResources().getString(R.string.app_homeurl);
            descriptionMessage = name + "\n\n" + detailedMessage1b;
        }
        String imageUriString1 = imageUriString;
        // String to Uri.
        Uri sendUri = null;
        if (imageUriString1 != null) {
            sendUri = Uri.parse(imageUriString1);
        }
        View dialogView = LayoutInflater.from(this).inflate (R.layout.message_options, (LinearLayout) findViewById(R.id.share_options));
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        LinearLayout screenView = dialogView.findViewById(R.id.message_view);

        // Intents to send image
        // To create and add transaction image to share
        EditText messageEnter = dialogView.findViewById(R.id.message_edit );
        TextView messageView = dialogView.findViewById(R.id.notes);
        String smsPhone = phone;
        TextView amountView = dialogView.findViewById(R.id.amount);
        Uri imageUriSend = sendUri;
        amountMessage = accountName;
        // The preview headline follows which value is set: a received amount gets the green
        // styling, otherwise a paid amount gets the red. When both are set, both lines are shown
        // in black with no label.
        if (debitValue > 0) {
            amountView.setTextColor(getResources().getColor(R.color.green_button));
            amountMessage = getResources().getString(R.string.received_from) + " " + accountName;
            amountLabel = receivedLabel;
            debitPaidCaption = debitAmountCaption;
        } else if (creditValue > 0) {
            amountView.setTextColor(getResources().getColor(R.color.red_button));
            amountMessage = getResources().getString(R.string.paid_to) + " " + accountName;
            amountLabel = paidLabel;
            debitPaidCaption = receivedAmountCaption;
        } else {
            debitPaidCaption = " ";
            amountLabel = " ";
        }
        if (debitValue > 0 && creditValue > 0) {
            debitPaidCaption = receivedLabel + " " + debitAmountCaption + "\n" + paidLabel + " " + receivedAmountCaption;
            amountView.setTextColor(getResources().getColor(R.color.black));
            amountLabel = "";
        }
        amountView.setText(debitPaidCaption);
        TextView accountDetailsView = dialogView.findViewById(R.id.paidOrReceived);
        accountDetailsView.setText(amountLabel);
        TextView nameView = dialogView.findViewById(R.id.partyName);
        nameView.setText(amountMessage);
        String balanceMessage1 = getResources().getString(R.string.balance) + " " + currentBalance + " " + balanceCaption;
        TextView balanceView = dialogView.findViewById(R.id.balance);
        balanceView.setText(balanceMessage1);
        // A non-empty address is added under the date in the preview.
        String dateAndAddress = date + "\n" + nameAddress.trim();
        if (!TextUtils.isEmpty(nameAddress)) {
            date = dateAndAddress;
        }
        TextView nameAddressView = dialogView.findViewById(R.id.name_address);
        nameAddressView.setText(date);
        // Text typed in the sheet's message box is mirrored into the preview, so it appears in the
        // captured image.
        messageEnter.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                messageView.setText(s);
            }
        });
        shareUri = null;
        String share = getResources().getString(R.string.share) + " " + getResources().getString(R.string.Transaction);
        TextView dialogCaption = dialogView.findViewById(R.id.shareHeading);
        dialogCaption.setText(share);
        // Show the Messenger option only for these country codes
        LinearLayout fbLayout = dialogView.findViewById(R.id.facebookmessenger);
        // Hidden by default and shown only when the stored or detected country code appears in the
        // list below.
        fbLayout.setVisibility(View.GONE);
        String countryCodeFb = getSharedPreferences("countryCode", 0).getString("countryCode", CountryUtils.getCountryCode(this));
        String[] countryCodeFacebook = { "1", "53",  "354",  "47",   "46",   "45",   "33",   "32",   "48",   "357",   "30",   "963",  "962",   "964",   "995",   "48",   "213",   "20",    "218",  "222",  "212",  "249",  "216",   "93",   "976",  "261",  "63",   "61",   "64"};
        for ( String code : countryCodeFacebook ) {
            if (countryCodeFb.equals(code)) {
                fbLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
        fbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview layout is captured when the option is tapped, so it includes the
                // typed message.
                shareUri = ViewCaptureUtil.captureView(screenView, EditorActivity.this);
                ArrayList<Uri> imageUris = new ArrayList<>();
                if (imageUriSend != null) {
                    imageUris.add(imageUriSend);
                }
                if (shareUri != null) {
                    imageUris.add(shareUri);
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                // Targets one installed app package. If that app is missing,
                // ActivityNotFoundException is swallowed and the sheet just closes.
                shareIntent.setPackage("com.facebook.orca");
                try {
                    startActivity(shareIntent);
                } catch ( ActivityNotFoundException ex) {
                }
                dialog.dismiss();
                if (spinnerMode == 0) {
                    finish();
                }
            }
        });
        LinearLayout whatsAppLayout = dialogView.findViewById(R.id.whatsapp);
        whatsAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUri = ViewCaptureUtil.captureView(screenView, EditorActivity.this);
                ArrayList<Uri> imageUris = new ArrayList<>();
                if (imageUriSend != null) {
                    imageUris.add(imageUriSend);
                }
                if (shareUri != null) {
                    imageUris.add(shareUri);
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The second setAction replaces the first, so this goes out as a multiple-item
                // send carrying the captured and bill images plus the home link text.
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_homeurl));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("application/pdf");
                shareIntent.setPackage("com.whatsapp");
                try {
                    startActivity(shareIntent);
                }
                catch(ActivityNotFoundException ex){
                }
                dialog.dismiss();
                if (spinnerMode == 0) {
                    finish();
                }
            }});
        LinearLayout smsLayout = dialogView.findViewById(R.id.sms);
        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a text message to the account's phone number with the full description as
                // its body.
                Intent sendSms = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + smsPhone));
                sendSms.putExtra("sms_body", descriptionMessage);
                try {
                    startActivity(sendSms);
                }
                catch (ActivityNotFoundException ex) {
                }
                dialog.dismiss();
                if (spinnerMode == 0) {
                    finish();
                }
            }});
        LinearLayout moreLayout = dialogView.findViewById(R.id.more);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent moreShare = new Intent();
                moreShare.setAction(Intent.ACTION_SEND);
                moreShare.putExtra(Intent.EXTRA_TEXT, descriptionMessage);
                moreShare.setType("text/plain");
                try {
                    startActivity(Intent.createChooser(moreShare, getResources().getText(R.string.share)));
                }
                catch (ActivityNotFoundException ex) {
                }
                dialog.dismiss();
                if (spinnerMode == 0) {
                    finish();
                }
            }});
        TextView cancelOption = dialogView.findViewById(R.id.cancel);
        cancelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (spinnerMode == 0) {
                    finish();
                }
            }});
        // Once the sheet is shown, any dismissal, including back or an outside tap, closes the
        // editor in fixed-account mode.
        dialog.show();
        // exit after sharing
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss (DialogInterface dialog){
                if (spinnerMode == 0) {
                    finish();
                }
            }
        });
    }
    /**
     * Used when no account was passed in. It fills the spinner with the business's account names
     * as rows of index and name, and makes the selected name the target account. Setting
     * spinnerMode to 1 here keeps the editor open after each save and lets back leave without
     * asking.
     */
    public void setupAccountSpinner() {
        accountSpinner.setVisibility(View.VISIBLE);
        List<String> productNameList = accountRepository.getNames(businessName);
        String[] stringArray = productNameList.toArray(new String[productNameList.size()]);
        matrixCursor = new MatrixCursor(
                new String[]{
                        "_id",
                        "name"
                });
        for (int i = 0; i < stringArray.length; i++) {
            matrixCursor.addRow(new Object[]{
                    i,
                    stringArray[i]
            });
        }
        // Array of column names to display in the Spinner
        String[] fromColumns = {"name"};
        // Only one column required
        spinnerAdapter = new SimpleCursorAdapter(
                this, R.layout.spinner_text,
                matrixCursor,
                fromColumns,
                new int[]{android.R.id.text1}, 0
        );
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(spinnerAdapter);
        accountSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> adapterView, View view, int i, long l) {
                        // Use the selected account for the transaction
                        Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                        // Column 1 of the cursor holds the name.
                        selectedName = cursor.getString(1);
                        accountName = selectedName;
                        pendingAccount = selectedName;
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                }
        );
        spinnerMode = 1;    }
    /**
     * Shows the attachment stored with the entry being edited, read by transactionIndex rather
     * than from the in-memory uri, so an unsaved new image is not shown. PDFs open in an external
     * viewer and other types open in a dialog. The dialog's Delete only clears the attachment
     * fields, leaving the file in place, and takes effect on the next save.
     */
    public void showBillImage() {
        if (imageUriString == null || transactionIndex == -1) {
            showToast(getResources().getString(R.string.fileNotFound));
            return;
        }
        String billUri = transactionRepository.fetchById(transactionIndex).getLabel();
        if (billUri == null || billUri.length() == 0) {
            showToast(getResources().getString(R.string.fileNotFound));
            imageUri = null;
            imageUriString = null;
            return;
        }
        Uri fileUri = null;
        if (billUri != null) {
            fileUri = Uri.parse(billUri);
        }
        imageContainer.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(fileUri)
                .into(billImageView);
        if (fileUri != null) {
            // The content resolver's MIME type chooses between the PDF viewer and the image
            // dialog; an unknown type opens neither.
            String fileType = getContentResolver().getType(fileUri);
            if (fileType !=null){
                if (fileType.contains("pdf"))
                {
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    target.setDataAndType(fileUri, "application/pdf");
                    try {
                        if (target.resolveActivity(this.getPackageManager()) != null) {
                            startActivity(target);
                        }
                    } catch (ActivityNotFoundException e) {
                    }
                }
                else
                {
                    // builder when file type is image
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    View dialog = LayoutInflater.from(this).inflate(R.layout.bill, null);
                    ImageView image = dialog.findViewById(R.id.imageView);
                    Glide.with(EditorActivity.this)
                            .load(fileUri)
                            .into(image);
                    builder.setView(dialog);
                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(EditorActivity.this, R.style.MyDialogTheme);
                            deleteBuilder.setMessage(getResources().getString(R.string.sure));
                            deleteBuilder.setPositiveButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    imageUri = null;
                                    imageUriString = null;
                                    imageContainer.setVisibility(View.GONE);
                                }
                            });
                            deleteBuilder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            AlertDialog deleteDialog = deleteBuilder.create();
                            deleteDialog.show();
                        }
                    });
                    builder.show();
                }
            }
        }
    }
    /**
     * Spinner mode exits at once, so unsaved input there is dropped without asking. With a fixed
     * account, back asks only when hasChanges is set.
     */
    @Override
    public void onBackPressed() {
        if (spinnerMode == 1) {
            if (cursor != null)
                cursor.close();
            finish();
        } else {
            // No changes, leave normally
            if (!hasChanges) {
                super.onBackPressed();
                return;
            }
            // Unsaved changes dialog
            DialogInterface.OnClickListener discardButtonClickListener =
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    };
            confirmDiscard(discardButtonClickListener);
        }
    }
    /**
     * Builds the form in order: labels from preferences, the current date and time, the pickers,
     * then the mode chosen from the extras, the attachment and account header, change watchers and
     * number input. spinnerMode is still 0 at the end only when pendingAccount was set, which the
     * balance lookup there relies on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // Remove the window background
        getWindow().setBackgroundDrawable(null);
        transactionRepository = new ViewModelProvider(this).get(EntryViewModel.class);
        accountRepository = new ViewModelProvider(this).get(TransactionViewModel.class);
        removeReminderView = findViewById(R.id.removeReminder);
        removeReminderView.setVisibility(View.GONE);
        timeView = findViewById(R.id.time);
        reminderDate = null;
        SharedPreferences sharedPreferences = this.getSharedPreferences("business",0);
        // The saved business preference is used first; AccountsActivity.currentBusiness is only
        // the fallback.
        businessName = sharedPreferences.getString("business",AccountsActivity.currentBusiness);
        String debiCreditMode;
        sharedPreferences = this.getSharedPreferences("crdrOrPaRe",0);
        // "paRe", the default, selects paid/received wording; any other value selects debit/credit
        // wording.
        debiCreditMode = sharedPreferences.getString("crdrOrPaRe","paRe");
        if (debiCreditMode != null){
            String debitCaption, receivedCaption;
            if (debiCreditMode.equals("paRe")) {
                paidLabel = getResources().getString(R.string.paid);
                receivedLabel = getResources().getString(R.string.received);
                dueLabel = getResources().getString(R.string.due);
                advanceLabel = getResources().getString(R.string.advance);
                debitCaption = getResources().getString(R.string.you_paid);
                receivedCaption = getResources().getString(R.string.you_received);
            } else {
                paidLabel = getResources().getString(R.string.Debit);
                receivedLabel = getResources().getString(R.string.Credit);
                dueLabel = getResources().getString(R.string.Dr);
                advanceLabel = getResources().getString(R.string.Cr);
                debitCaption = getResources().getString(R.string.Debit);
                receivedCaption = getResources().getString(R.string.Credit);
            }
            TextView debitView = findViewById(R.id.debit_textView);
            debitView.setText(debitCaption);
            TextView receivedView = findViewById(R.id.credit_textView);
            receivedView.setText(receivedCaption);
        }
        billImageView = findViewById(R.id.billImage);
        accountImageView = findViewById(R.id.accountImage);
        accountImageView.setVisibility(View.GONE);
        imageContainer = findViewById(R.id.image);
        imageContainer.setVisibility(View.GONE);
        // Date & time selectors
        DecimalFormat dateFormat = new DecimalFormat("00");
        dateFormat.setRoundingMode(RoundingMode.DOWN);
        // get current Date
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        TextView dateView = findViewById(R.id.date);
        dateFormat.setRoundingMode(RoundingMode.DOWN);
        // dateString becomes "yyyy-MM-dd", with the zero-based month shifted up by one.
        dateString = dateFormat.format(Double.valueOf(year)) + "-" + dateFormat.format(Double.valueOf(month + 1))
                + "-" + dateFormat.format(Double.valueOf(day));
        SimpleDateFormat rawDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String displayDate;
        displayDate = DateFormatHelper.formatDateString(this, dateString);
        dateView.setText(displayDate);
        // get current Time
        Calendar calTime = Calendar.getInstance();
        int hour = calTime.get(Calendar.HOUR_OF_DAY);
        int minute = calTime.get(Calendar.MINUTE);
        int sec = calTime.get(Calendar.SECOND);
        timeString = dateFormat.format(Double.valueOf(hour)) + ":" + dateFormat.format(Double.valueOf(minute)) + ":"
                + dateFormat.format(Double.valueOf(sec));
        dateTime = dateString + " " + timeString;
        Date time = null;
        try {
            time = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (time != null) {
            String time12 = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time);
            timeView.setText(time12);
        } else {
            timeView.setText(timeString);
        }
        // Date picker for date selection
        ImageButton dateButton = findViewById(R.id.calender);
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(EditorActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Picking a date replaces only the date part; the time stays as it was.
                        dateString = dateFormat.format(Double.valueOf(year)) + "-" + dateFormat.format(Double.valueOf(monthOfYear + 1))
                                + "-" + dateFormat.format(Double.valueOf(dayOfMonth));
                        dateTime = dateString + " " + timeString;
                        String displayDate = DateFormatHelper.formatDateString(EditorActivity.this, dateString);
                        dateView.setText(displayDate);
                        dateChanged = 0;
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get current Time
                Calendar calTime = Calendar.getInstance();
                int hour = calTime.get(Calendar.HOUR_OF_DAY);
                int minute = calTime.get(Calendar.MINUTE);
                // The picker opens at the current time, not the entry's time, and the seconds at
                // the moment of confirming fill in the seconds part.
                TimePickerDialog timePickerDialog = new TimePickerDialog(EditorActivity.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                        Calendar cal = Calendar.getInstance();
                        int sec = cal.get(Calendar.SECOND);
                        timeString = dateFormat.format(Double.valueOf(hourOfDay)) + ":" + dateFormat.format(Double.valueOf(minutes)) + ":"
                                + dateFormat.format(Double.valueOf(sec));
                        dateTime = dateString + " " + timeString;
                        Date time = null;
                        try {
                            time = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(timeString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String time12 = "";
                        if (time != null) {
                            time12 = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time);
                        }
                        timeView.setText(time12);
                    }
                }, hour, minute, false);
                timePickerDialog.show();
            }
        });
        // Date picker for reminder selection
        reminderDateView = findViewById(R.id.reminderDate);
        ImageButton reminderDateButton = findViewById(R.id.reminderCalender);
        reminderDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog myDatePickerDialog = new DatePickerDialog(EditorActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The reminder is kept as "yyyy-MM-dd" and saved as the entry's subtitle.
                        reminderDate = dateFormat.format(Double.valueOf(year)) + "-" + dateFormat.format(Double.valueOf(monthOfYear + 1))
                                + "-" + dateFormat.format(Double.valueOf(dayOfMonth));
                        String displayDate = DateFormatHelper.formatDateString(EditorActivity.this.getApplicationContext(), reminderDate);
                        reminderDateView.setText(displayDate);
                        removeReminderView.setVisibility(View.VISIBLE);
                        dateChanged = 0;
                    }
                }, year, month, day);
                myDatePickerDialog.show();
            }
        });
        nameView = findViewById(R.id.name_view);
        notesView = findViewById(R.id.notes);
        debitEdit = findViewById(R.id.debit_edit_text);
        debitEdit.requestFocus();
        creditEdit = findViewById(R.id.credit_edit_text);
        accountSpinner = findViewById(R.id.spinner);
        accountSpinner.setVisibility(View.GONE);

        searchView = new CollapsingSearchView(this);

        SwitchCompat switchBalance = findViewById(R.id.switchBalance);
        switchBalance.setVisibility(View.GONE);
        switchBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked switches to search mode: the spinner hides, the search item shows, and
                // the chosen account is cleared so a search suggestion must set it. Unchecked
                // returns to the spinner, with the account cleared until the spinner reports a
                // selection.
                if (isChecked) {
                    if (accountSpinner != null) {
                        if (accountSpinner.getVisibility() == View.VISIBLE)
                            accountSpinner.setVisibility(View.GONE);
                    }
                    if ( searchView != null) {
                        searchView.setVisibility(View.VISIBLE);
                    }
                    if (searchMenuItem != null) {
                        searchMenuItem.setVisible(true);
                    }
                    accountName = null;
                }else {
                    if (accountSpinner != null) {
                        accountSpinner.setVisibility(View.VISIBLE);
                    }
                    if ( searchMenuItem != null) {
                        searchMenuItem.setVisible(false);
                        searchMenuItem.collapseActionView();
                    }
                    searchView.setQuery("", false);
                    searchView.setVisibility(View.GONE);
                    nameView.setVisibility(View.GONE);
                    accountName = null;
                }
            }
        });
        // Examine the intent that was used to launch this activity,
        // in order to figure out if we're creating a new transaction or editing an existing one.
        editMode = 0;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String className = bundle.getString("Class");
            if (className != null) {
                int source = 2;
                // Maps the caller's Class extra to a mode: 0 edits an entry, 1 adds for a named
                // account, and 2 adds with an optional side preset (also used for
                // Add_Transaction). 3 settles a balance, and anything else becomes -1 and falls to
                // the default case.
                switch (className) {
                    case "TransactionActivity":
                        source = 0;
                        break;
                    case "AccountActivity":
                        source = 1;
                        break;
                    case "Add_Transaction":
                        break;
                    case "SettleAccount":
                        source = 3;
                        break;
                    default:
                        source = -1;
                        break;
                }
                switch (source) {
                    // from transactions list: display the current values in the editor
                    case 0: {
                        setTitle(getResources().getString(R.string.Edit_Transaction));
                        int mCurrentTransId = bundle.getInt("mCurrentTransId");
                        transactionIndex = mCurrentTransId;
                        // The entry's tag names its account, and pendingAccount is then taken from
                        // that account's note field.
                        currentTransaction = transactionRepository.fetchById(mCurrentTransId);
                        selectedName = currentTransaction.getTag();
                        currentAccount = accountRepository.getTransaction(selectedName);
                        currentAccount.getKind();
                        pendingAccount = currentAccount.getNote();
                        long transactionDate = currentTransaction.getTimestamp();
                        Date newDate = new Date(transactionDate);
                        SimpleDateFormat timeStampFormat =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        // dateTime, dateString and timeString all come from the stored timestamp,
                        // so saving without touching the pickers keeps the same moment.
                        dateTime = timeStampFormat.format(newDate);
                        SimpleDateFormat dateOnly =
                                new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault());
                        dateString = dateOnly.format(newDate);
                        dateView.setText(DateFormatHelper.formatDateString(EditorActivity.this, dateTime));
                        SimpleDateFormat timeOnly =
                                new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        timeString = timeOnly.format(newDate);
                        String timeDisplay;
                        timeDisplay = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(newDate);
                        timeView.setText(timeDisplay);
                        reminderDate = currentTransaction.getSubtitle();
                        debitAmount = currentTransaction.getAmount();
                        creditAmount = currentTransaction.getRate();
                        String accountMessage = currentTransaction.getCategory();
                        imageUriString = currentTransaction.getLabel();
                        nameView.setText(selectedName);
                        notesView.setText(accountMessage);
                        String newString = amountFormat.format(creditAmount);
                        String paidString = amountFormat.format(debitAmount);
                        // The debit field shows the stored rate and the credit field the stored
                        // amount, matching how validateAndSave reads them back.
                        debitEdit.setText(newString);
                        creditEdit.setText(paidString);
                        if (reminderDate != null) {
                            String displayDueDate = DateFormatHelper.formatDateString(this, reminderDate);
                            reminderDateView.setText(displayDueDate);
                            removeReminderView.setVisibility(View.VISIBLE);
                        }
                        // mode = 1 for editor mode
                        editMode = 1;
                        break;
                    }
                    case 1: {
                        // If data is passed from the accounts activity when new transaction is added
                        bundle.getInt("accountId");
                        pendingAccount = bundle.getString("accountName");
                        setTitle(getResources().getString(R.string.Add_Transaction));
                        break;
                    }
                    case 2: {
                        // Account name and entry side passed in
                        selectedName = bundle.getString("name");
                        // A "debit" side hides the credit field. A "credit" side hides the debit
                        // field and moves focus to the credit field.
                        String creditOrDebit = bundle.getString("creditOrDebit");
                        if (creditOrDebit != null) {
                            switch (creditOrDebit) {
                                case "debit":
                                    LinearLayout credit_layout = findViewById(R.id.credit_layout);
                                    credit_layout.setVisibility(View.GONE);
                                    break;
                                case "credit":
                                    LinearLayout debit_layout = findViewById(R.id.debit_layout);
                                    debit_layout.setVisibility(View.GONE);
                                    creditEdit.requestFocus();
                                    break;
                            }
                        }

                        currentAccount = accountRepository.getTransaction(selectedName);
                        currentAccount.getKind();
                        pendingAccount = selectedName;
                        setTitle(getResources().getString(R.string.Add_Transaction));
                        break;
                    }
                    case 3: {
                        // If data is passed from the account activity when settlement button is selected,
                        bundle.getInt("mCurrentTransId");
                        pendingAccount = bundle.getString("accountName");
                        // Prefills the side that brings the balance to zero. 250 fills the debit
                        // field, which parses as creditValue 250, so 250 - 250 = 0; -80 fills the
                        // credit field, which parses as debitValue 80, so -80 + 80 = 0. A zero
                        // balance fills the credit field with 0.00, which validateAndSave will not
                        // save.
                        double settleAmount = bundle.getDouble("accountBalance");
                        double absSettlement = Math.abs(settleAmount);
                        CurrencyFormatter.formatCurrency(settleAmount, this);
                        if (settleAmount > 0) { // that is account is receivable balance
                            String newString = amountFormat.format(absSettlement);
                            debitEdit.setText(newString);
                        } else { // settleAmount <= 0 that is account is payable balance
                            String paidString = amountFormat.format(absSettlement);
                            creditEdit.setText(paidString);
                        }
                        setTitle(getResources().getString(R.string.Add_Transaction));
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // An attachment loaded in edit mode is previewed immediately.
        if (imageUriString != null) {
            imageContainer.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(imageUriString);
            Glide.with(EditorActivity.this)
                    .load(uri)
                    .into(billImageView);
        }
        // A known account shows its name, picture and phone; "0" and empty both count as no phone.
        // Without an account, the balance is hidden and the account spinner with its mode switch
        // is offered instead.
        if (pendingAccount != null) {
            accountName = pendingAccount;
            nameView.setText(pendingAccount);
            currentAccount = accountRepository.getTransaction(pendingAccount);
            String image = currentAccount.getTitle();
            String phone = currentAccount.getCategory();
            accountImageView.setVisibility(View.VISIBLE);
            Uri accountImageUri = null;
            if (image != null) {
                accountImageUri = Uri.parse(image);
            }
            Glide.with(EditorActivity.this)
                    .load(accountImageUri)
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_accounts))
                    .into(accountImageView);
            TextView phoneView = findViewById(R.id.phoneNumber);
            if (TextUtils.isEmpty(phone) || phone.equals("0")) {
                phoneView.setText("");
            } else {
                phoneView.setText(phone);
            }
        } else {
            TextView openingBalanceView = findViewById(R.id.balance_text);
            openingBalanceView.setVisibility(View.GONE);
            openingBalanceView = findViewById(R.id.balance_textView);
            openingBalanceView.setVisibility(View.GONE);
            setTitle(getResources().getString(R.string.Add_Transaction));
            setupAccountSpinner();
            switchBalance.setVisibility(View.VISIBLE);
        }
        // EditText on touch listener
        notesView.setOnTouchListener(notesTouchListener);
        // Value change events to detect changed values
        debitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // We know that the user has edited, so it has been modified
                hasChanges = true;
            }
        });
        creditEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // We know that the user has edited, so it has been modified
                hasChanges = true;
            }
        });
        // The locale's decimal separator read here only decides the input type below.
        // validateAndSave drops any other character anyway.
        char c = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        // Restrict input to digits and separators
        debitEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        creditEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));

        // On one manufacturer's devices, when the decimal separator is a comma, both amount fields
        // switch to the phone input type.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase().equals ("samsung")) {
            if (Character.compare (c, ',') == 0) {
                // Phone keypad on Samsung devices when the decimal separator is a comma
                debitEdit.setInputType (InputType.TYPE_CLASS_PHONE);
                creditEdit.setInputType (InputType.TYPE_CLASS_PHONE);
            }
        }
        // Determine decimal symbol
        decimalSymbol = ".";
        // The symbol becomes a comma if the language is one of those listed, or if the stored or
        // detected country code is in the CommaSeparatorCountryCodes array; otherwise it stays a
        // dot. It only affects the calculator's decimal key.
        String language = Locale.getDefault().getLanguage();
        String[] commaLanguages = { "ru", "de", "fr", "es", "it", "pt", "in"};
        for ( String thislanguage : commaLanguages ) {
            if (language.equals(thislanguage)){
                decimalSymbol = ",";
                break;
            }
        }
        String countryCode = getSharedPreferences("countryCode", 0).getString("countryCode", CountryUtils.getCountryCode(EditorActivity.this));
        commaSeparatorCountryCodes = getResources().getStringArray((R.array.CommaSeparatorCountryCodes));
        for ( String code : commaSeparatorCountryCodes ) {
            if (countryCode != null && countryCode.equals(code)){
                decimalSymbol = ",";
                break;
            }
        }

        // Decide to show current balance
        if (spinnerMode == 0) {
            String balanceCaption;
            // Shows the stored balance before this entry, with the same advance or due wording the
            // share message uses.
            Transaction account = accountRepository.getTransaction(pendingAccount);
            double acc = account.getAmount();
            balanceCaption = CurrencyFormatter.formatCurrency(acc, this);
            // Color the current balance green if it is positive, red if it is negative
            TextView balanceView = findViewById(R.id.balance_text);
            if (acc > 0) {
                balanceView.setText(balanceCaption + " " + advanceLabel);
                balanceView.setTextColor(getResources().getColor(R.color.green));
            } else if (acc < 0) {
                balanceView.setText(balanceCaption + " " + dueLabel);
                balanceView.setTextColor(getResources().getColor(R.color.red));
            } else {
                balanceView.setText(balanceCaption);
                balanceView.setTextColor(getResources().getColor(R.color.balance_color));
            }
        }
        ImageButton microphoneButton = findViewById(R.id.microphone);
        // Starts free-form recognition in the device language, and speechLauncher puts the first
        // result into notes. On a device without a recognizer the tap does nothing.
        microphoneButton.setOnClickListener(view -> {
            Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            try {
                speechLauncher.launch(speechIntent);
            } catch(ActivityNotFoundException e) {
            }
        });
    }
    /**
     * Hides Delete for new entries and AddAccount when editing, and adds the account search item
     * whose suggestions come from filterAccounts. Picking a suggestion makes it the target account
     * and hides the spinner.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        // When editing, hide "AddAccount"; for a new transaction, hide "Delete".
        if (editMode == 1) {
            menu.findItem(R.id.AddAccount).setVisible(false);
        } else {
            menu.findItem(R.id.Delete).setVisible(false);
        }
        optionsMenu = menu;
        // Array of column names to display in the ListView
        String[] fromColumns = { "name" };
        SimpleCursorAdapter suggestionAdapter = new SimpleCursorAdapter(
                this,
                android.R.layout.simple_list_item_1,
                null,
                fromColumns, new int[]{android.R.id.text1},
                0
        );
        suggestionAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return filterAccounts(constraint.toString());
            }
        });
        // Added in code with id searchItemId so that onPrepareOptionsMenu can find it again; order
        // 107 places it after items with a lower order.
        searchMenuItem = menu.add(0, searchItemId, 107, getResources().getString(R.string.Name));
        searchMenuItem.setIcon(R.drawable.search_white);
        searchMenuItem.setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryRefinementEnabled(true);
        searchView.setQueryHint(getString(R.string.Name));
        searchView.setBackgroundColor(getResources().getColor(R.color.white_color));
        searchView.setIconifiedByDefault(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Use the query to search your data somehow set the adapter.
        searchView.setSuggestionsAdapter(suggestionAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int suggestCursor) {
                // Returning true reports the event as handled, so SearchView does not apply its
                // own suggestion handling.
                return true;
            }
            @Override
            public boolean onSuggestionClick(int suggestCursor) {
                accountName = null;
                // SearchView code
                Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(suggestCursor);
                selectedName = cursor.getString(1);
                searchView.setQuery(selectedName, false);
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(selectedName);
                accountName = selectedName;
                pendingAccount = selectedName;
                accountSpinner.setVisibility(View.GONE);
                return true;
            }
        });
        searchMenuItem.setActionView(searchView);
        return true;
    }
    @Override
    protected void onDestroy() {
        if (cursor != null)
            cursor.close();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // Respond to a click on the "AddAccount" menu option
        if (itemId == R.id.AddAccount) {
            Intent add_new = new Intent(this, AddActivity.class);
            startActivity(add_new);
            return true;
        }
        // Respond to a click on the "Delete" menu option
        if (itemId == R.id.Delete) {
            confirmDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Hides the search item every time the menu is prepared; the balance switch's checked handler
     * is what makes it visible again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        optionsMenu = menu;
        searchMenuItem = menu.findItem(searchItemId);
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
        return true;
    }
    /**
     * Restores the capture target and the pending step after recreation and previews the image.
     * imageState 1 tells the camera callback that the preview is already showing.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageUri = (Uri) savedInstanceState.getParcelable("file_uri");
        pendingAction = savedInstanceState.getString("pending_action");
        if (imageUri != null) {
            imageContainer.setVisibility(View.VISIBLE);
            Glide.with(EditorActivity.this)
                    .load(imageUri)
                    .into(billImageView);
            imageState = 1;
        }
    }
    /**
     * Rebuilds the spinner's account list on every resume once the spinner exists, so accounts
     * added in AddActivity appear; changeCursor closes the previous cursor.
     */
    @Override
    protected void onResume() {
        super.onResume();
        super.onResume();
        if (matrixCursor != null) {
            List<String> productNameList = accountRepository.getNames(businessName);
            String[] stringArray = productNameList.toArray(new String[productNameList.size()]);
            matrixCursor = new MatrixCursor(
                    new String[]{
                            "_id",
                            "name"
                    });
            for (int i = 0; i < stringArray.length; i++) {
                matrixCursor.addRow(new Object[]{
                        i,
                        stringArray[i]
                });
            }
            spinnerAdapter.changeCursor(matrixCursor);
        }
    }
    /**
     * Keeps imageUri and pendingAction through recreation while the camera, picker or permission
     * dialog is in front, so their callbacks still know the target and the next step.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("file_uri", imageUri);
        savedInstanceState.putString("pending_action", pendingAction);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
       return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
       return false;
    }
    /**
     * Clears the query whenever the action view collapses, so reopening search starts empty.
     */
    public static class CollapsingSearchView extends SearchView {
        public CollapsingSearchView(Context context) {
            super(context);
        }
        @Override
        public void onActionViewCollapsed() {
            setQuery("", false);
            super.onActionViewCollapsed();
        }
    }
    @Override
    public boolean onClose() {
        return false;
    }
    /**
     * Opens the Camera/Gallery choice popup. Each choice records pendingAction before starting the
     * permission flow that reads it.
     */
    public void openCamera (View view){
        folderUriString = EditorActivity.this.getSharedPreferences("folderUri", 0).getString("folderUri", null);
        PopupMenu popup;
        Context wrapper = new ContextThemeWrapper(getApplicationContext(),
                R.style.popupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.picture_menu, popup.getMenu());
        // Force icons to show in the popup menu
        try {
            // Uses reflection on the popup's internal helper. If that member is absent, the
            // exception is logged and the menu shows without icons.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.show();
        // Registering Popup menu with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int i = item.getItemId();
                if (i == R.id.Camera) {
                    pendingAction = "camera";
                    launchCamera();

                } else if (i == R.id.Gallery) {
                    pendingAction = "gallery";
                    requestImageGallery();
                }
                return true;
            }
        });
    }
    /**
     * On M and later the capture starts from onPermissionsResult once camera and storage
     * permissions are granted. Earlier versions create the target and start the camera directly.
     */
    public void launchCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionLauncher.launch(new String[] {Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            imageUri = createImageUri(1);
            cameraLauncher.launch(imageUri);
        }
    }
    public void showToast (String str){
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
    /**
     * After confirmation, clears both the new and the stored attachment references. The file
     * itself is left in place, and the entry loses its attachment on the next save.
     */
    public void removeImage (View view){
        AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        deleteBuilder.setMessage(getResources().getString(R.string.sure));
        deleteBuilder.setPositiveButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                imageUri = null;
                imageUriString = null;
                imageContainer.setVisibility(View.GONE);
            }
        });
        deleteBuilder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog deleteDialog = deleteBuilder.create();
        deleteDialog.show();
    }
    /**
     * After removal, an empty string rather than null is what gets saved as the reminder.
     */
    public void removeReminder(View view) {
        reminderDate = "";

        reminderDateView.setText("");
        if (removeReminderView.getVisibility() == View.VISIBLE)
            removeReminderView.setVisibility(View.GONE);
    }
    public void saveAccount(View view) {
        validateAndSave();
    }
    /**
     * The account check runs before the flag is set, so leaving for AddActivity never leaves the
     * flag set. With an account chosen, the flag makes saveTransaction open the share sheet after
     * saving.
     */
    public void saveAndSend(View view) {
        if (TextUtils.isEmpty(accountName)) {
            showToast((getResources().getString(R.string.account_name_required)));
            // Go to add new account
            Intent intent = new Intent(this, AddActivity.class);
            Bundle bundle = new Bundle();
            String name = "Transfer";
            bundle.putString("Class", name);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            saveAndSendFlag = 1;
            validateAndSave();
        }
    }
    /**
     * Sets the step so the permission or folder result ends in showBillImage.
     */
    public void showBill(View view) {
        pendingAction = "showBill";
        requestStoragePermission();
    }
}
