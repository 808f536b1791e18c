/*
 * Lets the user add a new cash income or expense entry, or edit an existing one, with amount,
 * note, date, time and an optional bill attachment that is an image or a PDF. onCreate reads the
 * intent extras and picks add mode (mode 0) or edit mode (mode 1, which loads a Summary by id);
 * saveTransaction then builds or updates a Summary and hands it to TransactionViewModel3.
 * Attaching a bill is a chain of steps: openCamera records pendingAction, the permission and
 * folder-picker launchers resume that action, createOutputUri puts an output target in imageUri,
 * and the gallery, camera or PDF callback writes the file and shows it. imageUri holds a newly
 * picked attachment and billUri holds the stored one, and saving prefers imageUri. A bottom-sheet
 * calculator evaluates typed expressions and copies the result into the amount field.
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
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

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

import net.objecthunter.exp4j.ExpressionBuilder;

import app.ledger.LocalizedActivity;
import app.ledger.Summary;

import app.databinding.ActivityCashEntryBinding;

import app.util.AdTimingHelper;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.UriPermissionChecker;

public class CashEntryActivity extends LocalizedActivity {

    /**
     * Shared zero-padding formatter used when saveTransaction resets the clock after an insert;
     * for example an hour of 7 formats as "07".
     */
    private static DecimalFormat twoDigitFormat = new DecimalFormat("00");
    /**
     * Selected day as "yyyy-MM-dd", built from zero-padded year, month and day; every date change
     * rebuilds dateTime from it together with currentTime.
     */
    String date;
    /**
     * Full "yyyy-MM-dd HH:mm:ss" string; saveTransaction parses it into the stored timestamp, and
     * incrementDate/decrementDate parse only its leading date part, because DateFormat.parse
     * ignores trailing text.
     */
    String dateTime;
    DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * "debit" or "credit", taken from the creditOrDebit extra or derived from the loaded amounts
     * in edit mode; the add path of saveTransaction calls equals on it, so it has to be set before
     * a save.
     */
    private String entryType;
    /**
     * Time-format preference, "12 hour" by default; any other stored value selects 24-hour display
     * and a 24-hour time picker.
     */
    private String timeFormat;
    private String businessName;
    /**
     * 0 while adding and 1 once an existing transaction has been loaded; it decides whether the
     * Delete menu item is visible and which branch saveTransaction takes.
     */
    private int mode;
    private TransactionViewModel3 viewModel;
    /**
     * The Summary loaded in edit mode; it stays null in add mode, where saveTransaction creates a
     * fresh Summary instead.
     */
    private Summary transaction;
    private AdView adView;
    /**
     * Time part of dateTime as zero-padded "HH:mm:ss"; it survives date changes so that picking a
     * new day keeps the chosen time.
     */
    private String currentTime;
    /**
     * Passed to TimePickerDialog as its 24-hour flag; it mirrors timeFormat.
     */
    private boolean use24Hour;
    private ActivityCashEntryBinding binding;
    private ImageView billImage;
    private FrameLayout imageFrame;
    /**
     * Country codes loaded from a resource array in onCreate and compared against the stored or
     * detected country code.
     */
    private String[] commaSeparatorCountryCodes;
    /**
     * Attachment string already stored on the transaction (its title), or null; each new pick
     * clears it so that saveTransaction stores the new imageUri instead.
     */
    String billUri = null;
    /**
     * Target of the attachment being added. It is set by createOutputUri before a launcher starts,
     * replaced by the final file's Uri in the callbacks, cleared on cancel, and kept in the saved
     * instance state.
     */
    private Uri imageUri;
    /**
     * Calculator key state: digitEntered is true when the last key was a digit and gates
     * operators, dot and comma; resultShown makes the next digit replace the screen;
     * decimalEntered and commaEntered allow one separator per operand until an operator resets
     * them.
     */
    private boolean digitEntered;
    private boolean resultShown;
    private boolean decimalEntered;
    private boolean commaEntered;
    private TextView calcScreen;
    private TextView resultScreen;
    /**
     * Formatted calculator result that the OK button copies into the amount field; it stays null
     * until something is evaluated.
     */
    private String calcResult;
    /**
     * Includes the 00 and 000 keys; bindDigitButtons gives every id here the same listener, which
     * appends the key's label text.
     */
    private int[] digitButtonIds = {R.id.btnZero, R.id.btnDoubleZero, R.id.btnTripleZero, R.id.btnOne, R.id.btnTwo,
            R.id.btnThree, R.id.btnFour, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};
    private int[] operatorButtonIds = {R.id.btnAdd, R.id.btnSubtract, R.id.btnMultiply, R.id.btnDivide};
    /**
     * One of "camera", "gallery", "pdf" or "showBill"; it is remembered across permission and
     * folder pickers so their callbacks know which step to resume, and it is saved in the instance
     * state.
     */
    private String pendingAction;
    /**
     * Set to 1 by onRestoreInstanceState when the activity is recreated with an attachment in
     * progress, so cameraLauncher skips its early preview; reset to 0 after the photo is handled.
     */
    int imageRestored;
    /**
     * Stays -1 until edit mode stores the loaded id; viewBill needs a real id to re-read the
     * stored attachment string.
     */
    private int transactionId = -1;
    /**
     * Last value read from the "folderUri" preference, which holds the document-tree Uri the user
     * granted for storing attachments.
     */
    private String folderUriValue;

    /**
     * Before this launches, imageUri must already point at the output target. On Q and later that
     * target is an empty document created in the chosen folder by createOutputUri. A cancelled
     * pick (null URI) clears imageUri so that the empty target is not saved as the attachment.
     */
    ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri sourceUri) {

            Bitmap originalBitmap;

            // A null Uri means the picker was cancelled and is handled by the final else branch.
            if(sourceUri != null){

                BitmapFactory.Options options = new BitmapFactory.Options();

    //Only read the picture bounds

                options.inJustDecodeBounds = true;

                try {

                    // First pass with inJustDecodeBounds only fills outWidth and outHeight and
                    // allocates no pixels; if the open fails, both stay -1 and the loop below
                    // keeps scale at 1.
                    BitmapFactory.decodeStream(getContentResolver().openInputStream(sourceUri), null, options);

                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                }

                int picWidth = options.outWidth;
                int picHeight = options.outHeight;
                int maxWidth = 300;
                int maxHeight = 400;

                // Doubles the sample size while halving still leaves both sides at or above
                // 300x400. Example: 2400x3200 gives 1200x1600 (scale 2), 600x800 (4), 300x400 (8),
                // then stops, because 150 is below 300.
                int scale = 1;

                while (true) {

                    if (picWidth / 2 < maxWidth || picHeight / 2 < maxHeight) {

                        break;

                    }

                    picWidth /= 2;

                    picHeight /= 2;

                    scale *= 2;

                }
                // A second, fresh Options is needed because the first one is set to bounds-only
                // and would return no bitmap.
                BitmapFactory.Options reading = new BitmapFactory.Options();

//scaled image

                reading.inSampleSize = scale;

//Decode the picture with the sample size

                try {

                    // inSampleSize decodes only every scale-th pixel per side, so the 2400x3200
                    // example arrives as about 300x400.
                    originalBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(sourceUri), null, reading);

                } catch (FileNotFoundException e) {

                    originalBitmap = null;

                    e.printStackTrace();

                }

                // A null bitmap means the stream could not be opened or decoded, and the user gets
                // the error toast instead.
                if (originalBitmap != null) {

                    // Fits the longer side to 400 px while keeping the aspect ratio; the 300x400
                    // example stays at 300x400.
                    originalBitmap = scaleBitmap(originalBitmap, 400);

                    // The timestamp name is used only by the branch before Q, where the file is
                    // created here.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());

                    Date currentDate = new Date();

                    String mImageName = simpleDateFormat.format(currentDate);

                    // From Q on, imageUri is the empty PNG document that createOutputUri made in
                    // the granted folder before launch, so the picked image is written into it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        OutputStream fileOutputStream = null;

                        try {
                            // If the document cannot be opened, the stream stays null and compress
                            // below throws NullPointerException, which the catch turns into a
                            // toast.
                            fileOutputStream = getContentResolver().openOutputStream(imageUri);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();

                        }

                        try {
                            // Quality 100 is passed, but PNG is lossless, so the quality value has
                            // no effect.
                            originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                        } catch (NullPointerException nullPointerException) {
                            Toast.makeText(CashEntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The stream is closed only when it was opened; a failed close still
                        // leaves imageUri pointing at the document.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();

                            } catch (IOException e) {
                                Toast.makeText(CashEntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {

                        // Before Q, the copy goes into a folder named after the creditdebit string
                        // in external storage, created on demand.
                        File sdCard = Environment.getExternalStorageDirectory();

                        File directory = new File(sdCard.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));

                        if (!directory.isDirectory()) {
                            directory.mkdirs();
                        }

                        // Named by the current second, so two picks within the same second produce
                        // the same file name.
                        File newFile = new File(directory, mImageName + ".png");

                        try {
                            FileOutputStream out = new FileOutputStream(newFile);

                            originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                            out.flush();

                            out.close();

                            originalBitmap.recycle();

                        } catch (java.lang.Exception e) {
                            Toast.makeText(CashEntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();

                        }
                        // imageUri now points at the written file, replacing the FileProvider Uri
                        // created before launch.
                        imageUri = Uri.fromFile(newFile);
                    }
                    // The frame is revealed and Glide loads the written copy rather than the
                    // source picked in the gallery.
                    imageFrame.setVisibility(View.VISIBLE);

                    Glide.with(CashEntryActivity.this).load(imageUri).into(billImage);

                    // Clearing billUri makes this new attachment replace any stored one when the
                    // transaction is saved.
                    billUri = null;
                } else {

                    Toast.makeText(CashEntryActivity.this, "uri null" + getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();

                }
            } else {
                // Cancelling drops the prepared target so that saveTransaction does not store an
                // empty document as the bill.
                imageUri = null;
            }
        }
    });

    /**
     * TakePicture writes the full photo to the Uri given to launch (imageUri) and reports success
     * as a Boolean; the callback then stores a downscaled copy.
     */
    ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {

        @Override
        public void onActivityResult(Boolean result) {
            Bitmap scaledBitmap;
            // A false result means no photo was taken, and imageUri is cleared at the end.
            if(result) {
                OutputStream outputStream = null;

                    // From Q on, the photo sits in a document in the granted folder. The code
                    // writes a downscaled copy to a new document, deletes the original, and points
                    // imageUri at the copy.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        // After a recreation, onRestoreInstanceState has already shown the
                        // preview, so it is loaded here only in the normal case.
                        if (imageRestored != 1) {
                            imageFrame.setVisibility(View.VISIBLE);

                            Glide.with(CashEntryActivity.this).load(imageUri).into(billImage);

                        }

                        imagePath = imageUri.getPath();

//Object that will store some basic information

                        BitmapFactory.Options options = new BitmapFactory.Options();

//With this set, decoding only reads the boundary information of the picture

                        options.inJustDecodeBounds = true;

                        try {
                            // Bounds-only decode, as in the gallery path, to choose a sample size
                            // without loading the pixels.
                            BitmapFactory.decodeStream(
                                    getContentResolver().openInputStream(imageUri), null, options);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();

                        }

                        // Same halving loop with an 800x1000 floor. Example: 4000x3000 halves once
                        // to 2000x1500 (scale 2); the next halving would make the height 750,
                        // which is below 1000, so it stops there.
                        int picWidth = options.outWidth;
                        int picHeight = options.outHeight;

//Maximum width and height

                        int maxWidth = 800;
                        int maxHeight = 1000;

//Sample size

                        int scale = 1;

                        while (true) {

                            if (picWidth / 2 < maxWidth || picHeight / 2 < maxHeight) {

                                break;

                            }

                            picWidth /= 2;

                            picHeight /= 2;

                            scale *= 2;

                        }

                        // A fresh Options object carries only the sample size for the real decode.
                        BitmapFactory.Options reading = new BitmapFactory.Options();

//set sample size

                        reading.inSampleSize = scale;

//Decode the picture

                        ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), imageUri);

                        Bitmap bitmap;

                        try {
                            // Full-resolution decode through ImageDecoder; it is replaced by the
                            // sampled decode below whenever that stream opens, and stays only when
                            // that open throws FileNotFoundException.
                            bitmap = ImageDecoder.decodeBitmap(source);

                        } catch (IOException e) {

                            bitmap = null;

                            e.printStackTrace();
                        }

                        try {
                            // The sampled BitmapFactory decode; with scale 2 the 4000x3000 photo
                            // arrives as 2000x1500.
                            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, reading);

                        } catch (FileNotFoundException e) {

                            e.printStackTrace();
                        }

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());

                        Date currentDate = new Date();

                        String mImageName = simpleDateFormat.format(currentDate);

                        // The target folder is read again from preferences; createOutputUri had
                        // put the original photo document in this same tree.
                        SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);

                        String folderUri = sharedPreferences.getString("folderUri", null);

                        Uri treeUri = Uri.parse(folderUri);

                        DocumentFile pickedDir = DocumentFile.fromTreeUri(CashEntryActivity.this, treeUri);

                        DocumentFile childFile = null;

                        if (pickedDir != null) {

                            // A second document for the scaled copy, with the same timestamp-style
                            // name and PNG MIME type.
                            childFile = pickedDir.createFile("image/png", mImageName);
                        }

                        if (childFile != null) {
                            try {
                                outputStream = getContentResolver().openOutputStream(childFile.getUri());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        if (bitmap != null) {

                            // Fits the longer side to 1000 px; the 2000x1500 example becomes
                            // 1000x750.
                            scaledBitmap = scaleBitmap(bitmap, 1000);

                            try {
                                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                            } catch (NullPointerException np) {
                                Toast.makeText(CashEntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The stream is closed before the original is deleted, so the copy is
                            // complete on disk first.
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // Removes the full-size document the camera wrote, so only the
                                // downscaled copy stays in the folder.
                                DocumentsContract.deleteDocument(getContentResolver(), imageUri);

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            if (childFile != null) {
                                // From here on imageUri refers to the copy, which is what
                                // saveTransaction stores and what Glide shows next.
                                imageUri = childFile.getUri();

                            }

                            imageFrame.setVisibility(View.VISIBLE);

                            Glide.with(CashEntryActivity.this).load(imageUri).into(billImage);

                        } else {
                            // On a failed decode the opened output stream is still closed before
                            // the error toast is shown.
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            Toast.makeText(CashEntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                        }

                        // Clears the recreation flag so that the next capture shows its preview
                        // normally.
                        imageRestored = 0;
                    } else{

                        // Before Q, the photo is a file at imagePath, set by createMediaFile when
                        // the output Uri was built.
                        if (imageRestored != 1) {

                            File imageFile = new File(imagePath);

                            if(imageFile.exists()){
                                imageFrame.setVisibility(View.VISIBLE);

                                Glide.with(CashEntryActivity.this).load(imageFile).into(billImage);

                                imagePath = billUri;
                            }

                        Bitmap lastFrame = BitmapFactory.decodeFile(imageFile.getPath());


                        if (lastFrame != null) {

                            // Downscales to a 1000 px longer side and then re-encodes it as PNG
                            // into memory before writing it to disk.
                            lastFrame = scaleBitmap(lastFrame, 1000);

                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                            try {
                                lastFrame.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            } catch (NullPointerException np) {
                                Toast.makeText(CashEntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            File newImageFile = createMediaFile(1);

                            try {
                                newImageFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                outputStream = new FileOutputStream(imageFile);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            try {

                                outputStream.write(byteArrayOutputStream.toByteArray());


                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            File oldFile = new File(imagePath);


                            oldFile.delete();

                        } else {

                                Toast.makeText(CashEntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();

                        }
                    }
                        // Resets the recreation flag for the path before Q as well.
                        imageRestored = 0;
                }
            } else {
                imageUri = null;
            }
        }
    });

    /**
     * Copies the picked PDF byte for byte; unlike the image paths it does no decoding, and it does
     * not load a preview.
     */
    ActivityResultLauncher<String> pdfLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri sourceUri) {

            String mImageName;

            InputStream inputStream = null;

            OutputStream outputStream = null;

            // A null Uri means the pick was cancelled; this path shows an error toast and drops
            // imageUri.
            if(sourceUri != null){

                // This name, with a space and a .pdf suffix, is used only by the branch before Q.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                mImageName = simpleDateFormat.format(new Date())+".pdf";

                // From Q on, the bytes go into the empty PDF document that createOutputUri(10)
                // made before launch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    int bufferSize = 1024;

                    byte[] buffer = new byte[bufferSize];

                    int len2;

                    try {
                        inputStream = getContentResolver().openInputStream(sourceUri);

                        outputStream = getContentResolver().openOutputStream(imageUri);

                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((len2 = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, len2);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }finally{
                        // The finally block closes both streams whether or not the copy failed.
                        if (inputStream != null) {
                            try {
                                inputStream.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    // Before Q, the PDF is written into the app-named external folder.
                    File sdCard = Environment.getExternalStorageDirectory();

                    File directory = new File(sdCard.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));

                    if (!directory.isDirectory()) {
                        directory.mkdirs();
                    }

                    File newFile = new File(directory, mImageName);

                    outputStream = null;
                    int bufferSize;
                    byte[] buffer;
                    int len;

                    try {
                        inputStream = getContentResolver().openInputStream(sourceUri);

                        outputStream = new FileOutputStream(newFile);

                        bufferSize = 1024;

                        buffer = new byte[bufferSize];

                        while ((len = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, len);
                        }

                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();

                    } catch (IOException e) {
                        e.printStackTrace();

                    }finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Exposes the file through FileProvider with the authority package name plus
                    // ".provider", so other apps can open it later.
                    imageUri = FileProvider.getUriForFile(
                                CashEntryActivity.this,
                                getApplicationContext().getPackageName() + ".provider",
                                newFile);

                    Toast.makeText(CashEntryActivity.this, newFile.getName(), Toast.LENGTH_SHORT).show();
                }
                // Shows the attachment frame without loading a preview, and clears billUri so the
                // new PDF replaces the stored attachment.
                imageFrame.setVisibility(View.VISIBLE);
                billUri = null;
                }else{

                Toast.makeText(CashEntryActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();

                imageUri = null;
            }
        }
    });

    /**
     * Handles the document-tree picker: it persists access to the chosen folder, stores it under
     * "folderUri", then resumes whatever pendingAction asked for.
     */
    ActivityResultLauncher<Intent> folderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {

            // A cancelled picker returns a different result code, and then nothing is resumed.
            if (result.getResultCode() == Activity.RESULT_OK) {
                // There are no request codes
                Intent resultData = result.getData();

                Uri treeUri = resultData.getData();

                if (treeUri != null) {

                    // Keeps only the read and write bits of the returned flags, the only ones
                    // takePersistableUriPermission accepts.
                    int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // A persisted grant keeps the folder usable after the app restarts, which the
                    // stored preference relies on.
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                    SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);

                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("folderUri", treeUri.toString());

                    editor.apply();

                    // Gallery and camera get a PNG target (1) and pdf gets a PDF target (10),
                    // since any value other than 1 selects PDF in createOutputUri; "showBill"
                    // falls through to viewBill.
                    if(pendingAction.equals("gallery")){
                        imageUri = createOutputUri(1);

                        galleryLauncher.launch("image/*");
                    }else if(pendingAction.equals("camera")){
                        imageUri = createOutputUri(1);

                        cameraLauncher.launch(imageUri);
                    }else if(pendingAction.equals("pdf")){
                        imageUri = createOutputUri(10);

                        pdfLauncher.launch("application/pdf");
                    }else{
                        viewBill();

                    }
                }
            }
        }
    });

    /**
     * Requests storage (and, for the camera, camera) permissions on releases before TIRAMISU;
     * handlePermissionResult decides how to continue.
     */
    final ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            (result) -> handlePermissionResult(result));

    /**
     * Folder picker used only by pickPdf. It always prepares a PDF target before branching, and
     * any action other than "pdf" falls back to viewBill.
     */
    ActivityResultLauncher<Intent> pdfFolderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {

            if (result.getResultCode() == Activity.RESULT_OK) {
                // There are no request codes
                Intent resultData = result.getData();

                Uri treeUri = resultData.getData();

                if (treeUri != null) {

                    int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                    SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);

                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("folderUri", treeUri.toString());

                    editor.apply();

                    imageUri = createOutputUri(10);

                    // The PDF target is already in imageUri at this point, so pdfLauncher can
                    // write into it directly.
                    if(pendingAction.equals("pdf")){

                        pdfLauncher.launch("application/pdf");

                    }else{

                        viewBill();

                    }
                }
            }
        }
    });

    /**
     * Puts the recognized speech into the notes field; cancelled or failed recognition leaves the
     * field unchanged.
     */
    ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // There are no request codes
            if (result.getResultCode() == Activity.RESULT_OK) {

                ArrayList<String> spokenText = result.getData()
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                // Only the first entry of the result list is used; the recognizer puts its best
                // match first.
                if(spokenText != null)
                    binding.notesView.setText(spokenText.get(0));

            }
        }
    });

    /**
     * Asks for confirmation before deleteTransaction runs; Cancel only dismisses the dialog.
     */
    private void showDeleteDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this,
                R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.Delete_Transaction));

        builder.setPositiveButton(getResources().getString(R.string.Delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteTransaction();
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Acts on viewModel.countOf: a result above zero shows the deleted toast and closes the
     * screen, and any other result leaves the screen open without a message.
     */
    private void deleteTransaction() {
        int alreadyExists = viewModel.countOf(transaction);
        if (alreadyExists > 0) {

            showToast(getResources().getString(R.string.Transaction_Deleted));

            finish();
        }
    }

    /**
     * Works out the anchored adaptive banner size from the ad container's width in
     * density-independent pixels.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // The width is 0 before layout, so the full screen width is used instead.
        float adWidthPixels = binding.adLayout.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp; for example 1080 px at density 2.75 gives 392 dp after
        // truncation.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a timestamp-named File in the app-named external folder, with .png when sw is 1 and
     * .pdf otherwise, and records its path in imagePath. Only the folder is created; the file
     * itself is not.
     */
    private File createMediaFile(int sw) {

        File sdCard = Environment.getExternalStorageDirectory();

        File directory = new File(sdCard.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));

        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());

        String mImageName = simpleDateFormat.format(new Date());

        File newFile;

        if (sw == 1) {

            newFile = new File(directory.getPath() + File.separator + mImageName + ".png");

            imagePath = newFile.getAbsolutePath();
        } else {

            newFile = new File(directory.getPath() + File.separator + mImageName + ".pdf");

            imagePath = newFile.getAbsolutePath();
        }

        return newFile;
    }

    /**
     * Proceeds only if every requested permission was granted, ignoring write storage from R on,
     * where it is always reported denied. An empty result map counts as granted.
     */
    private void handlePermissionResult(Map<String, Boolean> map) {
        // Starts as granted so that an empty map passes; any denied entry that is not excused
        // turns it false.
        boolean isGranted = true;

        for (Map.Entry<String, Boolean> single : map.entrySet()) {
            if (!((Boolean) single.getValue()) && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(single.getKey()))) {
                isGranted = false;
            }
        }

        if (isGranted) {
            // Before Q, a granted permission is enough, so the pending action runs at once.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                if(pendingAction.equals("gallery")){

                    imageUri = createOutputUri(1);

                    galleryLauncher.launch("image/*");

                }else if (pendingAction.equals("camera")) {

                    imageUri = createOutputUri(1);

                    cameraLauncher.launch(imageUri);

                } else if(pendingAction.equals("pdf")){

                    imageUri = createOutputUri(10);

                    pdfLauncher.launch("application/pdf");

                }else{

                    viewBill();

                }
            } else{
                // From Q on, attachments go into a user-granted folder, so the stored tree is
                // checked before the pending action continues.
                SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
                folderUriValue = sharedPreferences.getString("folderUri", null);

                try {
                    // When UriPermissionChecker.isDocumentEmpty reports true for the stored value,
                    // the folder picker is opened and folderLauncher resumes the action.
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUriValue)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

                        folderLauncher.launch(intent);

                    } else {

                            if(pendingAction.equals("gallery")){

                                imageUri = createOutputUri(1);

                                galleryLauncher.launch("image/*");

                            }else if (pendingAction.equals("camera")) {

                                imageUri = createOutputUri(1);

                                cameraLauncher.launch(imageUri);

                            } else if(pendingAction.equals("pdf")){

                                imageUri = createOutputUri(10);

                                pdfLauncher.launch("application/pdf");

                            }else{

                                viewBill();
                            }
                    }
                } catch (SecurityException e) {

                    // A SecurityException while checking the stored folder also leads to asking
                    // for a folder again.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

                    folderLauncher.launch(intent);
                }
            }
        } else {
            // One toast covers every denied permission, and pendingAction is left as it was.
            Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used from TIRAMISU on, where only the camera permission is requested; a refusal does
     * nothing, and a grant continues with the same folder check as the other pick paths.
     */
    private void handleCameraPermission(Boolean isGranted) {

        if (isGranted) {

            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);

            folderUriValue = sharedPreferences.getString("folderUri", null);

            try {
                // No usable folder means the picker runs first, and folderLauncher then creates
                // the target and starts the camera.
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriValue)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

                    folderLauncher.launch(intent);

                } else {

                    imageUri = createOutputUri(1);

                    cameraLauncher.launch(imageUri);

                    }
            } catch (SecurityException e) {
                // Unlike handlePermissionResult, a SecurityException here shows two toasts instead
                // of reopening the folder picker.
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
            }
    }

    /**
     * Builds a fresh AdView each time; it removes any earlier one from the container first and
     * sizes it from computeAdSize.
     */
    private void createBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.cashEntryBanner));
        binding.adLayout.removeAllViews();
        binding.adLayout.addView(adView);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shows the stored attachment of the transaction being edited: PDFs open in an external
     * viewer, and images open in a dialog that can also detach them. With no stored bill, or no
     * id, it only shows a "not found" toast.
     */
    public void viewBill() {

        if (billUri != null) {

            // A stored bill is only reachable in edit mode, where transactionId holds the loaded
            // id.
            if(transactionId != -1) {

                // Reads the attachment string again from the view model through getTransactionAt
                // rather than trusting billUri.
                String imageFile = viewModel.getTransactionAt(transactionId).getTitle();

                if (imageFile != null && imageFile.length() != 0) {

                    Uri uri = Uri.parse(imageFile);

                    imageFrame.setVisibility(View.VISIBLE);

                    Glide.with(this).load(uri).into(billImage);

                    if (uri != null) {

                        // The content resolver's MIME type decides how the file is shown; a null
                        // type shows nothing beyond the frame preview.
                        String mimeType = getContentResolver().getType(uri);

                        if (mimeType != null) {

                            // Any type containing "pdf" goes to an external viewer, with read
                            // permission granted on the Uri.
                            if (mimeType.contains("pdf")) {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uri, "application/pdf");

                                // With no app that can view PDFs, the ActivityNotFoundException is
                                // swallowed and nothing more happens.
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }

                            } else {

                                // Images are shown full size in a dialog built from the bill
                                // layout, with OK and Delete buttons.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                                        R.style.MyDialogTheme);

                                LayoutInflater layoutInflater = LayoutInflater.from(this);

                                View newBill = layoutInflater.inflate(R.layout.bill, null);

                                ImageView billImage2 = (ImageView) newBill.findViewById(R.id.imageView);

                                Glide.with(this).load(uri).into(billImage2);

                                builder.setView(newBill);

                                builder.setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });

                                // Delete asks for a second confirmation before detaching.
                                builder.setNegativeButton(getResources().getString(R.string.Delete),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                AlertDialog.Builder builder = new AlertDialog.Builder(CashEntryActivity.this,
                                                        R.style.MyDialogTheme);

                                                builder.setMessage(getResources().getString(R.string.sure));

//and two buttons

//first button

                                                builder.setPositiveButton(getResources().getString(R.string.Delete),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                // Detaching only clears the in-memory references and
                                                                // hides the frame; the stored record changes only
                                                                // when the user saves.
                                                                imageUri = null;

                                                                billUri = null;

                                                                imageFrame.setVisibility(View.GONE);

                                                            }
                                                        });

//second button

                                                builder.setNegativeButton(getResources().getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                if (dialog != null) {
                                                                    dialog.dismiss();
                                                                }
                                                            }
                                                        });

                                                AlertDialog alertDialog1 = builder.create();

                                                alertDialog1.show();
                                            }
                                        });

                                builder.show();
                            }
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.fileNotFound));

                    imageUri = null;

                    billUri = null;
                }
            }else{
                showToast(getResources().getString(R.string.fileNotFound));
            }
        }else{
            showToast(getResources().getString(R.string.fileNotFound));
        }
    }

    /**
     * From TIRAMISU on, only the camera permission is asked for, because storage goes through the
     * granted folder; older releases also ask for the external storage permissions.
     */
    public void requestCameraPermission(){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }else{
            permissionsLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission. WRITE_EXTERNAL_STORAGE, Manifest.permission. READ_EXTERNAL_STORAGE});

        }
    }

    /**
     * Single-permission launcher used by requestCameraPermission on TIRAMISU and later.
     */
    ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission()
            , isGranted -> handleCameraPermission(isGranted));

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the notes field into an autocomplete over viewModel.getNames for the current business;
     * choosing a suggestion puts that name in the field.
     */
    public void setupAccountSuggestions() {
        List<String> accountNames = viewModel.getNames(businessName);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, accountNames);

        binding.notesView.setAdapter(adapter);
        // Threshold 1 means suggestions appear after the first typed character.
        binding.notesView.setThreshold(1);
        binding.notesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedAccountName = (String) parent.getItemAtPosition(position);
                binding.notesView.setText(selectedAccountName);
            }
        });
    }

    /**
     * Moves the selected day forward by one. Calendar handles month and year rollover, and
     * currentTime is kept so that the time of day does not change.
     */
    public void incrementDate() {

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date date1 = null;
        try {
            // Only the "yyyy-MM-dd" prefix of dateTime is parsed, and the time part is ignored.
            date1 = dateFormat.parse(dateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance(Locale.getDefault());

        cal.setTime(date1);

        // Adding to DAY_OF_MONTH rolls over into the next month or year when needed.
        cal.add(Calendar.DAY_OF_MONTH, 1);

        int year = cal.get(Calendar.YEAR);

        int month = cal.get(Calendar.MONTH);

        int day = cal.get(Calendar.DAY_OF_MONTH);

        DecimalFormat df = new DecimalFormat("00");

        df.setRoundingMode(RoundingMode.DOWN);

        // Calendar months start at zero, hence the +1 before padding, so the stored string uses
        // the usual 01 to 12 numbering.
        date = df.format(year)+"-" + df.format(month +1)+"-" + df.format(day);

        dateTime = date+" "+currentTime;

        String formattedDate = DateFormatHelper.formatDateString(this, date);

        binding.timeView.setText(formattedDate);
    }

    /**
     * Returns where a new attachment will be written. From Q on it is a new empty document (PNG
     * when sw is 1, PDF otherwise) in the stored folder, or null if the tree or the create step
     * fails; before Q it is a FileProvider Uri for a createMediaFile path.
     */
    public Uri createOutputUri(int sw) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());

            String mImageName = simpleDateFormat.format(new Date());

            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
            String folderUri = sharedPreferences.getString("folderUri", null);
            folderUriValue = folderUri;
            // The preference is also copied into folderUriValue, so other checks see the same
            // folder.
            Uri treeUri = Uri.parse(folderUriValue);

            DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);

            DocumentFile childFile = null;

            // createFile gets only the timestamp name and the MIME type.
            if (pickedDir != null) {
                if (sw == 1) {
                    childFile = pickedDir.createFile("image/png", mImageName);
                } else {
                    childFile = pickedDir.createFile("application/pdf", mImageName);
                }
            }

            return childFile != null ? childFile.getUri() : null;

        } else {

            // Uses the fixed "creditdebit.creditdebit.provider" authority; createMediaFile also
            // sets imagePath, which the camera path before Q reads.
            return FileProvider.getUriForFile(this, "creditdebit.creditdebit.provider", createMediaFile(sw));
        }
    }

    /**
     * Mirror of incrementDate: it moves back one day, with Calendar handling month and year
     * rollover, and keeps currentTime.
     */
    public void decrementDate() {

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date date1 = null;
        try {
            date1 = dateFormat.parse(dateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance(Locale.getDefault());

        cal.setTime(date1);

        cal.add(Calendar.DAY_OF_MONTH, -1);

        int year = cal.get(Calendar.YEAR);

        int month = cal.get(Calendar.MONTH);

        int day = cal.get(Calendar.DAY_OF_MONTH);

        DecimalFormat df = new DecimalFormat("00");

        df.setRoundingMode(RoundingMode.DOWN);

        date = df.format(year)+"-" + df.format(month +1)+"-" + df.format(day);

        dateTime = date+" "+currentTime;

        String formattedDate = DateFormatHelper.formatDateString(this, date);

        binding.timeView.setText(formattedDate);
    }

    /**
     * Resizes so that the longer side equals maxWidth and keeps the aspect ratio; smaller images
     * are enlarged to that size too.
     */
    public Bitmap scaleBitmap(Bitmap originalBitmap, int maxWidth) {

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        // Width over height, so a value above 1 means landscape.
        float ratio = (float) width / height;

        // Example: 1200x800 with a limit of 400 gives a ratio of 1.5 and a result of 400x266;
        // portrait or square images fix the height instead, so 600x900 becomes 266x400.
        if(ratio > 1) {
            width = maxWidth;
            height = (int) (width / ratio);
        }else{
            height = maxWidth;
            width = (int) (height * ratio);
        }

        // The filter flag asks for bilinear filtering while scaling.
        return Bitmap.createScaledBitmap(originalBitmap, width, height, true);
    }

    /**
     * Shows a banner only when AdTimingHelper allows it, and otherwise hides the ad container.
     */
    public void setupBanner() {
        boolean shouldShowBanner = AdTimingHelper.shouldShowAdAfterDelay(this);
        if (shouldShowBanner) {
            // Posting to the container delays the build until after layout, so computeAdSize can
            // read the real width.
            binding.adLayout.post(new Runnable() {
                @Override
                public void run() {
                    createBannerAd();
                }
            });
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCashEntryBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // The binding's presenter is a ClickHandler, whose methods forward to this activity's
        // camera, calculator, date-step, bill and save actions.
        this.binding.setPresenter(new ClickHandler(this));

        Window window = getWindow();

        window.setBackgroundDrawable(null);

        setupBanner();

        // The current business comes from preferences, with AccountsActivity.currentBusiness as
        // the fallback; it is stored as the subtitle of each saved entry.
        SharedPreferences sharedPreferences = getSharedPreferences("business", MODE_PRIVATE);

        businessName = sharedPreferences.getString("business", AccountsActivity.currentBusiness);

        // The view model is scoped to this activity; all loads, saves and suggestions go through
        // it.
        viewModel = new ViewModelProvider(this).get(TransactionViewModel3.class);

        binding.amountEditText.requestFocus();

        billImage = findViewById(R.id.billImage);

        imageFrame = findViewById(R.id.image);

        imageFrame.setVisibility(View.GONE);

        // The cash layout is shown only in edit mode, further down in this method.
        binding.cashLayout.setVisibility(View.GONE);

        use24Hour = false;

        SharedPreferences sharedPreferences2 = getSharedPreferences("timeFormat", MODE_PRIVATE);
        timeFormat = sharedPreferences2.getString("timeFormat", "12 hour");
        // Any stored value other than "12 hour" means 24-hour display.
        if(timeFormat.equals("12 hour"))
            use24Hour = false;
        else
            use24Hour = true;

        // Pads each date and time field to at least two digits; rounding DOWN does not matter for
        // the whole numbers it formats.
        DecimalFormat df = new DecimalFormat("00");

        df.setRoundingMode(RoundingMode.DOWN);

        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);

        int month = c.get(Calendar.MONTH);

        int day = c.get(Calendar.DAY_OF_MONTH);

        df.setRoundingMode(RoundingMode.DOWN);

        // Add mode starts on today's date, while edit mode replaces it below with the
        // transaction's own date.
        date = df.format(year) + "-" + df.format(month + 1) + "-"
                + df.format(day);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        String formattedDate = DateFormatHelper.formatDateString(this, date);

        binding.timeView.setText(formattedDate);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        // Seconds are kept in currentTime so that the stored timestamp has second precision, even
        // though only hours and minutes are shown.
        currentTime = df.format(hour) + ":"
                + df.format(minute) + ":" + df.format(seconds);

        // dateTime must be set here, because saveTransaction and the date-step methods parse it.
        dateTime = date + " " + currentTime;

        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        Date time = null;

        try {
            // The "HH:mm" pattern reads only hours and minutes; the trailing seconds are ignored
            // by parse.
            time = simpleTimeFormat.parse(currentTime);

        } catch (ParseException e) {

            e.printStackTrace();
        }

        // The label shows either "hh:mm a" or "HH:mm"; if parsing failed, the raw time string is
        // shown.
        if(timeFormat.equals("12 hour")) {
            use24Hour = false;
            if (time != null) {
                String twelveHour = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time);

                binding.denominationView.setText(twelveHour);

            } else
                binding.denominationView.setText(currentTime);

        } else {
            use24Hour = true;
            if (time != null) {
                String format24Hour = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time);

                binding.denominationView.setText(format24Hour);

            } else
                binding.denominationView.setText(currentTime);
        }


        String debitTitle = getResources().getString(R.string.Expense);

        String creditTitle = getResources().getString(R.string.Income);

        // Add mode by default; only the edit branch below switches it to 1.
        mode = 0;

//Intent

        Bundle b = getIntent().getExtras();

        // The extras pick the mode: "Add_Transaction" with creditOrDebit starts a new entry, and
        // "CashRegisterActivity" with mCurrentTransId edits an existing one.
        if (b != null) {

            String Class = b.getString("Class");
            if (Class != null) {

                if (Class.equals("Add_Transaction")) {

                    // "debit" gives the red expense heading and "credit" the green income heading;
                    // any other value leaves the heading unchanged.
                    entryType = b.getString("creditOrDebit");

                    if (entryType != null) {

                        if (entryType.equals("debit")) {

                            binding.amountTextView.setText(debitTitle);

                            binding.amountTextView.setTextColor(ContextCompat.getColor(this, R.color.red));

                            setTitle(getResources().getString(R.string.add_expense));

                        } else if (entryType.equals("credit")) {

                            binding.amountTextView.setText(creditTitle);

                            binding.amountTextView.setTextColor(ContextCompat.getColor(this, R.color.green));

                            setTitle(getResources().getString(R.string.add_income));
                        }
                    }
                } else if (Class.equals("CashRegisterActivity")) {

                    setTitle(getResources().getString(R.string.Edit_Transaction));

                    binding.cashLayout.setVisibility(View.VISIBLE);

                    // The id is kept both for the load below and for viewBill later.
                    int pos = b.getInt("mCurrentTransId");

                    transactionId = pos;

                    transaction = viewModel.getTransactionById(pos);

                    // All date and time fields are rebuilt from the stored epoch-millisecond
                    // timestamp.
                    long mSelectedTimestamp = transaction.getTimestamp();

                    Date selectedDate = new Date(mSelectedTimestamp);

                    SimpleDateFormat dateTimeFormat =
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                    // dateTime is rebuilt in the full pattern that saveTransaction parses.
                    dateTime = dateTimeFormat.format(selectedDate);

                    date = new SimpleDateFormat("yyyy-MM-dd ",
                            Locale.getDefault()).format(selectedDate);

                    // The label is formatted from the full date-time string here, not just the
                    // date.
                    String formattedDateTime = DateFormatHelper.formatDateString(this, dateTime);

                    binding.timeView.setText(formattedDateTime);

                    Calendar cal = Calendar.getInstance();

                    cal.setTimeInMillis(mSelectedTimestamp);

                    int hours = cal.get(Calendar.HOUR_OF_DAY);

                    int minutes = cal.get(Calendar.MINUTE);

                    int sec = cal.get(Calendar.SECOND);

                    // Rebuilds currentTime with padding, so later date changes keep the stored
                    // time of day.
                    currentTime = df.format(hours) + ":"
                            + df.format(minutes) + ":" + df.format(sec);
                    if (timeFormat.equals("12 hour")) {

                        String format12Hour = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(selectedDate);

                        binding.denominationView.setText(format12Hour);

                    } else {
                        String format24Hour = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(selectedDate);

                        binding.denominationView.setText(format24Hour);
                    }

                    // The amount sits in maximum for income or in minimum for expense, and the
                    // other one is zero.
                    double maximum = transaction.getMaximum();

                    double minimum = transaction.getMinimum();

                    String notes = transaction.getLabel();

                    // The stored attachment string; when present it is previewed at once with
                    // Glide.
                    billUri = transaction.getTitle();

                    if(billUri != null) {
                        imageFrame.setVisibility(View.VISIBLE);

                        Uri uri = Uri.parse(billUri);

                        Glide.with(this).load(uri).into(billImage);
                    }
                    binding.notesView.setText(notes);

                    // Both amounts are formatted for the current currency, but only the non-zero
                    // side is shown.
                    String formattedMin = CurrencyDisplayHelper.formatCurrency(minimum, this);

                    String formattedMax = CurrencyDisplayHelper.formatCurrency(maximum, this);

                    // A positive minimum means an expense, which selects dateView; otherwise it is
                    // income and totalView is selected. The edit branch of saveTransaction reads
                    // totalView.isSelected to choose the side.
                    if (minimum > 0) {
                        entryType = "debit";

                        binding.amountTextView.setText(debitTitle);

                        binding.amountTextView.setTextColor(ContextCompat.getColor(this, R.color.red));

                        binding.amountEditText.setText(formattedMin);

                        binding.dateView.setTextColor(ContextCompat.getColor(this, R.color.white_color));
                        binding.dateView.setSelected(true);
                        binding.totalView.setTextColor(ContextCompat.getColor(this, R.color.black));
                        binding.totalView.setSelected(false);

                    } else {
                        entryType = "credit";

                        binding.amountTextView.setText(creditTitle);

                        binding.amountTextView.setTextColor(ContextCompat.getColor(this, R.color.green));

                        binding.amountEditText.setText(formattedMax);

                        binding.totalView.setTextColor(ContextCompat.getColor(this, R.color.white_color));
                        binding.totalView.setSelected(true);
                        binding.dateView.setTextColor(ContextCompat.getColor(this, R.color.black));
                        binding.dateView.setSelected(false);

                    }
                    mode = 1;
                }
            }
        }

        // Tapping dateView switches to expense and tapping totalView switches to income; they only
        // change the selection and heading, not entryType, so only the edit branch of
        // saveTransaction follows them.
        binding.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.dateView.setTextColor(ContextCompat.getColor(CashEntryActivity.this, R.color.white_color));
                binding.dateView.setSelected(true);

                binding.amountTextView.setText(debitTitle);

                binding.amountTextView.setTextColor(ContextCompat.getColor(CashEntryActivity.this, R.color.red));

                binding.totalView.setTextColor(ContextCompat.getColor(CashEntryActivity.this, R.color.black));
                binding.totalView.setSelected(false);
            }
        });

        binding.totalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.totalView.setTextColor(ContextCompat.getColor(CashEntryActivity.this, R.color.white_color));
                binding.totalView.setSelected(true);

                binding.amountTextView.setText(creditTitle);

                binding.amountTextView.setTextColor(ContextCompat.getColor(CashEntryActivity.this, R.color.green));

                binding.dateView.setTextColor(ContextCompat.getColor(CashEntryActivity.this, R.color.black));
                binding.dateView.setSelected(false);
            }
        });

        // The decimal separator of the default locale, compared with ',' below.
        char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

