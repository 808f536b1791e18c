/*
 * Lets the user record one ledger entry for a named account: a credit and/or debit amount, a date
 * and time, an optional due date, a description and an image or PDF attachment. The entry can then
 * be saved, copied, deleted or shared. onCreate reads the intent extras to pick a mode: edit mode
 * loads an existing entry by id, settle mode prefills an amount from a passed balance, and with
 * neither a new entry is built. The date and time widgets keep the shared fields date, time,
 * dateTime and dueDate current. validateAndSave parses the amount fields into creditAmount and
 * debitAmount, and saveTransaction reads all of these fields. Attachments pass through a
 * permission request, an optional folder picker and a picker launcher, with pickerType and fileUri
 * carried between those callbacks and across recreation.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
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
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.objecthunter.exp4j.ExpressionBuilder;
import app.databinding.EditActivityBinding;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.NoteDetails;
import app.ledger.Transaction;
import androidx.documentfile.provider.DocumentFile;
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
import java.lang.reflect.Method;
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

/**
 * Screen for adding, editing, copying, deleting and sharing one ledger entry (NoteDetails) against an
 * account (Transaction). Credit adds to the account balance and debit subtracts from it. Every
 * save, copy and delete here changes the balance by that rule before handing it to the view model.
 */
public class EditActivity extends LocalizedActivity {

    private static DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /**
     * Created only by loadBannerAd and null whenever no banner was requested, which is why
     * onPause, onResume and onDestroy check it before forwarding the lifecycle call.
     */
    private AdView adView;

    /**
     * Inflated in onCreate; every other method reaches its views through it, so no handler that
     * touches views can run before onCreate has set it.
     */
    private EditActivityBinding binding;


    /**
     * Target of the attachment being made. createOutputUri sets it before a picker launches, and
     * the picker callbacks may replace it. It is saved and restored across recreation, cleared on
     * cancel or delete, and copied into attachmentUriString by saveTransaction whenever it is not
     * null.
     */
    private Uri fileUri;
    /**
     * Uri of the share card image that ViewCaptureUtil writes; reset to null each time the share
     * sheet is built and filled again on each share tap that captures the card.
     */
    private Uri shareFileUri;

    /**
     * Absolute path of the file createImageFile named last; the camera callback below Q reads it
     * to find the photo the camera wrote.
     */
    private String filePath;
    /**
     * Name tapped in the account picker outside copy mode; saveTransaction compares it with
     * accountName to choose between updating the entry in place and moving it to another account.
     */
    private String selectedAccount;

    /**
     * 1 once an account was tapped in the picker outside copy mode. With 1, back closes without
     * the discard prompt, saveTransaction takes its account-choice path, and neither the end of a
     * save nor the share sheet closes the screen.
     */
    private int accountSelected = 0;

    /**
     * Wording chosen in onCreate from the crdrOrPaRe preference and used by the share text and
     * card; advanceLabel tags a positive balance and dueLabel a negative one.
     */
    private String paidLabel;
    private String receivedLabel;
    private String dueLabel;
    private String advanceLabel;

    /**
     * Time as HH:mm:ss, each part zero padded to two digits; joined with date into dateTime
     * whenever either changes.
     */
    private String time;
    /**
     * The yyyy-MM-dd HH:mm:ss text that saveTransaction parses into the entry's timestamp and
     * stores as its title.
     */
    private String dateTime;
    /**
     * Which attachment flow is under way: camera, gallery or pdf. It is set before the permission
     * and folder steps so that their callbacks resume the right launcher, and any other value
     * makes them call showAttachment instead.
     */
    private String pickerType;
    /**
     * Due date as yyyy-MM-dd; null for a new entry until one is picked, and the empty string after
     * clearDueDate, which is what then gets stored.
     */
    private String dueDate;


    /**
     * Entry date as yyyy-MM-dd, kept apart from dateTime so the day buttons and the date picker
     * can rebuild dateTime with the current time.
     */
    private String date;

    /**
     * Account the entry is booked to, taken from the loaded entry, the settle extras or the
     * picker, the picker counting only when no entry was loaded. Empty or null makes
     * validateAndSave open the picker instead of saving.
     */
    private String accountName;
    /**
     * Business read from preferences; stored in each saved entry's note and used to scope the
     * description suggestions and the account list.
     */
    private String businessName;
    /**
     * The account balance formatted before this save changed it; set by saveTransaction and
     * printed as the opening balance in the share text when shareMode is 0.
     */
    private String openingBalanceText;

    /**
     * Parsed by validateAndSave and rounded to the currency's fraction digits; a failed parse
     * leaves the previous value in place.
     */
    private double creditAmount;
    private double debitAmount;
    /**
     * The loaded entry's amounts. When editing they are taken back out of the account balance
     * before the new amounts are applied.
     */
    private double originalCredit;
    private double originalDebit;
    /**
     * Persisted tree uri of the document folder the user chose; each flow reads it again from
     * preferences instead of trusting this copy.
     */
    private String folderUriString;
    private int transactionId = -1;
    private int editState;
    /**
     * 1 when an existing entry was loaded; it picks the share text variant that leaves out the
     * opening balance. deleteTransaction sets it back to 0.
     */
    private int shareMode;
    /**
     * 1 while the account picker is open for a copy, so a tap copies the entry to that account
     * instead of reassigning it; cleared after the copy.
     */
    private int copyMode;


    /**
     * Both are created in onCreate. transactionViewModel finds accounts (Transaction) by name, and
     * accountViewModel reads entries (NoteDetails) by id and takes an entry together with its
     * account for insert, update and delete.
     */
    private TransactionViewModel transactionViewModel;
    private EntryViewModel accountViewModel;

    /**
     * currentTransaction is non-null only in edit mode, and that is how saveTransaction tells an
     * update from a new entry; currentAccount is also set at creation whenever accountName is
     * known.
     */
    private NoteDetails currentTransaction;
    private Transaction currentAccount;

    /**
     * Set to 1 by saveTransfer so that the save ends by opening the share sheet instead of closing
     * the screen; reset once the sheet is shown.
     */
    private int settleAfterSave = 0;

    /**
     * Filled from the timeFormat preference: the exact text 12 hour gives hh:mm a display and a
     * 12-hour picker, any other value HH:mm and a 24-hour picker.
     */
    private boolean use24Hour;
    private String timeFormat;
    /**
     * 1 after onRestoreInstanceState found a fileUri; the camera callback then skips work already
     * done for the restored file and sets it back to 0.
     */
    private int restoredFile;
    private String[] commaCountryCodes;
    /**
     * Uri text of the saved attachment. It is read from the loaded entry, cleared when a new file
     * is picked or the attachment is deleted, and overwritten from fileUri at save time.
     */
    private String attachmentUriString = null;
    /**
     * Holds the last non-empty description; an emptied field keeps the earlier value, so clearing
     * the text does not clear a stored description.
     */
    private String description = null;

    /**
     * Plain two-decimal format for the amounts prefilled in settle mode; as a DecimalFormat built
     * from a pattern it uses the default locale's symbols.
     */
    DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Set by typing in either amount field or by touching the description; handleBack then asks
     * before discarding.
     */
    private boolean inputChanged = false;
    /**
     * Id of the loaded entry from the mCurrentTransId extra, -1 when none; the copy methods and
     * showAttachment fetch the entry by it.
     */
    private int selectedPosition = -1;


    /**
     * Copies a gallery image into the attachment. The caller must have set fileUri with
     * createOutputUri before launching, because from Q the bytes are written there. The image is
     * sampled down by a power of two, scaled so its longer side is 1000 px, written as PNG and
     * shown as the preview.
     */
    ActivityResultLauncher<String> imagePicker = registerForActivityResult(new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {

                @Override
                public void onActivityResult(Uri result) {
                    if (result != null) {
                        Bitmap bitmap = null;

                        Bitmap new_bitmap;
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inJustDecodeBounds = true;
                        try {
                            // Bounds-only pass: with inJustDecodeBounds no pixels are allocated
                            // and only outWidth and outHeight are filled, so the sample size can
                            // be chosen before the real decode.
                            BitmapFactory.decodeStream(getContentResolver().openInputStream(result), null, o);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        int width_tmp = o.outWidth, height_tmp = o.outHeight;
                        int scale = 1;

                        // Halves while the next halving stays at least 300 wide and 400 high.
                        // Example: 2400x3200 halves to 1200x1600, 600x800 and 300x400, and stops
                        // there because 150 is below 300, giving scale 8. A zero size stops at
                        // once with scale 1.
                        while (true) {
                            if (width_tmp / 2 < 300 || height_tmp / 2 < 400) {
                                break;
                            }
                            width_tmp /= 2;
                            height_tmp /= 2;
                            scale *= 2;
                        }

                        // decode with inSampleSize
                        BitmapFactory.Options o2 = new BitmapFactory.Options();
                        o2.inSampleSize = scale;
                        try {
                            // A second stream is opened because the bounds pass consumed the
                            // first; this decode returns the sampled bitmap, or null if it cannot
                            // be decoded.
                            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(result), null, o2);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (bitmap != null) {

                            // scaleBitmap also enlarges: the 300x400 sample from the loop example
                            // becomes 750x1000.
                            new_bitmap = scaleBitmap(bitmap, 1000);

                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
                            String date = df.format(new Date());

                            // From Q the PNG goes into the document createOutputUri already made
                            // in the chosen folder. Below Q a new timestamped file is written
                            // under the app folder of external storage, and fileUri is replaced
                            // with that file's FileProvider uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                OutputStream out = null;
                                try {
                                    out = getContentResolver().openOutputStream(fileUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                try {

                                    // If opening the stream failed, out is null and compress
                                    // throws NullPointerException; catching it reports the error
                                    // and returns before the preview is shown.
                                    new_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                } catch (NullPointerException e) {
                                    Toast.makeText(EditActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        Toast.makeText(EditActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();

                                    }
                                }

                            } else {
                                File externalStorageDirectory = Environment.getExternalStorageDirectory();

                                File file = new File(externalStorageDirectory.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));
                                File file2 = null;
                                if (!file.isDirectory()) {
                                    file.mkdirs();
                                }
                                file2 = new File(file, date + ".png");
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                                    new_bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                    new_bitmap.recycle();
                                } catch (Exception e) {
                                    Toast.makeText(EditActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                }
                                // The authority string has to match the FileProvider the app
                                // declares; the pdf flow builds the same text from the package
                                // name.
                                fileUri = FileProvider.getUriForFile(EditActivity.this, "creditdebit.creditdebit.provider", file2);

                            }

                            binding.dateFrame.setVisibility(View.VISIBLE);

                            Glide.with(EditActivity.this).load(fileUri).into(binding.iconImage);
                            // Marks the saved attachment as replaced so the preview tap, which
                            // reads attachmentUriString, does nothing until saving;
                            // saveTransaction stores fileUri.
                            attachmentUriString = null;

                        } else {
                            Toast.makeText(EditActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A cancelled pick drops the target, so a later save keeps the earlier
                        // attachmentUriString.
                        fileUri = null;
                    }

                }
            });

    /**
     * Handles the photo the camera wrote into fileUri. From Q it decodes the photo, writes a
     * shrunk PNG as a new document in the saved folder, deletes the camera's document and moves
     * fileUri to the new one. Below Q it rewrites the file at filePath with the scaled PNG. A
     * failed or cancelled capture clears fileUri.
     */
    ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean success) {
                    Bitmap bitmap = null;
                    Bitmap new_bitmap = null;
                    if (success) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            OutputStream out = null;
                            // After a restore, onRestoreInstanceState already loaded this preview,
                            // so it is not loaded a second time here.
                            if (restoredFile != 1) {
                                binding.dateFrame.setVisibility(View.VISIBLE);
                                Glide.with(EditActivity.this).load(fileUri).into(binding.iconImage);
                            }
                            filePath = fileUri.getPath();
                            BitmapFactory.Options o = new BitmapFactory.Options();
                            o.inJustDecodeBounds = true;
                            try {
                                BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri), null, o);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Same halving as the gallery flow with a larger floor of 800x1000.
                            // Example: 4000x3000 halves once to 2000x1500 and stops because 750 is
                            // below 1000, giving scale 2.
                            int width_tmp = o.outWidth, height_tmp = o.outHeight;
                            int scale = 1;
                            while (true) {
                                if (width_tmp / 2 < 800 || height_tmp / 2 < 1000) {
                                    break;
                                }
                                width_tmp /= 2;
                                height_tmp /= 2;
                                scale *= 2;
                            }
                            // decode with inSampleSize
                            BitmapFactory.Options o2 = new BitmapFactory.Options();
                            o2.inSampleSize = scale;
                            ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), fileUri);
                            try {
                                bitmap = ImageDecoder.decodeBitmap(source);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri), null, o2);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
                            String date = df.format(new Date());