//Only digits and separators can be typed

        binding.amountEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));

//Change keyboard in Samsung when comma is used as decimal separator

        String manufacturer = Build.MANUFACTURER;

        // On Samsung devices whose decimal separator is a comma, the input type becomes 3, the
        // value of InputType.TYPE_CLASS_PHONE.
        if (manufacturer.toLowerCase().equals("samsung")) {
            if (Character.compare(decimalSeparator, (char) 44) == 0) {

                binding.amountEditText.setInputType(3);

            }
        }
        int ind;

        String language = Locale.getDefault().getLanguage();
        String[] b2 = {"ru","de","fr","es","it","pt","in","nl","tr","vi"};

        // Leaves ind at the index of the device language in b2, or at 10 when it is not listed.
        for (ind = 0; ind < 10; ind++) {
            if(language.equals(b2[ind])){
                break;
            }
        }

        // A stored country code overrides the detected one.
        String countryCode = CountryUtils.getCountryCode(this);

        SharedPreferences pref = getSharedPreferences("countryCode", MODE_PRIVATE);

        countryCode = pref.getString("countryCode", countryCode);

        commaSeparatorCountryCodes = getResources().getStringArray(R.array.CommaSeparatorCountryCodes);

        // Stops at the first code equal to the country code; with a null country code no element
        // matches.
        for (String comma : commaSeparatorCountryCodes) {

            if ((countryCode != null) && countryCode.equals(comma)) {
                break;
            }
        }

        // The date picker opens on today, not on the selected date; a pick rebuilds date and
        // dateTime and keeps currentTime.
        binding.cashInButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {


                Calendar c = Calendar.getInstance();

                int cYear = c.get(Calendar.YEAR);

                int cMonth = c.get(Calendar.MONTH);

                int cDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(CashEntryActivity.this,

                        new DatePickerDialog.OnDateSetListener() {

                            @Override

                            public void onDateSet(DatePicker view, int selectedYear,

                                                  int selectedMonth, int selectedDay) {

                                // The picker's month is zero-based, so it gets +1 before padding,
                                // as in onCreate.
                                date = df.format(selectedYear) + "-" + df.format(selectedMonth + 1) + "-" + df.format(selectedDay);

                                dateTime = date + " " + currentTime;

                                String formattedDate = DateFormatHelper.formatDateString(CashEntryActivity.this, date);

                                binding.timeView.setText(formattedDate);

                            }

                        }, cYear, cMonth, cDay);

                datePickerDialog.show();

            }

        });

        // The time picker opens on the current time, in 12- or 24-hour style according to
        // use24Hour.
        binding.denominationView.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();

                int mHour =calendar.get(Calendar.HOUR_OF_DAY);

                int mMinute =calendar.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(CashEntryActivity.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override

                    public void onTimeSet(TimePicker view, int hourOfDay,

                                          int minute) {

                        // The picker has no seconds, so the seconds of the moment of picking are
                        // used to fill the "HH:mm:ss" string.
                        Calendar calendar = Calendar.getInstance();

                        int seconds = calendar.get(Calendar.SECOND);

                        currentTime = df.format(hourOfDay) + ":" + df.format(minute) + ":" + df.format(seconds);

                        // dateTime is rebuilt so that the next save uses the picked time with the
                        // current date.
                        dateTime = date + " " + currentTime;

                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

                        Date time = null;

                        try {

                            time = simpleTimeFormat.parse(currentTime);

                        } catch (ParseException e) {

                            e.printStackTrace();

                        }

                        if (timeFormat.equals("12 hour")) {

                            if (time != null) {

                                String formattedTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time);

                                binding.denominationView.setText(formattedTime);
                            }else
                                binding.denominationView.setText(currentTime);
                        }
                        else {

                            if (time != null) {

                                String formattedTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time);

                                binding.denominationView.setText(formattedTime);
                            }else
                                binding.denominationView.setText(currentTime);

                        }
                    }

                }, mHour, mMinute, use24Hour);

                timePickerDialog.show();

            }

        });

//Speech recognition

        binding.calendarButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

//Arrange for speech recognition

                final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                // Asks for free-form recognition; speechLauncher places the result in the notes
                // field.
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, Locale.getDefault());

                speechLauncher.launch(speechIntent);

            }

        });

//Setup autocomplete feature

        setupAccountSuggestions();

    }

    /**
     * Inflates the cash menu; Delete is shown only in edit mode, because only then is there a
     * stored transaction.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_cash, menu);

        if (mode != 1) {
            MenuItem menuItem = (MenuItem) menu.findItem(R.id.Delete);
            menuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Destroys the banner before the activity goes; adView is null when no banner was created.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Delete opens a confirmation dialog rather than deleting at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.Delete) {
            showDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses and later resumes the banner with the activity, when one exists.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /**
     * Filesystem path of the media file used before Q, set by createMediaFile and read by
     * cameraLauncher.
     */
    String imagePath;

    /**
     * Restores the attachment in progress after recreation (for example while the camera app was
     * open) and previews it; imageRestored tells cameraLauncher the preview is already shown.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageUri = savedInstanceState.getParcelable("file_uri");
        pendingAction = savedInstanceState.getString("pending_action");
        if (imageUri != null) {
            imageFrame.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUri).into(billImage);
            imageRestored = 1;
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
        // imageUri and pendingAction are the only attachment state kept across recreation. billUri
        // is reloaded from the transaction in onCreate.
        outState.putParcelable("file_uri", imageUri);
        outState.putString("pending_action", pendingAction);
    }

    //Function that checks which menu option is chosen

    public void openCamera(View view) {
        // Reads the stored folder again before showing the attachment menu.
        SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
        folderUriValue = sharedPreferences.getString("folderUri", null);

        Context wrapper = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);

        // The themed wrapper gives the popup menu its own style.
        PopupMenu popup = new PopupMenu(wrapper, view);

        popup.getMenuInflater().inflate(R.menu.picture_menu, popup.getMenu());

        // Uses reflection on PopupMenu's private mPopup to force the menu icons to show. If the
        // field or method is not found, the menu is shown without forced icons.
        try {
            // Access private PopupMenu fields and methods
            Field popup2 = PopupMenu.class.getDeclaredField("mPopup");
            popup2.setAccessible(true);
            Object menu2 = popup2.get(popup);
            menu2.getClass()
                    .getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menu2, true);
        } catch (Exception e) {
            // Show the popup menu even if an exception occurs
        }

        // The listener is set right after show; clicks are delivered later on the main thread, so
        // the order does not lose a selection.
        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Each choice records pendingAction first, because the permission and folder
                // callbacks read it to resume the right step.
                if (item.getItemId() == R.id.Camera) {

                    pendingAction = "camera";

                   requestCameraPermission();

                } else if (item.getItemId() == R.id.Gallery) {
                    pendingAction = "gallery";

                    pickImage();

                } else if (item.getItemId() == R.id.Pdf) {
                    pendingAction = "pdf";

                    pickPdf();

                }
                return true;
            }
        });
    }

    /**
     * Opens the calculator sheet. Each call inflates a new layout, points calcScreen and
     * resultScreen at its views and binds fresh listeners, so state from an earlier sheet does not
     * carry over beyond the shared fields.
     */
    public void showCalculator() {
        View calcBottomSheet = getLayoutInflater().inflate(R.layout.activity_calculator,
                null);

        BottomSheetDialog calcDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);

        calcDialog.setContentView(calcBottomSheet);

        calcDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(this);

        calcScreen = calcBottomSheet.findViewById(R.id.txtScreen);

        ImageButton btnDel = calcBottomSheet.findViewById(R.id.btnDelete);

        resultScreen = calcBottomSheet.findViewById(R.id.resultScreen);

        // Clears the operand flags so the first key must be a digit.
        digitEntered = false;
        decimalEntered = false;
        commaEntered = false;

        bindDigitButtons(calcBottomSheet);
        bindOperatorButtons(calcBottomSheet);

        TextView ok = calcBottomSheet.findViewById(R.id.okButton);

        // OK copies the last formatted result into the amount field and resets the calculator
        // before closing.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                binding.amountEditText.setText(calcResult);

                calcResult = "";
                calcScreen.setText("");
                digitEntered = false;
                resultShown = false;
                decimalEntered = false;
                commaEntered = false;
                calcDialog.dismiss();
            }
        });

        // Delete removes the last character and then re-evaluates the shorter expression.
        btnDel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                String screen = calcScreen.getText().toString();