                            // The folder uri must already be stored, which the folder picker does
                            // before launching the camera; the shrunk copy is created as a
                            // separate document beside the camera's one.
                            String folderUriString = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);
                            Uri folderUri = Uri.parse(folderUriString);
                            DocumentFile tree = DocumentFile.fromTreeUri(EditActivity.this, folderUri);
                            DocumentFile newFile = null;
                            if (tree != null) {
                                // Named by the yyyy-MM-dd_HH:mm:ss timestamp; createFile returns
                                // null if the document cannot be created, and the stream below
                                // then stays null.
                                newFile = tree.createFile("image/png", date);
                            }

                            try {
                                if (newFile != null) {
                                    out = getContentResolver().openOutputStream(newFile.getUri());
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                new_bitmap = scaleBitmap(bitmap, 1000);
                                try {
                                    new_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                } catch (NullPointerException e) {
                                    Toast.makeText(EditActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // Removes the camera's full-size document now that the shrunk
                                    // copy exists, so only one file remains for the entry.
                                    DocumentsContract.deleteDocument(getContentResolver(), fileUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (newFile != null) {
                                    fileUri = newFile.getUri();
                                }
                                binding.dateFrame.setVisibility(View.VISIBLE);
                                Glide.with(EditActivity.this).load(fileUri).into(binding.iconImage);
                            } else {
                                Toast.makeText(EditActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                            }

                        } else {// below api29

                            // restoredFile 1 skips the whole rewrite after recreation; either way
                            // the flag is cleared below.
                            if (restoredFile != 1) {
                                final File image_file = new File(filePath);
                                if (image_file.exists()) {
                                    binding.dateFrame.setVisibility(View.VISIBLE);

                                    Glide.with(EditActivity.this).load(image_file).into(binding.iconImage);
                                    filePath = attachmentUriString;
                                }
                                // create bitmap from saved image file
                                bitmap = BitmapFactory.decodeFile(image_file.getPath());

                                if (bitmap != null) {
                                    new_bitmap = scaleBitmap(bitmap, 1000);
                                    ByteArrayOutputStream saveBitmapStream = new ByteArrayOutputStream();
                                    try {
                                        new_bitmap.compress(Bitmap.CompressFormat.PNG, 100, saveBitmapStream);
                                    } catch (NullPointerException e) {
                                        Toast.makeText(EditActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    File newImage = createImageFile(1);

                                    try {
                                        newImage.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    OutputStream out = null;
                                    try {
                                        // The scaled PNG bytes overwrite the original photo file
                                        // rather than going to a separate file.
                                        out = new FileOutputStream(image_file);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        out.write(saveBitmapStream.toByteArray());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    final File imageFile = new File(filePath);
                                    imageFile.delete();
                                } else {
                                    Toast.makeText(EditActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Cleared so the next capture takes the normal preview path.
                            restoredFile = 0;
                        }

                        restoredFile = 0;

                    } else {

                        fileUri = null;

                    }
                }
            });

    /**
     * Copies a picked PDF byte for byte in 1024-byte chunks. From Q the target is the document
     * fileUri already points at. Below Q a file named by a yyyy-MM-dd HH:mm:ss timestamp plus .pdf
     * is written under the app folder, and fileUri becomes its FileProvider uri.
     */
    ActivityResultLauncher<String> pdfLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri result) {
                    if (result != null) {

                        InputStream in = null;
                        OutputStream out = null;

                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String date = df.format(new Date());
                        String pdfFileName = date + ".pdf";

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            try {
                                in = getContentResolver().openInputStream(result);
                                out = getContentResolver().openOutputStream(fileUri);
                                byte[] buf = new byte[1024];
                                int len;
                                // read returns -1 at end of stream, which ends the loop; each pass
                                // writes only the len bytes actually read, so the last partial
                                // chunk is not padded.
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }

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
                            File externalStorageDirectory = Environment.getExternalStorageDirectory();

                            File file = new File(externalStorageDirectory.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));
                            File file2 = null;
                            if (!file.isDirectory()) {
                                file.mkdirs();
                            }
                            file2 = new File(file, pdfFileName);

                            try {
                                in = getContentResolver().openInputStream(result);
                                out = new FileOutputStream(file2);
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                                out.flush();
                                out.close();
                                in.close();
                            } catch (IOException e) {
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
                            // The authority is the package name plus .provider, the same value the
                            // image flows write literally.
                            fileUri = FileProvider.getUriForFile(
                                    EditActivity.this,
                                    getApplicationContext().getPackageName()
                                            + ".provider", file2);
                            Toast.makeText(EditActivity.this, file2.getName(), Toast.LENGTH_SHORT).show();
                        }
                        // Only the frame is shown; no preview image is loaded for a PDF, and
                        // clearing attachmentUriString means saveTransaction stores fileUri.
                        binding.dateFrame.setVisibility(View.VISIBLE);
                        attachmentUriString = null;

                    } else {
                        // A cancelled pick is reported as a file error and leaves no target, so
                        // saving keeps the earlier attachment string.
                        Toast.makeText(EditActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                        fileUri = null;
                    }
                }
            });

    /**
     * handles folder picker result for api29 and api33
     */
    ActivityResultLauncher<Intent> folderPicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent resultData = result.getData();
                        Uri uri = null;
                        if (resultData != null) {
                            uri = resultData.getData();
                        }
                        if (uri != null) {
                            //take persistable uri permission
                            int grantedUriPermissions = resultData.getFlags() &
                                    (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The mask keeps only the read and write grants the result carries,
                            // because takePersistableUriPermission accepts only those two flags.
                            getContentResolver().takePersistableUriPermission(uri, grantedUriPermissions);
                            //persist uri for future use
                            SharedPreferences saveFolderUri = getSharedPreferences("folderUri", MODE_PRIVATE);
                            SharedPreferences.Editor editor = saveFolderUri.edit();
                            String uriString = uri.toString();
                            editor.putString("folderUri", uriString);
                            editor.apply();
                            // Resumes the flow that needed the folder, creating the target in the
                            // newly chosen folder first. Image targets use type 1, and pdf uses
                            // 10, which createOutputUri treats like any value other than 1.
                            if (pickerType.equals("gallery")) {
                                fileUri = createOutputUri(1);
                                imagePicker.launch("image/*");
                            } else if (pickerType.equals("camera")) {
                                fileUri = createOutputUri(1);
                                cameraLauncher.launch(fileUri);
                            } else if (pickerType.equals("pdf")) {
                                fileUri = createOutputUri(10);
                                pdfLauncher.launch("application/pdf");
                            } else {
                                showAttachment();
                            }
                        }
                    }
                }
            });

    /**
     * Used for the camera below Tiramisu and for gallery and pdf below Tiramisu;
     * onPermissionsResult reads pickerType to continue.
     */
    final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> onPermissionsResult(result)
    );

    /**
     * handles the folder picker result of the pdf flow on api33
     */
    ActivityResultLauncher<Intent> folderPickerApi33 = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent resultData = result.getData();
                        Uri uri = resultData.getData();
                        if (uri != null) {
                            //take persistable uri permission
                            int grantedUriPermissions = resultData.getFlags() &
                                    (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            getContentResolver().takePersistableUriPermission(uri, grantedUriPermissions);
                            //persist uri for future use
                            SharedPreferences.Editor editor = getSharedPreferences("folderUri", MODE_PRIVATE).edit();
                            editor.putString("folderUri", uri.toString());
                            editor.apply();
                            // The target is created as a PDF before pickerType is checked, so the
                            // showAttachment branch still leaves an empty document behind.
                            fileUri = createOutputUri(10);
                            if (pickerType.equals("pdf")) {
                                pdfLauncher.launch("application/pdf");
                            } else {
                                showAttachment();
                            }
                        }
                    }
                }
            });

    /**
     * puts the recognized speech into the description field
     */
    ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        ArrayList<String> speechResults = result.getData()
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        if (speechResults != null) {
                            // Only the first recognition result is used, and it replaces the
                            // description rather than being appended to it.
                            binding.categoryInput.setText(speechResults.get(0));
                        }
                    }
                }
            });

    /**
     * permissions callback for android13
     */
    ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    folderUriString = getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);
                    try {
                        // An empty or unusable stored folder sends the user to the folder picker,
                        // whose callback continues the camera flow; otherwise the target document
                        // is created now and handed to the camera. A SecurityException, as when
                        // access to the stored folder is gone, shows two messages instead.
                        if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                            Intent permissionIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            int grantedUriPermissions = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                            permissionIntent.addFlags(grantedUriPermissions);
                            folderPicker.launch(permissionIntent);
                        } else {
                            fileUri = createOutputUri(1);//using for camera flow
                            cameraLauncher.launch(fileUri);
                        }
                    } catch (SecurityException e) {
                        Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                        Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                    }
                }
            });


    /**
     * From Tiramisu only the camera permission is asked for, since files go through the document
     * folder. Earlier versions also ask for the storage permissions and continue in
     * onPermissionsResult with the pickerType set by openCamera.
     */
    public void requestCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            permissionLauncher.launch(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }

    /**
     * Offers copying into the same account or into another one. The second choice sets copyMode so
     * that the picker's tap calls addTransactionForAccount, and clears accountSelected so the tap
     * is not taken as a reassignment.
     */
    public void showCopyOptions() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.copy));

        builder.setCancelable(true);

        String[] options = {getResources().getString(R.string.same_account), getResources().getString(R.string.different_account)};


        builder.setItems(options, new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                switch (which) {

                    case 0:
                        copyToSameAccount();
                        dialog.dismiss();
                        break;

                    case 1:
                        copyMode = 1;
                        accountSelected = 0;
                        showAccountPicker();
                        dialog.dismiss();
                        break;


                }
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Passed to the binding as its viewModel; each method forwards a view click to the activity
     * method that does the work.
     */
    public class ClickHandler {
        Context context;

        public ClickHandler(Context c) {
            this.context = c;

        }

        public void onCameraClick(View v) {

            openCamera(v);


        }

        public void onCalculatorClick(View v) {
            // Fills nameInputLayout, the field onCreate hints with the credit wording.
            showCalculator(binding.nameInputLayout.getEditText());

        }

        public void onCalculatorCreditClick(View v) {
            // Fills amountInputLayout, the field onCreate hints with the debit wording.
            showCalculator(binding.amountInputLayout.getEditText());

        }

        public void onSaveTransferClick(View v) {

            saveTransfer();
        }

        public void onNextDayClick(View v) {
            incrementDate();
        }

        public void onPreviousDayClick(View v) {
            decrementDate();
        }

        public void onAttachClick(View v) {
            confirmDeleteAttachment();
        }

        public void onClearDueDateClick(View v) {
            clearDueDate();
        }


        public void onSaveClick(View v) {
            validateAndSave();
        }


    }

    /**
     * From Tiramisu no runtime permission is asked for: the stored folder is checked, then either
     * the folder picker or the gallery opens. Earlier versions request the storage permissions and
     * continue in onPermissionsResult, which reads pickerType, so openCamera sets it before
     * calling here.
     */
    public void launchImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            folderUriString = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                    Intent permissionIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    int grantedUriPermissions = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                    permissionIntent.addFlags(grantedUriPermissions);
                    folderPicker.launch(permissionIntent);
                } else {
                    this.fileUri = createOutputUri(1);
                    imagePicker.launch("image/*");
                }
            } catch (SecurityException e) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        } else {
            permissionLauncher.launch(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }

    /**
     * Without an account the user is sent to AddActivity with Class Transfer and this screen
     * closes, so the typed amounts are dropped; otherwise the save is flagged to end in the share
     * sheet.
     */
    public void saveTransfer() {

        if (TextUtils.isEmpty(accountName)) {
            showToast(getResources().getString(R.string.account_name_required));
            Intent intent = (new Intent(this, AddActivity.class));
            Bundle extras = new Bundle();
            extras.putString("Class", "Transfer");
            intent.putExtras(extras);
            startActivity(intent);
            finish();

        } else {
            settleAfterSave = 1;
            validateAndSave();

        }
    }

    /**
     * Continues a flow after the permission dialog. Any denied entry stops it with a message,
     * except write storage from R on, which is always reported denied there, and an empty map
     * counts as granted. From Q on a document folder is still needed; below Q files go straight
     * to external storage.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {
        boolean allPermissionsGranted = true;
        for (Map.Entry<String, Boolean> x : result.entrySet()) {
            if (!x.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(x.getKey()))) {
                allPermissionsGranted = false;
                break;
            }
        }
        if (allPermissionsGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                folderUriString = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                        Intent permissionIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        int grantedUriPermissions = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                        permissionIntent.addFlags(grantedUriPermissions);
                        folderPicker.launch(permissionIntent);
                    } else {
                        if (pickerType.equals("gallery")) {
                            this.fileUri = createOutputUri(1);
                            imagePicker.launch("image/*");
                        } else if (pickerType.equals("camera")) {
                            this.fileUri = createOutputUri(1);
                            cameraLauncher.launch(fileUri);
                        } else if (pickerType.equals("pdf")) {
                            this.fileUri = createOutputUri(10);
                            pdfLauncher.launch("application/pdf");
                        }  else {
                            showAttachment();
                        }
                    }
                } catch (SecurityException e) {
                    Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Below Q no folder is needed: createOutputUri returns a FileProvider uri for a
                // new path in the app folder of external storage.
                if (pickerType.equals("gallery")) {
                    this.fileUri = createOutputUri(1);
                    imagePicker.launch("image/*");
                } else if (pickerType.equals("camera")) {
                    this.fileUri = createOutputUri(1);
                    cameraLauncher.launch(fileUri);
                } else if (pickerType.equals("pdf")) {
                    this.fileUri = createOutputUri(10);
                    pdfLauncher.launch("application/pdf");
                }  else {
                    showAttachment();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same as launchImagePicker, except that a missing folder goes to folderPickerApi33, which
     * makes a PDF target before continuing.
     */
    public void launchPdfPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            folderUriString = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                    Intent permissionIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    int grantedUriPermissions = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
                    permissionIntent.addFlags(grantedUriPermissions);
                    folderPickerApi33.launch(permissionIntent);
                } else {

                    fileUri = createOutputUri(10);
                    pdfLauncher.launch("application/pdf");
                }
            } catch (SecurityException e) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }

        } else {
            permissionLauncher.launch(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }

    /**
     * adds new transaction to same account
     */
    public void copyToSameAccount() {
        // The entry is fetched again from storage by id, so the copy carries the saved values, not
        // edits still unsaved on screen; an unknown id does nothing.
        NoteDetails currentRecord = accountViewModel.fetchById(selectedPosition);
        if (currentRecord == null) {
            return;
        }
        String selectedAccount = currentRecord.getTag();
        double credit = currentRecord.getAmount();
        double debit = currentRecord.getRate();
        String dueDate = currentRecord.getSubtitle();
        String description = currentRecord.getCategory();
        String businessName = currentRecord.getNote();
        String attachmentFile = currentRecord.getLabel();
        // The account is found by the entry's tag, and that tag is also written into the copy. The
        // copy's date and time are the current moment, not the original's.
        Transaction currentAcc = transactionViewModel.getTransaction(selectedAccount);
        int copyEntryType = currentAcc.getKind();
        double giveAccountBalance = currentAcc.getAmount();
        String previousBalance = CurrencyDisplayHelper.formatCurrency(giveAccountBalance, this);
        // Credit adds and debit subtracts: balance 100 with credit 0 and debit 40 gives 60. The
        // account carries the new balance into insertEntryAndUpdateParty.
        double newAccountBalance = giveAccountBalance + credit - debit;
        currentAcc.setAmount(newAccountBalance);
        // Each part is zero padded to two digits, so month index 0 becomes 01; the year keeps all
        // its digits because the pattern only sets a minimum width.
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        df.setRoundingMode(RoundingMode.DOWN);
        String dateToday = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1))
                + "-" + df.format(Double.valueOf(day));
        Calendar currentTime = Calendar.getInstance();
        // Extract individual components
        int hours = currentTime.get(Calendar.HOUR_OF_DAY);
        int minutes = currentTime.get(Calendar.MINUTE);
        int seconds = currentTime.get(Calendar.SECOND);
        String giveTime = df.format(Double.valueOf(hours)) + ":" + df.format(Double.valueOf(minutes))
                + ":" + df.format(Double.valueOf(seconds));
        String dateTime = dateToday + " " + giveTime;
        // Parse the string to obtain a Date instance
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date myDate = null;
        try {
            // Parsing the text back gives the millis for the timestamp; if parsing failed the
            // timestamp stays 0 while the title keeps the text.
            myDate = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestampValue = 0;
        if (myDate != null) {
            timestampValue = myDate.getTime();
        }
        final NoteDetails myTransaction = new NoteDetails();
        myTransaction.setTag(selectedAccount);
        myTransaction.setAmount(credit);
        myTransaction.setRate(debit);
        myTransaction.setTitle(dateTime);
        myTransaction.setTimestamp(timestampValue);
        myTransaction.setNote(businessName);
        myTransaction.setLabel(attachmentFile);
        myTransaction.setSubtitle(dueDate);
        myTransaction.setCategory(description);
        // A zero result counts as failure: no message is shown and the screen stays open.
        int addNewTransaction = accountViewModel.insertEntryAndUpdateParty(myTransaction, currentAcc);
        if (addNewTransaction != 0) {
            showToast(getResources().getString(R.string.Transaction_Added));
            finish();
        }
    }

    public void showSuggestions() {

        // Suggestions come from fetchNarrationsForBusiness for the current business and are rebuilt on every touch
        // of the description field.
        List<String> userSuggestions = accountViewModel.fetchNarrationsForBusiness(businessName);


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                userSuggestions);
        binding.categoryInput.setAdapter(adapter);
        binding.categoryInput.setThreshold(1); // Start showing suggestions after the first character

        // A picked suggestion replaces the whole field text.
        binding.categoryInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                String selection = (String) a.getItemAtPosition(position);
                binding.categoryInput.setText(selection);

            }
        });
    }

    /**
     * moves the date forward by one day
     */
    public void incrementDate() {
        // Only the yyyy-MM-dd start of dateTime is read; DateFormat.parse ignores the trailing
        // time text.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date myDate = null;
        try {
            myDate = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault()); // creates calendar
        c.setTime(myDate); // sets calendar time/date
        // Calendar.add carries over month and year ends, so the last day of a month moves to the
        // first of the next.
        c.add(Calendar.DATE, 1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        date = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1)) +
                "-" + df.format(Double.valueOf(day));
        // The chosen time is kept; only the date part of dateTime changes, and the saved timestamp
        // follows on the next save.
        dateTime = date + " " + time;
        String newDate = DateFormatHelper.formatDateString(EditActivity.this, date);
        binding.nameText.setText(newDate);
        editState = 0;
    }

    /**
     * moves the date back by one day
     */
    public void decrementDate() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date myDate = null;
        try {
            myDate = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance(Locale.getDefault()); // creates calendar
        c.setTime(myDate); // sets calendar time/date
        // Going back from the first day of a month lands on the last day of the previous one,
        // across years as well.
        c.add(Calendar.DATE, -1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        date = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1)) +
                "-" + df.format(Double.valueOf(day));
        dateTime = date + " " + time;
        String newDate = DateFormatHelper.formatDateString(EditActivity.this, date);
        binding.nameText.setText(newDate);
        editState = 0;
    }

    /**
     * helper method to save scaled bitmaps
     */
    public Bitmap scaleBitmap(Bitmap bm, int maxImageSize) {
        float ratio = (float) bm.getWidth() / (float) bm.getHeight();
        int width = maxImageSize;
        int height = maxImageSize;
        if (ratio > 1) {
            width = maxImageSize;
            height = (int) (width / ratio);
        } else {
            height = maxImageSize;
            width = (int) (height * ratio);
        }
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /**
     * creates a timestamped png or pdf file in the app folder of external storage
     */
    private File createImageFile(int fileType) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(R.string.creditdebit));
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        // The name has one-second resolution, so two calls within the same second name the same
        // file.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
        File file;
        if (fileType == 1) {
            file = new File(folder.getPath() + File.separator + timeStamp + ".png");
            filePath = file.getAbsolutePath();
        } else {
            file = new File(folder.getPath() + File.separator + timeStamp + ".pdf");
            filePath = file.getAbsolutePath();
        }
        return file;
    }

    /**
     * creates the target file for an attachment, 1 for an image, otherwise a pdf
     */
    public Uri createOutputUri(int fileType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
            folderUriString = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);
            DocumentFile tree = DocumentFile.fromTreeUri(this, Uri.parse(folderUriString));
            DocumentFile newFile;
            if (tree != null) {
                if (fileType == 1) {
                    newFile = tree.createFile("image/png", timeStamp);
                } else {
                    newFile = tree.createFile("application/pdf", timeStamp);
                }
            } else {
                newFile = null;
            }
            if (newFile != null) {
                return newFile.getUri();
            }
            return null;
        }
        return FileProvider.getUriForFile(this, "creditdebit.creditdebit.provider", createImageFile(fileType));
    }


    /**
     * AdTimingHelper decides whether to show a banner; when it declines, the container is hidden
     * so it takes no space.
     */
    public void loadAdIfOnline() {

        if (AdTimingHelper.shouldShowBannerAd(this)) {
            // load the ad once the container has been laid out
            binding.contentFrame.post(this::loadBannerAd);
        } else {

            binding.contentFrame.setVisibility(View.GONE);
        }
    }

    /**
     * show and handle calculator
     */

    private TextView calcInputScreen;  // the calculator screen where a user inputs the expression to be evaluated
    private TextView resultScreen; // the output screen where the result is returned
    private boolean calcInputReady;  // indicates readiness of the calculator to accept another input: number or operator
    private boolean showingResult;  // indicates whether the output screen is showing result or not
    private boolean decimalEntered; // indicates whether a decimal point has been entered or not
    /**
     * Plays for the comma key the part decimalEntered plays for the dot; operators and clear reset
     * it.
     */
    private boolean commaEntered;
    /**
     * Formatted result without grouping that OK copies into the target field; a formatted zero
     * once the input is deleted.
     */
    private String calculatedAmount;

    /**
     * Opens the calculator sheet for one amount field. Its state lives in the fields above: the
     * ready, decimal and comma flags are reset on open, and all four flags on OK and on clear.
     * Every digit re-evaluates the expression, so the result line stays current while typing.
     */
    public void showCalculator(EditText t) {

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_calculator, null);

        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        inflater = LayoutInflater.from(EditActivity.this);

        calcInputScreen = (TextView) view.findViewById(R.id.txtScreen);
        ImageButton deleteButton = (ImageButton) view.findViewById(R.id.btnDelete);

        // sets the default value of the variables used
        resultScreen = (TextView) view.findViewById(R.id.resultScreen);

        calcInputReady = false;
        decimalEntered = false;
        commaEntered = false;
        bindNumberButtons(view);
        bindOperatorButtons(view);

        TextView ok = view.findViewById(R.id.okButton);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes calculatedAmount as it stands, which is empty after a previous OK until a
                // digit or a delete computes it again.
                t.setText(calculatedAmount);
                calculatedAmount = "";
                calcInputScreen.setText("");
                calcInputReady = false;
                showingResult = false;
                decimalEntered = false;
                commaEntered = false;
                dialog.dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the last character, hides an operator that becomes last, then
                // recomputes. Example: 12+3 becomes 12+, which displays as 12 and evaluates to 12.
                String tmp = calcInputScreen.getText().toString();
                int len = tmp.length();

                if (len > 0) {
                    tmp = tmp.substring(0, len - 1);
                    calcInputScreen.setText(tmp);
                    calcInputReady = true;

                    if (tmp.length() > 0) {
                        String lastCharacter = tmp.substring(tmp.length() - 1);

                        List<String> operators = Arrays.asList("+", "-", "/", "*");

                        if (operators.contains(lastCharacter)) {
                            String tmpTrimmed = tmp.substring(0, tmp.length() - 1);
                            calcInputScreen.setText(tmpTrimmed);
                        }

                        recalculateResult();

                        if (lastCharacter.equals(".")) {
                            decimalEntered = false;
                        }

                        if (lastCharacter.equals(",")) {
                            commaEntered = false;
                        }
                    } else {
                        // Everything was deleted: the result line is cleared and calculatedAmount
                        // becomes a formatted zero, so OK would write zero.
                        resultScreen.setText("");
                        calculatedAmount = CurrencyDisplayHelper.formatCurrencyNoGrouping(0D, EditActivity.this);
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * attachment delete method
     */

    public void confirmDeleteAttachment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.sure));
        builder.setPositiveButton(getResources().getString(R.string.Delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        fileUri = null;
                        attachmentUriString = null;
                        binding.dateFrame.setVisibility(View.GONE);
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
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
     * Stores the empty string rather than null, and that is what a save writes as the due date.
     */
    public void clearDueDate() {
        dueDate = "";
        binding.dueDateText.setText("");
        if (binding.dueDateContainer.getVisibility() == View.VISIBLE) {
            binding.dueDateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Parses both amount fields and saves when at least one is non-zero; without an account it
     * opens the picker instead. Parsing uses the default locale's NumberFormat, or US English when
     * the language is Arabic, and reads BigDecimal so nothing is lost before rounding half up to
     * the currency's fraction digits. With two digits, 12.345 becomes 12.35.
     */
    public void validateAndSave() {


        if (TextUtils.isEmpty(accountName)) {
            showToast(getResources().getString(R.string.account_name_required));
            showAccountPicker();

        } else {
            String creditInput = binding.nameInputLayout.getEditText().getText().toString().trim();
            String debitInput = binding.amountInputLayout.getEditText().getText().toString().trim();
            String descriptionInput = binding.categoryInput.getText().toString().trim();
            if (!TextUtils.isEmpty(descriptionInput)) {
                description = descriptionInput;
            }


            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            if (Locale.getDefault().getLanguage().equals("ar")) {
                nf = NumberFormat.getInstance(new Locale("en", "US"));
            }
            // setParseBigDecimal makes parse return a BigDecimal, which the casts below rely on.
            if (nf instanceof DecimalFormat) {
                ((DecimalFormat) nf).setParseBigDecimal(true);
            }

            if (TextUtils.isEmpty(creditInput)) {
                creditAmount = 0;
            } else {
                try {
                    // Every character other than digits, dot and comma is removed, a minus sign
                    // included, so a stored amount is never negative. A field that fails to parse
                    // shows a message and keeps its previous value.
                    BigDecimal value1 = (BigDecimal) nf.parse(CurrencyDisplayHelper.withDecimalPoint(creditInput.replaceAll("[^\\d.,]", ""), nf));
                    creditAmount = value1.setScale(CurrencyDisplayHelper.getCurrencyFractionDigits(this), RoundingMode.HALF_UP).doubleValue();

                } catch (ParseException e) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));
                }
            }
            if (TextUtils.isEmpty(debitInput)) {
                debitAmount = 0;
            } else {
                try {
                    BigDecimal value2 = (BigDecimal) nf.parse(CurrencyDisplayHelper.withDecimalPoint(debitInput.replaceAll("[^\\d.,]", ""), nf));
                    debitAmount = value2.setScale(CurrencyDisplayHelper.getCurrencyFractionDigits(this), RoundingMode.HALF_UP).doubleValue();
                } catch (ParseException e) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));
                }
            }

            // Both zero, or both fields empty, saves nothing and shows no message.
            if ((creditAmount != 0 || debitAmount != 0)) {
                saveTransaction();
            }

        }
    }

    /**
     * Builds a new AdView each time and replaces whatever the container held; the size comes from
     * getAdSize, which needs the container to have been laid out.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.editorBannerAd));
        binding.contentFrame.removeAllViews();
        binding.contentFrame.addView(adView);

        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Determine the width to use for the ad width.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = binding.contentFrame.getWidth();
        // fall back to the screen width while the container has no width yet
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The adaptive size takes a width in dp: 1080 px at density 2.75 gives 392 after
        // truncation.
        int adWidth1 = (int) (adWidthPixels / density);


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth1);

    }


    // Number view handlers
    private int[] digitButtonIds = {
            R.id.btnZero,
            R.id.btnDoubleZero,
            R.id.btnTripleZero,
            R.id.btnOne,
            R.id.btnTwo,
            R.id.btnThree,
            R.id.btnFour,
            R.id.btnFive,
            R.id.btnSix,
            R.id.btnSeven,
            R.id.btnEight,
            R.id.btnNine
    };
    /**
     * The four operator keys share one handler in bindOperatorButtons; dot, comma and clear are
     * bound separately.
     */
    private int[] operatorButtonIds = {
            R.id.btnAdd,
            R.id.btnSubtract,
            R.id.btnMultiply,
            R.id.btnDivide,
    };

    /**
     * showCalculator() helper method to handle events from number buttons
     */
    private void bindNumberButtons(View view) {
        Button.OnClickListener nbrHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button b = (Button) view;
                // After a division by zero showingResult is set, so the next digit starts a fresh
                // expression instead of appending, and no result is computed for it.
                if (showingResult) {
                    calcInputScreen.setText(b.getText());
                    showingResult = false;

                } else {
                    calcInputScreen.append(b.getText());
                    calcInputReady = true;
                    recalculateResult();
                }
                calcInputReady = true;
            }
        };

        for (int nbrId : digitButtonIds) {
            view.findViewById(nbrId).setOnClickListener(nbrHandler);
        }
    }


    /**
     * showCalculator() helper method to handle events from operator buttons
     */
    private void bindOperatorButtons(View view) {
        Button.OnClickListener optHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Our calculator does not accept two operators one after another, so we make sure that
                // before we append a new input to the input screen, we make sure the last character is an operand.
                if (calcInputReady && !showingResult) {

                    Button b = (Button) view;
                    calcInputScreen.append(b.getText());
                    // With calcInputReady false a second operator, a dot or a comma is refused
                    // until a digit arrives; the flags are reset because a new operand begins.
                    calcInputReady = false;
                    decimalEntered = false;
                    commaEntered = false;
                }


            }
        };

        for (int optId : operatorButtonIds) {
            view.findViewById(optId).setOnClickListener(optHandler);
        }

        // sets the onClick values for the decimal point button and clear button
        view.findViewById(R.id.btnDot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // make sure that a new decimal point can be started.
                // also, make sure that only one decimal point is allowed per operand
                if (calcInputReady && !showingResult && !decimalEntered) {
                    calcInputScreen.append(".");
                    calcInputReady = false;
                    decimalEntered = true;
                }
            }
        });

        view.findViewById(R.id.btnComma).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // make sure that a new comma can be started.
                // also, make sure that only one comma is allowed per operand
                if (calcInputReady && !showingResult && !commaEntered) {
                    calcInputScreen.append(",");
                    calcInputReady = false;
                    commaEntered = true;
                }
            }
        });


        view.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //clears and initializes all the variables
                calcInputScreen.setText("");
                resultScreen.setText("");
                calcInputReady = false;
                showingResult = false;
                decimalEntered = false;
                commaEntered = false;
            }
        });

    }


    /**
     * showCalculator() helper method to re-calculate output screen
     */
    private void recalculateResult() {

        // Evaluates only when the last key was a digit or a delete and no division error is
        // pending.
        if (calcInputReady && (!showingResult)) {

            String expression = calcInputScreen.getText().toString();

            expression = expression.replace(",", ".");//replace comma with dot in case the user enters thousands separator also
            if (TextUtils.isEmpty(expression)) {
                calculatedAmount = CurrencyDisplayHelper.formatCurrencyNoGrouping(0D, EditActivity.this);
                resultScreen.setText(calculatedAmount);
            } else {
                try {
                    // exp4j applies the usual precedence, so 2+3*4 gives 14.
                    double result = new ExpressionBuilder(expression).build().evaluate();
                    calculatedAmount = CurrencyDisplayHelper.formatCurrencyNoGrouping(result, EditActivity.this);
                    resultScreen.setText(calculatedAmount);
                } catch (NumberFormatException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.MyDialogTheme);
                    builder.setTitle(getResources().getString(R.string.incorrectcurrencyformat));
                    builder.setMessage(getResources().getString(R.string.do_not_use_thousands_separator));
                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    calcInputScreen.setText("");
                    resultScreen.setText("");
                } catch (ArithmeticException e) {
                    // Dividing by zero is undefined. Hence, no response will be returned till the user corrects the input
                    showingResult = true;
                    calcInputScreen.setText("");
                    calcInputReady = false;
                } catch (IllegalArgumentException e) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));

                    calcInputScreen.setText("");
                    resultScreen.setText("");
                }
            }
        }
    }


    /**
     * Returns false so the touch still reaches the field for focus and the cursor; a mere touch
     * counts as a change, and suggestions are rebuilt each time.
     */
    private View.OnTouchListener inputTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            inputChanged = true;
            showSuggestions();
            return false;
        }

    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    public void showToast(String settext) {
        Toast.makeText(this, settext, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // User clicked on a menu option in the app bar overflow menu
        int itemId = item.getItemId();
        // Home closes at once and skips the discard prompt that back goes through.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.Delete) {
            // Pop up confirmation dialog for deletion
            confirmDelete();
            return true;
        }
        if (itemId == R.id.Copy) {
            showCopyOptions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    /**
     * Runs after onCreate, so binding exists. A restored fileUri is previewed again, and
     * restoredFile tells the camera callback, which can arrive after recreation, that this is
     * done.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
        pickerType = savedInstanceState.getString("picker_type");
        if (fileUri != null) {
            binding.dateFrame.setVisibility(View.VISIBLE);
            Glide.with(this).load(fileUri).into(binding.iconImage);
            restoredFile = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fileUri and pickerType are the only values this activity saves itself.
        outState.putParcelable("file_uri", fileUri);
        outState.putString("picker_type", pickerType);
    }


    /**
     * Reverses the entry's effect on the balance: its credit is taken off and its debit added
     * back, so balance 60 after an entry with debit 40 returns to 100. It needs both the loaded
     * entry and its account, and closes the screen when the view model reports a change.
     */
    private void deleteTransaction() {
        double oldAmount = 0;
        double oldRate = 0;

        if ((currentAccount != null) && (currentTransaction != null)) {
            oldAmount = currentTransaction.getAmount();
            oldRate = currentTransaction.getRate();
            double updatedBalance = currentAccount.getAmount() - oldAmount + oldRate;
            currentAccount.setAmount(updatedBalance);
            int update = accountViewModel.deleteEntryAndUpdateParty(currentTransaction, currentAccount);
            if (update > 0) {

                showToast(getResources().getString(R.string.Transaction_Deleted));
                shareMode = 0;
                // Reached on the move path of saveTransaction as well, which leaves
                // currentTransaction unchanged so that the original amounts are the ones reversed.
                finish();

            }
        }
    }

    private void confirmDelete() {

        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.Delete_Transaction));
        builder.setPositiveButton(getResources().getString(R.string.Delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteTransaction();
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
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
     * Discard runs the given listener; Keep Editing only dismisses the dialog.
     */
    private void confirmDiscard(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.Unsaved_Changes));
        builder.setPositiveButton(getResources().getString(R.string.Discard), listener);

        builder.setNegativeButton(getResources().getString(R.string.Keep_Editing), new DialogInterface.OnClickListener() {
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
     * Shows the attachment menu anchored at v. Each item sets pickerType first, because the
     * permission and folder callbacks read it to resume the matching picker.
     */
    public void openCamera(View v) {
        folderUriString = getSharedPreferences("folderUri", MODE_PRIVATE).getString("folderUri", null);
        ContextThemeWrapper ctw = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.picture_menu, popup.getMenu());
        // Reflection on PopupMenu's private mPopup turns on the menu icons. On any failure the
        // menu is shown as it is.
        try {
            // force the menu icons to show
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon",
                    boolean.class);
            setForceIcons.invoke(menuPopupHelper, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Respond to menu item click.
                int itemId = item.getItemId();
                if (itemId == R.id.Camera) {
                    pickerType = "camera";
                    requestCameraPermission();
                    return true;
                }
                if (itemId == R.id.Gallery) {
                    pickerType = "gallery";
                    //using gallery/storage flow
                    launchImagePicker();
                    return true;
                }
                if (itemId == R.id.Pdf) {
                    pickerType = "pdf";
                    //using gallery/storage flow
                    launchPdfPicker();
                }


                // Returns true for every item, unknown ones included, so each click is consumed.
                return true;

            }
        });
    }


    /**
     * Lists the current business's account names with a search box that filters the adapter. A tap
     * copies the entry there in copy mode, or shows the account as the chosen one. In edit mode
     * accountName keeps the entry's own account, so saveTransaction can compare it with
     * selectedAccount.
     */
    public void showAccountPicker() {

        List<String> userNames = transactionViewModel.getNames(businessName);

        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.select_name_dialog, null);


        // Create Alert using Builder Class
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.select_account));
        builder.setView(dialogView);
        builder.setCancelable(true);

        builder.setPositiveButton(getResources().getString(R.string.Add_Customer), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(EditActivity.this, AddActivity.class));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Create the Alert dialog
        androidx.appcompat.app.AlertDialog dialog = builder.create();

        RecyclerView nameList = dialogView.findViewById(R.id.nameList);
        NameListAdapter adapter = new NameListAdapter(this);
        adapter.setNames(userNames);
        nameList.setAdapter(adapter);
        nameList.setLayoutManager(new LinearLayoutManager(this));

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                if (position != RecyclerView.NO_POSITION) {
                    selectedAccount = adapter.getItem(position);
                    if (copyMode == 1) {
                        addTransactionForAccount(selectedAccount);
                        copyMode = 0;
                    } else {
                        binding.accountNameText.setText(selectedAccount);
                        // Only a new entry takes the tapped name as its account; an edited entry
                        // is reassigned at save time through selectedAccount.
                        if (currentTransaction == null) {
                            accountName = selectedAccount;
                        }
                        accountSelected = 1;
                    }
                    dialog.dismiss();

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        EditText searchItem = dialogView.findViewById(R.id.searchItem);
        searchItem.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        dialog.show();

    }

    /**
     * Same as copyToSameAccount, except that the target is the account passed in, so its balance,
     * not the source account's, gets the copied credit minus debit. The parameter hides the
     * accountName field, which stays as it was.
     */
    public void addTransactionForAccount(String accountName) {
        // load the transaction being copied
        NoteDetails currentRecord = accountViewModel.fetchById(selectedPosition);
        if (currentRecord == null) {
            return;
        }
        double credit = currentRecord.getAmount();
        double debit = currentRecord.getRate();
        String subtitle = currentRecord.getSubtitle();
        String category = currentRecord.getCategory();
        String note = currentRecord.getNote();
        String label = currentRecord.getLabel();
        Transaction currentAcc = transactionViewModel.getTransaction(accountName);
        int newEntryType = currentAcc.getKind();
        double getAccountBalance = currentAcc.getAmount();
        String previousBalance = CurrencyDisplayHelper.formatCurrency(getAccountBalance, this);
        double newAccountBalance = getAccountBalance + credit - debit;
        currentAcc.setAmount(newAccountBalance);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        df.setRoundingMode(RoundingMode.DOWN);
        String dateToday = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1))
                + "-" + df.format(Double.valueOf(day));
        Calendar currentTime = Calendar.getInstance();
        // Extract individual components
        int hours = currentTime.get(Calendar.HOUR_OF_DAY);
        int minutes = currentTime.get(Calendar.MINUTE);
        int seconds = currentTime.get(Calendar.SECOND);
        String giveTime = df.format(Double.valueOf(hours)) + ":" + df.format(Double.valueOf(minutes))
                + ":" + df.format(Double.valueOf(seconds));
        String dateTime = dateToday + " " + giveTime;
        // Parse the string to obtain a Date instance
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date myDate = null;
        try {
            myDate = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestampValue = 0;
        if (myDate != null) {
            timestampValue = myDate.getTime();
        }

        final NoteDetails myTransaction = new NoteDetails();
        myTransaction.setTag(accountName);
        myTransaction.setAmount(credit);
        myTransaction.setRate(debit);
        myTransaction.setTitle(dateTime);
        myTransaction.setTimestamp(timestampValue);
        myTransaction.setNote(note);
        myTransaction.setLabel(label);
        myTransaction.setSubtitle(subtitle);
        myTransaction.setCategory(category);
        int addNewTransaction = accountViewModel.insertEntryAndUpdateParty(myTransaction, currentAcc);
        if (addNewTransaction != 0) {
            showToast(getResources().getString(R.string.Transaction_Added));
            finish();

        }
    }

    /**
     * Reached from the folder and permission callbacks when pickerType matches no picker. It needs
     * a saved attachment and a loaded entry, and reads the label again from storage. A PDF opens
     * in a viewer when one resolves; an image opens in a dialog whose Delete asks again before
     * forgetting the attachment.
     */
    public void showAttachment() {
        if ((attachmentUriString != null) && (selectedPosition != -1)) {
            // Fetch the saved transaction record directly from the ViewModel
            String updatedAttachmentUri = accountViewModel.fetchById(selectedPosition).getLabel();

            // Check if updatedAttachmentUri is not empty before parsing
            if (updatedAttachmentUri != null && updatedAttachmentUri.length() != 0) {
                Uri attachmentUri = Uri.parse(updatedAttachmentUri);

                binding.dateFrame.setVisibility(View.VISIBLE);


                Glide.with(this)
                        .load(attachmentUri)
                        .into(binding.iconImage);


                if (attachmentUri != null) {
                    ContentResolver cR = getContentResolver();
                    String type = cR.getType(attachmentUri);
                    // Shows the resolved mime type, or an empty message when none resolves.
                    showToast(type);

                    if (type != null) {
                        if (type.contains("pdf")) {
                            Intent fileIntent = new Intent(Intent.ACTION_VIEW);
                            fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            fileIntent.setDataAndType(attachmentUri, "application/pdf");

                            try {
                                // startActivity runs only if some app resolves the intent;
                                // otherwise the tap does nothing.
                                if (fileIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(fileIntent);
                                }
                            } catch (ActivityNotFoundException e) {
                                // No application to view
                                return;
                            }
                        } else {
                            // Show image in a dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View dialogView = inflater.inflate(R.layout.bill, null);
                            ImageView imageView = dialogView.findViewById(R.id.imageView);

                            Glide.with(this)
                                    .load(attachmentUri)
                                    .into(imageView);


                            builder.setView(dialogView);
                            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            builder.setNegativeButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.MyDialogTheme);
                                    builder.setMessage(getResources().getString(R.string.sure));
                                    builder.setPositiveButton(getResources().getString(R.string.Delete),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    fileUri = null;
                                                    attachmentUriString = null;
                                                    binding.dateFrame.setVisibility(View.GONE);

                                                }
                                            });

                                    builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });

                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            });

                            builder.show();
                        }
                    }
                }
            } else {
                showToast(getResources().getString(R.string.fileNotFound));
                fileUri = null;
                attachmentUriString = null;
            }
        } else {
            showToast(getResources().getString(R.string.fileNotFound));

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = EditActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        binding.setViewModel(new ClickHandler(this));

        getWindow().setBackgroundDrawable(null);
        loadAdIfOnline();

        // Back goes through handleBack so unsaved changes can be confirmed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                handleBack();

            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        //create viewmodels for editing
        accountViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        transactionViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        binding.dueDateContainer.setVisibility(View.GONE);
        binding.dateFrame.setVisibility(View.GONE);
        selectedAccount = null;
        dueDate = null;
        use24Hour = false;
        copyMode = 0;
        // Only the exact text 12 hour selects the 12-hour format; any other stored value means
        // 24-hour.
        timeFormat = getSharedPreferences("timeFormat", Context.MODE_PRIVATE).getString("timeFormat", "12 hour");
        if (timeFormat.equals("12 hour")) {
            use24Hour = false;
        } else {
            use24Hour = true;
        }

        // Falls back to AccountsActivity.currentBusiness when no business was stored.
        businessName = getSharedPreferences("business", Context.MODE_PRIVATE).getString("business", AccountsActivity.currentBusiness);
        // paRe picks paid and received wording, and any other value picks debit and credit. The
        // debit text hints amountInputLayout and the credit text hints nameInputLayout.
        String crdrOrPaRe = getSharedPreferences("crdrOrPaRe", Context.MODE_PRIVATE).getString("crdrOrPaRe", "paRe");

        if (crdrOrPaRe != null) {
            String debit;
            String credit;

            if (crdrOrPaRe.equals("paRe")) {
                paidLabel = getResources().getString(R.string.paid);
                receivedLabel = getResources().getString(R.string.received);
                dueLabel = getResources().getString(R.string.due);
                advanceLabel = getResources().getString(R.string.advance);
                debit = getResources().getString(R.string.you_paid);
                credit = getResources().getString(R.string.you_received);
            } else {
                paidLabel = getResources().getString(R.string.Debit);
                receivedLabel = getResources().getString(R.string.Credit);
                dueLabel = getResources().getString(R.string.Dr);
                advanceLabel = getResources().getString(R.string.Cr);
                debit = getResources().getString(R.string.Debit);
                credit = getResources().getString(R.string.Credit);
            }


            binding.amountInputLayout.setHint(debit);
            binding.nameInputLayout.setHint(credit);
        }


        //populate date field
        DecimalFormat df = new DecimalFormat("00");

        // Shared two-digit pad for the date and time listeners below; the rounding mode only
        // matters for fractions, which these whole numbers never have.
        df.setRoundingMode(RoundingMode.DOWN);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        df.setRoundingMode(RoundingMode.DOWN);
        // Calendar months start at 0, hence the plus one.
        date = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1))
                + "-" + df.format(Double.valueOf(day));
        DateFormat dateFormat = new
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String newDate = DateFormatHelper.formatDateString(EditActivity.this, date);

        binding.nameText.setText(newDate);

        //populate time field
        Calendar currentTime = Calendar.getInstance();
        // Extract individual components
        int hours = currentTime.get(Calendar.HOUR_OF_DAY);
        int minutes = currentTime.get(Calendar.MINUTE);
        int seconds = currentTime.get(Calendar.SECOND);
        time = df.format(Double.valueOf(hours)) + ":" + df.format(Double.valueOf(minutes))
                + ":" + df.format(Double.valueOf(seconds));

        dateTime = date + " " + time;
        //formatting time
        Date myTime = null;
        // Parses only HH:mm, ignoring the trailing seconds, so the shown time has no seconds while
        // time keeps them.
        SimpleDateFormat formatterSource = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            myTime = formatterSource.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (timeFormat.equals("12 hour")) {
            use24Hour = false;
            if (myTime != null) {
                SimpleDateFormat targetFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                String reformattedTime = targetFormat.format(myTime);
                binding.headerText.setText(reformattedTime);
            } else {
                binding.headerText.setText(time);
            }
        } else {
            use24Hour = true;
            if (myTime != null) {
                SimpleDateFormat targetFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String reformattedTime = targetFormat.format(myTime);
                binding.headerText.setText(reformattedTime);
            } else {
                binding.headerText.setText(time);
            }
        }


        //on click listener for datepicker
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                // Preset to today rather than to the entry's current date; a chosen date keeps the
                // current time.
                DatePickerDialog datePickerDialog = new DatePickerDialog(EditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        date = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(monthOfYear + 1))
                                + "-" + df.format(Double.valueOf(dayOfMonth));
                        dateTime = date + " " + time;
                        String newDate = DateFormatHelper.formatDateString(EditActivity.this, date);

                        binding.nameText.setText(newDate);
                        editState = 0;

                    }

                }, year, month, day);
                datePickerDialog.show();

            }
        });


        // The picker has no seconds, so the seconds of the clock at selection time are used.
        binding.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(EditActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay) {
                        Calendar currentTime = Calendar.getInstance();
                        int seconds = currentTime.get(Calendar.SECOND);
                        time = df.format(Double.valueOf(hourOfDay)) + ":" + df.format(Double.valueOf(minuteOfDay))
                                + ":" + df.format(Double.valueOf(seconds));

                        dateTime = date + " " + time;

                        //formatting time

                        Date myTime = null;
                        SimpleDateFormat formatterSource = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        try {
                            myTime = formatterSource.parse(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (timeFormat.equals("12 hour")) {
                            if (myTime != null) {
                                SimpleDateFormat targetFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                String reformattedTime = targetFormat.format(myTime);
                                binding.headerText.setText(reformattedTime);
                            } else {
                                binding.headerText.setText(time);
                            }
                        } else {
                            if (myTime != null) {
                                SimpleDateFormat targetFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                String reformattedTime = targetFormat.format(myTime);
                                binding.headerText.setText(reformattedTime);
                            } else {
                                binding.headerText.setText(time);
                            }
                        }
                    }

                }, hour, minute, use24Hour);

                timePickerDialog.show();

            }
        });

        // Opens the due-date picker, preset to today; a chosen date shows the due-date row.
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(EditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        dueDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(monthOfYear + 1))
                                + "-" + df.format(Double.valueOf(dayOfMonth));
                        String newDueDate = DateFormatHelper.formatDateString(getApplicationContext(), dueDate);

                        binding.dueDateText.setText(newDueDate);
                        binding.dueDateContainer.setVisibility(View.VISIBLE);
                        editState = 0;

                    }

                }, year, month, day);
                datePickerDialog.show();

            }
        });

        //init edit states
        editState = 0;
        shareMode = 0;


        // Class TransactionActivity loads an entry for editing, and SettleAccount prefills one
        // amount. With no extras, or any other class, a new empty entry is built for today.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            final String thisClass = extras.getString("Class");
            if (thisClass != null) {
                // The mCurrentTransId extra has to name an existing entry, and its tag an existing
                // account, since their getters are called directly.
                if (thisClass.equals("TransactionActivity")) {
                    setTitle(getResources().getString(R.string.Edit_Transaction));
                    int index = extras.getInt("mCurrentTransId");
                    selectedPosition = index;
                    currentTransaction = accountViewModel.fetchById(selectedPosition);
                    accountName = currentTransaction.getTag();
                    currentAccount = transactionViewModel.getTransaction(accountName);
                    transactionId = currentAccount.getKind();

                    // date, time and dateTime are rebuilt from the stored timestamp, not from the
                    // stored title text.
                    long myDate = currentTransaction.getTimestamp();
                    Date date = new Date(myDate);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    dateTime = format.format(date);

                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    this.date = format2.format(date);

                    String editDate = DateFormatHelper.formatDateString(EditActivity.this, dateTime);
                    binding.nameText.setText(editDate);

                    //populate time field
                    Calendar c1 = Calendar.getInstance();
                    c1.setTimeInMillis(myDate);
                    int hour = c1.get(Calendar.HOUR_OF_DAY);
                    int minute = c1.get(Calendar.MINUTE);
                    int second = c1.get(Calendar.SECOND);
                    time = df.format(Double.valueOf(hour)) + ":" + df.format(Double.valueOf(minute))
                            + ":" + df.format(Double.valueOf(second));

                    if (timeFormat.equals("12 hour")) {
                        SimpleDateFormat format1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                        String reformattedTime = format1.format(date);
                        binding.headerText.setText(reformattedTime);
                    } else {
                        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        String reformattedTime = format1.format(date);
                        binding.headerText.setText(reformattedTime);
                    }


                    dueDate = currentTransaction.getSubtitle();
                    originalCredit = currentTransaction.getAmount();
                    originalDebit = currentTransaction.getRate();
                    String category = currentTransaction.getCategory();
                    attachmentUriString = currentTransaction.getLabel();


                    // Set text to display in UI
                    binding.accountNameText.setText(accountName);
                    binding.categoryInput.setText(category);
                    String debitAmountFormatted = CurrencyDisplayHelper.formatCurrency(originalDebit, this);
                    String creditAmountFormatted = CurrencyDisplayHelper.formatCurrency(originalCredit, this);
                    // Shown through formatCurrency; validateAndSave strips the symbols again when
                    // saving.
                    binding.amountInputLayout.getEditText().setText(debitAmountFormatted);
                    binding.nameInputLayout.getEditText().setText(creditAmountFormatted);


                    if (dueDate != null && !TextUtils.isEmpty(dueDate)) {
                        String dueDateFormatted = DateFormatHelper.formatDateString(this, dueDate);
                        binding.dueDateText.setText(dueDateFormatted);
                        binding.dueDateContainer.setVisibility(View.VISIBLE);

                    }

                    editState = 1;
                    shareMode = 1;
                }


                // A positive balance is prefilled as its absolute value in the debit field, and
                // zero or negative in the credit field. Example: 250 puts 250.00 in
                // amountInputLayout and -250 puts 250.00 in nameInputLayout; a zero balance then
                // saves nothing.
                if (thisClass.equals("SettleAccount")) {

                    transactionId = extras.getInt("mCurrentTransId");
                    accountName = extras.getString("accountName");
                    double accountBalance = extras.getDouble("accountBalance");
                    double balanceAmount = Math.abs(accountBalance);

                    if (accountBalance > 0) {
                        // amountFormat uses the default locale's symbols, so comma-decimal locales
                        // show 250,00.
                        String amountText = amountFormat.format(balanceAmount);
                        binding.amountInputLayout.getEditText().setText(amountText);
                    } else {
                        String creditInput = amountFormat.format(balanceAmount);
                        binding.nameInputLayout.getEditText().setText(creditInput);
                    }

                    setTitle(getResources().getString(R.string.Add_Transaction));


                }

            }
        }

        // Preview for an attachment loaded with the entry.
        if (attachmentUriString != null) {
            binding.dateFrame.setVisibility(View.VISIBLE);
            Uri attachmentUri = Uri.parse(attachmentUriString);
            Glide.with(this).load(attachmentUri).into(binding.iconImage);
        }

        // Reads attachmentUriString, so a newly picked file that is not saved yet does nothing
        // when tapped. A PDF opens in a viewer, and an image in a dialog.
        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentUriString != null) {
                    Uri attachmentUri = Uri.parse(attachmentUriString);
                    ContentResolver cR = getContentResolver();
                    String type = cR.getType(attachmentUri);
                    if (type != null && type.contains("pdf")) {
                        Intent fileIntent = new Intent(Intent.ACTION_VIEW);
                        fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        fileIntent.setDataAndType(attachmentUri, "application/pdf");
                        try {
                            startActivity(fileIntent);
                        } catch (ActivityNotFoundException e) {
                            //no application to view
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.MyDialogTheme);
                        builder.setCancelable(true);
                        LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.bill, null);
                        ImageView imageView = view.findViewById(R.id.imageView);
                        Glide.with(EditActivity.this).load(attachmentUri).into(imageView);
                        builder.setView(view);

                        // Delete asks for confirmation through confirmDeleteAttachment.
                        builder.setPositiveButton(getResources().getString(R.string.Delete), (dialog, which) -> deleteAttachment(dialog, which));
                        builder.setNegativeButton(getResources().getString(R.string.Cancel), (dialog, which) -> cancelDialog(dialog, which));

                        builder.show();
                    }
                }
            }

            private void deleteAttachment(DialogInterface dialog, int which) {
                confirmDeleteAttachment();
            }

            private void cancelDialog(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // In settle mode this is where currentAccount gets set; the new-entry path of
        // saveTransaction looks it up again anyway.
        if (accountName != null) {
            binding.accountNameText.setText(accountName);
            currentAccount = transactionViewModel.getTransaction(accountName);

        }


        // The flags are reset after the dialog is shown; its tap runs later, so it sees these
        // values.
        binding.categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccountPicker();
                copyMode = 0;
                accountSelected = 0;
            }
        });

        binding.categoryInput.setOnTouchListener(inputTouchListener);
        // Setup TextView listeners which will let the user activate other input fields when a field is modified.

        binding.nameInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The edit-mode setText calls above run before these watchers exist, so loading an
                // entry does not count as a change.
                inputChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.amountInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputChanged = true;

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

        // Only digits, dot and comma can be typed, whatever the locale.
        binding.nameInputLayout.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        binding.amountInputLayout.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        String manufacturer = Build.MANUFACTURER;

        // On the two named manufacturers the amount fields switch to the phone input type when the
        // device's decimal separator is a comma.
        if (manufacturer.toLowerCase().equals("samsung") || manufacturer.toLowerCase().equals("lge")) {
            if (Character.compare(separator, ',') == 0) {
                binding.nameInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                binding.amountInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }

        // Language codes checked against Locale.getLanguage; the first match on one of those
        // manufacturers sets the phone input type and stops.
        String[] commaLocales = {"ru", "de", "fr", "es", "it", "pt", "in", "nl", "tr", "vi"};
        String currentLocale = Locale.getDefault().getLanguage();

        for (String commaLocale : commaLocales) {

            if  (currentLocale.equals(commaLocale)) {
                if (manufacturer.toLowerCase().equals("samsung") || manufacturer.toLowerCase().equals("lge")){
                    binding.nameInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                    binding.amountInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                }

            }

        }

        // Same switch for country codes listed in CommaSeparatorCountryCodes, using the stored
        // code or CountryUtils' value.
        String countryCode = getSharedPreferences("countryCode", MODE_PRIVATE).getString("countryCode", CountryUtils.getCountryCode(this));
        commaCountryCodes = getResources().getStringArray(R.array.CommaSeparatorCountryCodes);

        for (String code : commaCountryCodes)

            if (countryCode != null && countryCode.equals(code)) {

                if (manufacturer.toLowerCase().equals("samsung") || manufacturer.toLowerCase().equals("lge")) {
                    {
                        binding.nameInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                        binding.amountInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                    break;
                }
            }


        // Asks for free-form recognition in the default locale's language tag; with no recognizer
        // installed the tap does nothing.
        binding.micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                try {
                    speechLauncher.launch(speechIntent);

                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    /**
     * Leaves without asking when an account was picked or nothing changed; otherwise Discard
     * closes and Keep Editing only dismisses.
     */
    public void handleBack() {

        if (accountSelected == 1) {
            finish();
        } else {
            if (!inputChanged) {
                finish();
                return;
            }
            confirmDiscard(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // If the user confirms, discard the changes and close
                    finish();
                }
            });


        }

    }


    /**
     * Called from saveTransaction, when currentAccount already holds the new balance and
     * openingBalanceText the old one. It builds a plain text message for SMS and the general
     * share, and a card view that is captured as an image for the two app-specific targets. Each
     * closing path also closes the screen unless an account was picked.
     */
    public void shareTransaction() {

        String message;
        double currentBalance = currentAccount.getAmount();
        String accountNumber = currentAccount.getCategory();
        String balanceType = "";
        // A positive balance is tagged with advanceLabel, a negative one with dueLabel, and zero
        // gets no tag.
        if (currentBalance > 0) {
            balanceType = advanceLabel;
        } else if (currentBalance < 0) {
            balanceType = dueLabel;
        }
        //show date in current locale
        String formattedDate = DateFormatHelper.formatDateString(this, date);
        String formattedBalance = CurrencyDisplayHelper.formatCurrency(currentBalance, this);
        // paidAmount holds the credit and receivedAmount the debit; the text pairs them with
        // receivedLabel and paidLabel respectively.
        String paidAmount = CurrencyDisplayHelper.formatCurrency(creditAmount, this);
        String receivedAmount = CurrencyDisplayHelper.formatCurrency(debitAmount, this);

        SharedPreferences sharedPref = getSharedPreferences("nameAddress", MODE_PRIVATE);
        String nameadd = sharedPref.getString("nameAddress", "");
        String shortNameAdd = nameadd;
        // The text message keeps only the first 60 characters of the stored name and address,
        // trimmed; the card uses the full value.
        if (nameadd.length() >= 60) {
            shortNameAdd = nameadd.substring(0, 60).trim();
        }


        // Construct the message to be shared
        if (shareMode == 1) {
            // An edited entry leaves out the opening balance, because openingBalanceText reflects
            // the balance before this edit, not before the entry.
            message = shortNameAdd
                    + "\n\n" + formattedDate
                    + "\n" + currentAccount.getNote()
                    + "\n" + receivedLabel + " " + paidAmount
                    + "\n" + paidLabel + " " + receivedAmount
                    + "\n" + getResources().getString(R.string.balance) + " " + formattedBalance + " " + balanceType
                    + "\n" + getResources().getString(R.string.thankyou)
                    + "\n" + getResources().getString(R.string.download)
                    + "\n" + getResources().getString(R.string.app_homeurl);
        } else {
            message = shortNameAdd + "\n\n" + formattedDate
                    + "\n" + currentAccount.getNote()
                    + "\n" + getResources().getString(R.string.opening_balance) + " " + openingBalanceText
                    + "\n" + receivedLabel + " " + paidAmount
                    + "\n" + paidLabel + " " + receivedAmount
                    + "\n" + getResources().getString(R.string.balance) + " " + formattedBalance + " " + balanceType
                    + "\n" + getResources().getString(R.string.thankyou)
                    + "\n" + getResources().getString(R.string.download)
                    + "\n" + getResources().getString(R.string.app_homeurl);

        }

        Uri attachmentFile = null;
        if (attachmentUriString != null) {
            attachmentFile = Uri.parse(attachmentUriString);
        }


        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.message_options, null);
        // Find the views
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(EditActivity.this, R.style.AppBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(dialogView);

        bottomSheetDialog.setCancelable(true);
        final String sms_body_content = message;

        final LinearLayout ll = dialogView.findViewById(R.id.message_view);
        final TextView messageTextAlertDialog = dialogView.findViewById(R.id.message_edit);
        final TextView notes = dialogView.findViewById(R.id.notes);
        final TextView messageEditText = dialogView.findViewById(R.id.amount);
        final Uri finalAttachmentFile = attachmentFile;

        notes.setText(binding.categoryInput.getText());
        messageTextAlertDialog.setText(binding.categoryInput.getText());

        String sharedEntryAmount;
        String actionText;
        String nameText = accountName;
        // The card shows the credit in green, or else the debit in red. When both are positive
        // both lines are shown in black with no action word, and when neither is, blanks are
        // shown.
        if (creditAmount > 0) {
            messageEditText.setTextColor(getResources().getColor(R.color.green_button));
            sharedEntryAmount = paidAmount;
            actionText = receivedLabel;
            nameText = getResources().getString(R.string.received_from) + " " + accountName;
        } else if (debitAmount > 0) {

            messageEditText.setTextColor(getResources().getColor(R.color.red_button));
            sharedEntryAmount = receivedAmount;
            actionText = paidLabel;
            nameText = getResources().getString(R.string.paid_to) + " " + accountName;
        } else {
            actionText = " ";
            sharedEntryAmount = " ";

        }

        if (creditAmount > 0 && debitAmount > 0) {
            sharedEntryAmount = receivedLabel + " " + paidAmount + "\n" + paidLabel + " " + receivedAmount;
            actionText = "";
            messageEditText.setTextColor(getResources().getColor(R.color.black));
        }

        messageEditText.setText(sharedEntryAmount);
        TextView paidOrReceivedTextView = dialogView.findViewById(R.id.paidOrReceived);
        paidOrReceivedTextView.setText(actionText);

        TextView nameTextView = dialogView.findViewById(R.id.partyName);
        nameTextView.setText(nameText);

        String balance = getResources().getString(R.string.balance) + " " + formattedBalance + " " + balanceType;
        TextView balanceTextView = dialogView.findViewById(R.id.balance);
        balanceTextView.setText(balance);
        String nameaddress = formattedDate + "\n" + nameadd.trim();

        String finalNameaddress;
        // Without a stored name and address the card shows only the date.
        if (!TextUtils.isEmpty(nameadd)) {
            finalNameaddress = nameaddress;
        } else {
            finalNameaddress = formattedDate;
        }

        TextView nameAddressTextView = dialogView.findViewById(R.id.name_address);
        nameAddressTextView.setText(finalNameaddress);


        messageTextAlertDialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This method is called before the text is changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This method is called when the text is being changed
                notes.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This method is called after the text has been changed
            }
        });

        shareFileUri = null;
        // Set title for the bottomSheetDialog
        String title = getResources().getString(R.string.share) + " " + getResources().getString(R.string.Transaction);
        TextView shareHeading = dialogView.findViewById(R.id.shareHeading);
        shareHeading.setText(title);


        // This row is shown only when the stored country code equals one entry in the list below.
        LinearLayout facebookMessengerLl = dialogView.findViewById(R.id.facebookmessenger);
        facebookMessengerLl.setVisibility(View.GONE);
        String customerCountryCode = getSharedPreferences("countryCode", Context.MODE_PRIVATE).getString("countryCode", CountryUtils.getCountryCode(this));

        String[] numericCountryCodes = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963", "962", "964", "995", "48", "213", "20", "218", "222", "212", "249", "216", "93", "976", "261", "63", "61", "64"};
        for (String code : numericCountryCodes) {

            if (customerCountryCode.equals(code)) {
                facebookMessengerLl.setVisibility(View.VISIBLE);
                break;
            }
        }


        facebookMessengerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card is captured at tap time, so edits made to the note are in the image;
                // the saved attachment, if any, goes first.
                shareFileUri = ViewCaptureUtil.captureView(ll, EditActivity.this);

                ArrayList<Uri> imageUris = new ArrayList<>();
                if (finalAttachmentFile != null) {
                    imageUris.add(finalAttachmentFile);
                }
                if (shareFileUri != null) {
                    imageUris.add(shareFileUri);
                }
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND_MULTIPLE);
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("image/*");
                // The share goes to one fixed package; when it is not installed the exception is
                // ignored and the sheet still closes.
                share.setPackage("com.facebook.orca");

                try {
                    startActivity(share);
                } catch (ActivityNotFoundException e) {

                }
                bottomSheetDialog.dismiss();
                if (accountSelected == 0) {
                    finish();
                }

            }
        });


        LinearLayout whatsappLl = dialogView.findViewById(R.id.whatsapp);
        whatsappLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFileUri = ViewCaptureUtil.captureView(ll, EditActivity.this);
                ArrayList<Uri> imageUris = new ArrayList<>();
                if (finalAttachmentFile != null) {
                    imageUris.add(finalAttachmentFile);
                }
                if (shareFileUri != null) {
                    imageUris.add(shareFileUri);
                }

                String customerNumber = currentAccount.getCategory();
                String customerCountryCode = getSharedPreferences("countryCode", Context.MODE_PRIVATE)
                        .getString("countryCode", CountryUtils.getCountryCode(EditActivity.this));


                // A number shorter than three characters is sent without a contact id. Otherwise
                // the country code is prepended unless the number already starts with it.
                // Example: code "12" with "345678" gives "12345678", while "123456" is left as it
                // is.
                if (!TextUtils.isEmpty(customerNumber) && customerNumber.length() >= 3) {
                    if (!customerNumber.startsWith(customerCountryCode)) {
                        customerNumber = customerCountryCode + customerNumber;
                    }

                    // stripSeparators removes separators such as spaces and dashes.
                    customerNumber = PhoneNumberUtils.stripSeparators(customerNumber);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_homeurl));
                    sendIntent.putExtra("jid", customerNumber + "@s.whatsapp.net"); //phone number without "+" prefix
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setType("image/*");
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                } else {
                    // Without a usable number the same share is sent without a jid extra.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_homeurl));
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.setType("image/*");
                    sendIntent.setPackage("com.whatsapp");
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                }
                bottomSheetDialog.dismiss();
                if (accountSelected == 0) {
                    finish();
                }


            }
        });

        LinearLayout smsLl = dialogView.findViewById(R.id.sms);


        smsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Addressed to the number stored in the account's category, with the full text
                // message as body.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + accountNumber));
                smsIntent.putExtra("sms_body", sms_body_content);
                try {
                    startActivity(smsIntent);
                } catch (ActivityNotFoundException e) {

                }
                bottomSheetDialog.dismiss();
                if (accountSelected == 0) {
                    finish();
                }

            }
        });


        LinearLayout moreLl = dialogView.findViewById(R.id.more);
        moreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any app that takes plain text receives the full message through the chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sms_body_content);
                sendIntent.setType("text/plain");
                try {
                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException e) {

                }
                bottomSheetDialog.dismiss();
                if (accountSelected == 0) {
                    finish();
                }

            }

        });
        TextView cancelTextView = dialogView.findViewById(R.id.cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (accountSelected == 0) {
                    finish();
                }
            }

        });

        bottomSheetDialog.show();
        // Set after show. Any dismissal, including back or a tap outside, closes the screen unless
        // an account was picked, and the buttons dismiss too, so this runs after each of them as
        // well.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (accountSelected == 0) {
                    finish();
                }
            }
        });


    }


    /**
     * Writes the form to storage. NoteDetails fields are used as follows: tag is the account name, amount
     * the credit, rate the debit, title the "yyyy-MM-dd HH:mm:ss" text and timestamp its millis.
     * note is the business name, label the attachment uri, subtitle the due date and category the
     * description. Each account's balance is set before the view-model call, so that call receives
     * the new balance.
     */
    public void saveTransaction() {

        // A newly picked file replaces the loaded attachment. Without one, the loaded value is
        // kept, or null after a delete.
        if (fileUri != null) {
            attachmentUriString = fileUri.toString();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date1 = null;
        try {
            // If parsing fails the timestamp stays 0 while the title keeps the text.
            date1 = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestampValue = 0;

        if (date1 != null) {
            timestampValue = date1.getTime();
        }

        // updating an existing transaction
        if ((currentTransaction != null) && (currentAccount != null)) {


            // An account was picked in this session: the same name updates in place, a different
            // name moves the entry to the picked account.
            if (accountSelected == 1) {
                if (selectedAccount.equals(accountName)) {
                    double previousAccountBalance = currentAccount.getAmount();

                    // The old amounts come out of the balance and the new ones go in. Example:
                    // balance 100 that includes an entry with debit 40, edited to credit 10 and
                    // debit 0, gives 100 - 0 + 40 + 10 - 0 = 150.
                    double newBalance = currentAccount.getAmount() - originalCredit + originalDebit + creditAmount - debitAmount;
                    openingBalanceText = CurrencyDisplayHelper.formatCurrency(previousAccountBalance, this);
                    currentAccount.setAmount(newBalance);
                    currentTransaction.setTag(accountName);
                    currentTransaction.setAmount(creditAmount);
                    currentTransaction.setRate(debitAmount);
                    currentTransaction.setTitle(dateTime);
                    currentTransaction.setTimestamp(timestampValue);
                    currentTransaction.setNote(businessName);
                    currentTransaction.setLabel(attachmentUriString);
                    currentTransaction.setSubtitle(dueDate);
                    currentTransaction.setCategory(description);
                    int updateTransaction = accountViewModel.updateEntryAndParty(currentTransaction, currentAccount);
                    if (updateTransaction != 0) {
                        showToast(getResources().getString(R.string.Transaction_Updated));
                        finish();

                    }
                } else {
                    // The picked account gets the new amounts and its own balance as opening
                    // balance; deleteTransaction then reverses the original amounts on the old
                    // account and closes the screen when it succeeds.
                    Transaction newAcc = transactionViewModel.getTransaction(selectedAccount);
                    double getBalance = newAcc.getAmount();
                    openingBalanceText = CurrencyDisplayHelper.formatCurrency(getBalance, this);
                    double newBalance = getBalance + creditAmount - debitAmount;
                    newAcc.setAmount(newBalance);

                    final NoteDetails myTransaction = new NoteDetails();
                    myTransaction.setTag(selectedAccount);
                    myTransaction.setAmount(creditAmount);
                    myTransaction.setRate(debitAmount);
                    myTransaction.setTitle(dateTime);
                    myTransaction.setTimestamp(timestampValue);
                    myTransaction.setNote(businessName);
                    myTransaction.setLabel(attachmentUriString);
                    myTransaction.setSubtitle(dueDate);
                    myTransaction.setCategory(description);
                    int addTransaction = accountViewModel.insertEntryAndUpdateParty(myTransaction, newAcc);
                    //also delete the transaction from previous account
                    deleteTransaction();

                    if (addTransaction != 0) {
                        showToast(getResources().getString(R.string.Transaction_Added));

                    }

                }
            } else {
                // No account was picked: same balance formula as above, and the check at the end
                // closes the screen.
                double previousAccountBalance = currentAccount.getAmount();
                double newBalance = currentAccount.getAmount() - originalCredit + originalDebit + creditAmount - debitAmount;
                openingBalanceText = CurrencyDisplayHelper.formatCurrency(previousAccountBalance, this);
                currentAccount.setAmount(newBalance);
                currentTransaction.setTag(accountName);
                currentTransaction.setAmount(creditAmount);
                currentTransaction.setRate(debitAmount);
                currentTransaction.setTitle(dateTime);
                currentTransaction.setTimestamp(timestampValue);
                currentTransaction.setNote(businessName);
                currentTransaction.setLabel(attachmentUriString);
                currentTransaction.setSubtitle(dueDate);
                currentTransaction.setCategory(description);
                int updateTransaction = accountViewModel.updateEntryAndParty(currentTransaction, currentAccount);
                if (updateTransaction != 0) {
                    showToast(getResources().getString(R.string.Transaction_Updated));

                }
            }
        } else {
            // adding a new transaction
            currentAccount = transactionViewModel.getTransaction(accountName);
            // Example: balance 50 with credit 20 and no debit becomes 70, and 50 is shown as the
            // opening balance.
            double currentBalance = currentAccount.getAmount();
            openingBalanceText = CurrencyDisplayHelper.formatCurrency(currentBalance, this);
            double newBalance = currentBalance + creditAmount - debitAmount;
            currentAccount.setAmount(newBalance);

            final NoteDetails myTransaction = new NoteDetails();
            myTransaction.setTag(accountName);
            myTransaction.setAmount(creditAmount);
            myTransaction.setRate(debitAmount);
            myTransaction.setTitle(dateTime);
            myTransaction.setTimestamp(timestampValue);
            myTransaction.setNote(businessName);
            myTransaction.setLabel(attachmentUriString);
            myTransaction.setSubtitle(dueDate);
            myTransaction.setCategory(description);
            if (currentAccount != null) {
                int addTransaction = accountViewModel.insertEntryAndUpdateParty(myTransaction, currentAccount);
                if (addTransaction != 0) {
                    showToast(getResources().getString(R.string.Transaction_Added));

                }
            } else {
                currentAccount = transactionViewModel.getTransaction(accountName);
                double accountBalance = currentAccount.getAmount();
                openingBalanceText = CurrencyDisplayHelper.formatCurrency(accountBalance, this);
                double newAccountBalance = currentBalance + creditAmount - debitAmount;
                currentAccount.setAmount(newAccountBalance);
            }
        }

        // When settling, the share sheet closes the screen. With an account picked, the screen
        // stays open unless a branch above already closed it.
        if ((accountSelected == 0) && (settleAfterSave != 1)) {
            finish();
        }

        // The flag is reset as soon as the sheet is shown, not when it closes.
        if (settleAfterSave == 1) {
            // share the saved transaction
            shareTransaction();
            settleAfterSave = 0;
        }

        editState = 0;
    }


}