//If there is a character to delete

                if (screen.length() > 0) {

//Cut down the last character

                    screen = screen.substring(0, screen.length() - 1);

                    calcScreen.setText(screen);

                    digitEntered = true;

                    // If the new last character is an operator it is trimmed as well, so the
                    // expression stays evaluable. Example: "12+3" becomes "12+", then "12", and
                    // the result shows 12.
                    if (screen.length() > 0) {

                        String key = screen.substring(screen.length() - 1);

                        if (Arrays.asList("+", "-", "/", "*").contains(key)) {

                            screen = screen.substring(0, screen.length() - 1);

                            calcScreen.setText(screen);

                        }
                        updateResult();

                        if (key.equals(".")) {
                            decimalEntered = false;
                        }

                        if (key.equals(",")) {
                            commaEntered = false;
                        }

                    } else {
                        // An emptied screen shows a blank result, but calcResult is set to a
                        // formatted zero, so OK would enter 0.
                        resultScreen.setText("");
                        calcResult = CurrencyDisplayHelper.formatCurrencyNoGrouping(0, CashEntryActivity.this);
                    }

                }
            }
        });
        calcDialog.show();
    }

    /**
     * Data-binding presenter whose methods each forward a layout click to the matching activity
     * method.
     */
    public class ClickHandler {
        Context context;

        public ClickHandler(Context context) {
            this.context = context;
        }
        public void onCameraClick(View view){
            openCamera(view);
        }
        public void onCalculatorClick(View view){
            showCalculator();
        }
        public void onNextDayClick(View view){
            incrementDate();
        }
        public void onPreviousDayClick(View view){
            decrementDate();
        }
        public void onRemoveBillClick(View view){
            confirmRemoveBill();
        }
        public void onSaveClick(View view){
            saveTransaction();
        }
        public void onShowBillClick(View view){
            requestShowBill();
        }

    }

    /**
     * One listener serves every digit key. After a result is shown, a digit starts a new
     * expression; otherwise it is appended and the result updates live.
     */
    private void bindDigitButtons(View calcBottomSheet) {

        View.OnClickListener digitListener = v -> {

            Button b = (Button) v;

            // When resultShown is set, the key's text replaces the screen and no evaluation runs
            // until the next digit.
            if (resultShown) {

                calcScreen.setText(b.getText());

                resultShown = false;

            } else {

                calcScreen.append(b.getText());

                digitEntered = true;

                updateResult();

            }

            // Set in both branches, so an operator, dot or comma may follow any digit.
            digitEntered = true;
        };

        for (int id : digitButtonIds) {
            calcBottomSheet.findViewById(id).setOnClickListener(digitListener);
        }
    }

    /**
     * Binds the operator, dot, comma and clear keys; each is accepted only where it keeps the
     * expression valid.
     */
    private void bindOperatorButtons(View calcBottomSheet) {

        View.OnClickListener operatorListener = v -> {
            // Operators are accepted only right after a digit, so "5+" followed by "*" stays "5+";
            // accepting one resets both separator flags for the next operand.
            if (digitEntered && !resultShown) {

                Button b = (Button) v;

                calcScreen.append(b.getText());

                digitEntered = false;
                decimalEntered = false;
                commaEntered = false;
            }
        };

        for (int id : operatorButtonIds) {
            calcBottomSheet.findViewById(id).setOnClickListener(operatorListener);
        }

        // Allows one dot per operand, only after a digit; "1.5." is blocked until an operator is
        // typed.
        calcBottomSheet.findViewById(R.id.btnDot).setOnClickListener(v -> {
            if (digitEntered && !resultShown && !decimalEntered) {

                calcScreen.append(".");

                digitEntered = false;

                decimalEntered = true;

            }
        });

        // The comma follows the same rule; updateResult turns commas into dots before evaluating,
        // so "1,5" counts as 1.5.
        calcBottomSheet.findViewById(R.id.btnComma).setOnClickListener(v -> {
            if (digitEntered && !resultShown && !commaEntered) {

                calcScreen.append(",");

                digitEntered = false;

                commaEntered = true;

            }
        });

        // Clear empties both screens and resets all flags, but leaves calcResult as it was.
        calcBottomSheet.findViewById(R.id.btnClear).setOnClickListener(v -> {

            calcScreen.setText("");

            resultScreen.setText("");

            digitEntered = false;
            resultShown = false;
            decimalEntered = false;
            commaEntered = false;
        });
    }

    /**
     * Evaluates the screen text with exp4j and shows it formatted as currency without grouping; it
     * does nothing unless the last key was a digit and no result is on hold.
     */
    private void updateResult() {
        if (digitEntered && !resultShown) {

//Calculate using arithmetic expression evaluation

            String equation = calcScreen.getText().toString();

            // Example: "1,5*2" becomes "1.5*2" and evaluates to 3.
            equation = equation.replace(",",".");

            // An empty expression counts as zero.
            if (TextUtils.isEmpty(equation)) {
                calcResult = CurrencyDisplayHelper.formatCurrencyNoGrouping(0, this);
                resultScreen.setText(calcResult);

            } else {
                try {
                    // A new ExpressionBuilder is built on every keystroke, because the text
                    // changes each time.
                    ExpressionBuilder arithmeticExpressionEvaluator = new ExpressionBuilder(equation);
                    double result = arithmeticExpressionEvaluator.build().evaluate();

                    calcResult = CurrencyDisplayHelper.formatCurrencyNoGrouping(result, this);
                    resultScreen.setText(calcResult);
                }catch(NumberFormatException e){
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this,
                            R.style.MyDialogTheme);
                    builder.setTitle(getResources().getString(R.string.incorrectcurrencyformat));
                    builder.setMessage(getResources().getString(R.string.do_not_use_thousands_separator));
                    builder.setPositiveButton(getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                    android.app.AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();

                    calcScreen.setText("");
                    resultScreen.setText("");

                } catch (IllegalArgumentException e) {
                    showToast(getResources().getString(R.string.incorrectcurrencyformat));

                    calcScreen.setText("");
                    resultScreen.setText("");

                } catch (ArithmeticException e) {

                    // Arithmetic errors such as dividing by zero clear the screen and set
                    // resultShown, so the next digit starts a new expression.
                    resultShown = true;

                    calcScreen.setText("");

                    digitEntered = false;
                }
            }
        }
    }

    /**
     * Confirms detaching the attachment; it clears both references and hides the frame, and the
     * stored record changes only on the next save.
     */
    public void confirmRemoveBill() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this,
                R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.sure));

        builder.setPositiveButton(getResources().getString(R.string.Delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        imageUri = null;

                        billUri = null;

                        imageFrame.setVisibility(View.GONE);
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

        android.app.AlertDialog alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * Parses the amount, rounds it to the currency's fraction digits, and either updates the
     * loaded transaction or inserts a new one; an empty field does nothing.
     */
    public void saveTransaction() {

        String amount = binding.amountEditText.getText().toString().trim();

        if (!amount.isEmpty()) {

//Will receive the input string converted to a number

            double totalAmount = 0;

            // The number format follows the default locale, so the decimal separator matches what
            // the user typed.
            NumberFormat format = NumberFormat.getInstance(Locale.getDefault());

            String language = Locale.getDefault().getLanguage();

            // For Arabic, the US format is used instead, so '.' is the decimal separator.
            if(language.equals("ar")) {

                format = NumberFormat.getInstance(new Locale("en", "US"));

            }

            // setParseBigDecimal makes parse return a BigDecimal, which the cast below relies on,
            // and avoids double rounding errors before setScale.
            if (format instanceof DecimalFormat) {
                ((DecimalFormat) format).setParseBigDecimal(true);
            }

            try{

                // Keeps only ASCII digits, '.' and ','. For example, "$ 1,234.50" becomes
                // "1,234.50"; a minus sign is removed too.
                amount = amount.replaceAll("[^\\d.,]","");

                BigDecimal number = (BigDecimal) format.parse(CurrencyDisplayHelper.withDecimalPoint(amount, format));

                // The fraction digit count comes from CurrencyDisplayHelper for the current
                // currency.
                int currencyFractionDigits = CurrencyDisplayHelper.getCurrencyFractionDigits(this);

                // Rounds half up; with 2 digits, 12.345 becomes 12.35, and with 0 digits, 12.5
                // becomes 13.
                totalAmount = number.setScale(currencyFractionDigits, RoundingMode.HALF_UP).doubleValue();

            } catch (ParseException e) {

                showToast(getResources().getString(R.string.incorrectcurrencyformat));

                binding.amountEditText.setText("");

                return;
            }

            // A zero amount saves nothing and only clears the field.
            if (totalAmount > 0) {

                String label = binding.notesView.getText().toString().trim();

                // A newly attached file wins over the stored one; otherwise billUri keeps the
                // stored attachment, or null.
                if(imageUri != null){
                    billUri = imageUri.toString();
                }

                SimpleDateFormat simpleDateFormatter;

                simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                Date date2 = null;
                try {

                    // Parses the full "yyyy-MM-dd HH:mm:ss" string built by the date and time
                    // handlers.
                    date2 = simpleDateFormatter.parse(dateTime);

                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                // If parsing fails, the timestamp stays 0.
                long timestamp = 0;

                if (date2 != null) {
                    timestamp = date2.getTime();
                }

                // Edit path: the side comes from which of totalView or dateView is selected, and
                // the amount goes into maximum for income or minimum for expense, with the other
                // set to zero.
                if (mode == 1) {

                    transaction.setTimestamp(timestamp);
                    transaction.setSubtitle(businessName);
                    transaction.setLabel(label);
                    transaction.setTitle(billUri);

                    if(binding.totalView.isSelected()) {

                        transaction.setMinimum(0);
                        transaction.setMaximum(totalAmount);

                    }else {

                        transaction.setMinimum(totalAmount);
                        transaction.setMaximum(0);

                    }

                    // Any result from countMatching other than -1 counts as success: it leaves
                    // edit mode, shows the updated toast and closes the screen.
                    long x = viewModel.countMatching(transaction);

                    if (x != -1) {

                        mode = 0;

                        showToast(getResources().getString(R.string.Transaction_Updated));

                        finish();
                    }

                } else {

                    // Add path: the side comes from entryType, and "credit" stores the amount in
                    // maximum.
                    Summary transaction1 = new Summary();

                    transaction1.setTimestamp(timestamp);
                    transaction1.setLabel(label);
                    transaction1.setSubtitle(businessName);
                    transaction1.setTitle(billUri);

                    if (entryType.equals("credit")) {
                        transaction1.setMinimum(0);
                        transaction1.setMaximum(totalAmount);
                    } else {
                        transaction1.setMinimum(totalAmount);
                        transaction1.setMaximum(0);
                    }

                    // Any result from getIdOf other than -1 counts as success; the form is then
                    // reset so another entry can be added without leaving the screen.
                    long x = viewModel.getIdOf(transaction1);

                    if (x != -1) {

                        showToast(getResources().getString(R.string.Transaction_Added));

                        // The amount and notes fields are set to a single space rather than
                        // emptied.
                        binding.amountEditText.setText(" ");

                        binding.notesView.setText(" ");

                        imageUri = null;

                        billUri = null;

                        imageFrame.setVisibility(View.GONE);

                        // The clock resets to now while the selected date stays, so consecutive
                        // entries share a day but get fresh times.
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        int seconds = calendar.get(Calendar.SECOND);

                        currentTime = twoDigitFormat.format(hour) + ":"
                                + twoDigitFormat.format(minute) + ":" + twoDigitFormat.format(seconds);

                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

                        Date time = null;

                        try {
                            time = simpleTimeFormat.parse(currentTime);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (timeFormat.equals("12 hour")) {

                            if (time != null) {
                                String formattedTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time);

                                binding.denominationView.setText(formattedTime);

                            } else
                                binding.denominationView.setText(currentTime);
                        } else {

                            if (time != null) {
                                String formattedTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time);

                                binding.denominationView.setText(formattedTime);

                            } else

                                binding.denominationView.setText(currentTime);

                        }

                        // dateTime is rebuilt so the next save uses the kept date with the new
                        // time.
                        dateTime = date + " " + currentTime;

                    }
                }
            } else {

                // A zero result empties the field so the user can type again.
                binding.amountEditText.setText("");

            }
        }
    }

    /**
     * Prepares a PDF attachment. From TIRAMISU on it checks the stored folder directly; earlier
     * releases first request storage permissions, and handlePermissionResult continues with
     * pendingAction "pdf".
     */
    public void pickPdf(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
            folderUriValue = sharedPreferences.getString("folderUri", null);
            try {
                // With no usable folder, pdfFolderLauncher asks for one, then creates the PDF
                // target and starts the picker.
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriValue)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    pdfFolderLauncher.launch(intent);

                } else {

                        imageUri = createOutputUri(10);

                        pdfLauncher.launch("application/pdf");
                }
            } catch (SecurityException e) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        }else {
            permissionsLauncher.launch(new String[]{Manifest.permission. WRITE_EXTERNAL_STORAGE, Manifest.permission. READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * Image counterpart of pickPdf: from TIRAMISU on it checks the folder and creates a PNG
     * target, and earlier releases go through the storage permission request.
     */
    public void pickImage(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
            folderUriValue = sharedPreferences.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriValue)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderLauncher.launch(intent);

                } else {

                    imageUri = createOutputUri(1);

                    galleryLauncher.launch("image/*");
                }
            } catch (SecurityException e) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        }else {
            permissionsLauncher.launch(new String[]{Manifest.permission. WRITE_EXTERNAL_STORAGE, Manifest.permission. READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * Marks "showBill" as the pending action, so every permission and folder callback ends in
     * viewBill.
     */
    public void requestShowBill(){
        pendingAction = "showBill";
        requestStoragePermission();
    }
    /**
     * Makes sure storage access is in place before viewBill runs, using the stored folder from
     * TIRAMISU on and the permission request before it.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
            folderUriValue = sharedPreferences.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriValue)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderLauncher.launch(intent);

                } else {
                    viewBill();
                }
            } catch (SecurityException e) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        }else {
            permissionsLauncher.launch(new String[]{Manifest.permission. WRITE_EXTERNAL_STORAGE, Manifest.permission. READ_EXTERNAL_STORAGE});
        }
    }
}
