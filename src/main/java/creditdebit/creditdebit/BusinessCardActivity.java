/*
 * Displays a business card whose six text fields and logo Uri each live in their own
 * SharedPreferences file, edits them in a dialog, and saves a PNG snapshot of the card layout that
 * shareCard later sends. Before a camera, gallery or save step runs, storage access is settled:
 * runtime permissions below API 33 and, from API 29, a document-tree folder whose Uri is kept
 * under the "folderUri" preference. pendingAction names the step to resume when a permission or
 * folder result arrives. imageUri carries the prepared output Uri into the launcher callbacks,
 * survives recreation through the instance state, and becomes the stored logo on Save.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.request.RequestOptions;

import app.ledger.LocalizedActivity;

import app.util.UriPermissionChecker;

//Shows the detail edit screen on click of the Edit button
//Shows popup menu on click of the "Add Image" button
public class BusinessCardActivity extends LocalizedActivity {
    /**
     * Card text views bound in onCreate; the dialog's Save rewrites them, and shareCard blanks
     * them when no saved card image can be found.
     */
    TextView businessNameView;
    TextView descriptionView;
    TextView addressView;
    TextView contactNameView;
    TextView phoneNumberView;
    TextView emailView;

    /**
     * businessImageView shows the logo on the card itself, while logoImage is the preview inside
     * the edit dialog; showEditDialog rebinds logoImage on every inflation, and the gallery,
     * camera, restore and remove paths each draw into whichever dialog was bound last.
     */
    ImageView businessImageView;
    ImageView logoImage;
    /**
     * Wraps the card's logo; it is hidden when no logo Uri is kept and made visible whenever the
     * edit dialog opens or a logo is present.
     */
    FrameLayout imageContainer;

    /**
     * Values read from preferences once in onCreate, with an empty string when absent; they
     * prefill the edit dialog's fields.
     */
    String businessName;
    String businessDescription;
    String businessAddress;
    String contactName;
    String phoneNumber;
    String emailId;
    /**
     * String form of the logo Uri to keep: loaded from the "logo" preference (empty when none),
     * set to null by removeImage and by a gallery pick so that Save takes imageUri instead, and
     * reassigned from imageUri on Save.
     */
    String logoUri = null;
    /**
     * Output Uri prepared by createOutputUri just before a camera or gallery launch; the callbacks
     * replace it with the final image's Uri, or set it to null when the user cancels. It is
     * written to and read back from the instance state under "file_uri".
     */
    private Uri imageUri = null;
    /**
     * Set to 1 by onRestoreInstanceState when a Uri was restored; the camera callback then skips
     * its first preview load, and it returns to 0 once a successful photo has been handled.
     */
    int imageRestored = 0;

    /**
     * Last folder Uri string read from the "folderUri" preference by shareCard, createOutputUri,
     * saveBitmap or openCamera; null when no folder has been chosen.
     */
    String folderUri;

    /**
     * Preference editors recreated on each Save or reset; every value is stored in a preference
     * file whose name equals its key.
     */
    SharedPreferences.Editor businessNameEditor;
    SharedPreferences.Editor descriptionEditor;
    SharedPreferences.Editor addressEditor;
    SharedPreferences.Editor contactNameEditor;
    SharedPreferences.Editor phoneNumberEditor;
    SharedPreferences.Editor emailEditor;
    SharedPreferences.Editor logoEditor;

    /**
     * Absolute path set by createImageFile and getCardFile; below API 29 the camera callback opens
     * the captured photo from it.
     */
    String imagePath;

    // Key for storing which action we attempted before asking for permission.
    private String pendingAction;

    // Register for the result of selecting a picture from gallery
    ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {
                // Receives the picked content Uri, decodes a downsampled copy, applies EXIF
                // rotation, scales the long side to 1000 pixels and writes it as PNG, into the
                // destination prepared before launch from API 29 or into a new timestamped file in
                // the public folder below 29. The dialog preview then shows imageUri, and logoUri
                // is cleared so that Save adopts imageUri.
                @Override
                public void onActivityResult(Uri uri) {
                    if (uri != null) {
                        // The first pass sets inJustDecodeBounds, so only outWidth and outHeight
                        // are filled and no pixels are allocated.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        try {
                            BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Doubles the sample size while halving still leaves at least 800 wide and
                        // 1000 high. For 4000x3000: 2000 and 1500 pass, giving scale 2 and
                        // 2000x1500; next 750 is below 1000, so decoding uses scale 2. A failed
                        // bounds pass leaves a width that is not positive, so the loop stops at
                        // once with scale 1.
                        int imageWidth = options.outWidth;
                        int imageHeight = options.outHeight;
                        int scale = 1;
                        while (true) {
                            if (imageWidth / 2 < 800 || imageHeight / 2 < 1000) {
                                break;
                            }
                            imageWidth /= 2;
                            imageHeight /= 2;
                            scale *= 2;
                        }

                        Bitmap bitmap = null;
                        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
                        // inSampleSize keeps one pixel out of every scale in each direction, so
                        // memory falls by about scale squared.
                        decodingOptions.inSampleSize = scale;

                        try {
                            bitmap = BitmapFactory.decodeStream(BusinessCardActivity.this.getContentResolver().openInputStream(uri), null, decodingOptions);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        // A null bitmap means the stream could not be opened or decoded; the user
                        // gets a toast, no file is written, and logoUri is still cleared below.
                        if (bitmap == null) {
                            showToast(getResources().getString(R.string.newFileError));
                        } else {
                            // EXIF orientation 6, 3 and 8 map to clockwise turns of 90, 180 and
                            // 270 degrees; any other value, including the 0 default for a missing
                            // tag, keeps an identity matrix. The metadata is read from a fresh
                            // stream since the earlier ones were consumed by decoding, and an
                            // IOException keeps the unrotated bitmap.
                            try {
                                InputStream in = getContentResolver().openInputStream(uri);
                                if (in != null) {
                                    ExifInterface exif = new ExifInterface(in);
                                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                                    Matrix matrix = new Matrix();
                                    if (orientation == 6) {
                                        matrix.postRotate(90);
                                    } else if (orientation == 3) {
                                        matrix.postRotate(180);
                                    } else if (orientation == 8) {
                                        matrix.postRotate(270);
                                    }
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                            matrix, /* filter */ true);
                                }
                            } catch (IOException e) {

                            }
                            // The long side becomes 1000 pixels, as worked through in scaleBitmap.
                            bitmap = scaleBitmap(bitmap, 1000);
                            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
                            // From API 29 the PNG goes into imageUri, the empty document
                            // createOutputUri made in the chosen folder. If opening it fails, fos
                            // stays null and Bitmap.compress throws NullPointerException, which
                            // shows a toast and returns before the preview.
                            if (Build.VERSION.SDK_INT >= 29) {
                                OutputStream fos = null;
                                try {
                                    fos = getContentResolver().openOutputStream(imageUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                } catch (NullPointerException e) {
                                    Toast.makeText(BusinessCardActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        showToast(getResources().getString(R.string.newFileError));
                                    }
                                }
                            } else {

                                // Below API 29 the PNG is written to a new timestamped file in the
                                // public folder named by R.string.creditdebit, and imageUri is
                                // switched to a FileProvider content Uri for that file so the
                                // preview and a later Save use it.
                                File storageDir = Environment.getExternalStorageDirectory();
                                File file = new File(storageDir.getAbsolutePath() + "/" +
                                        getResources().getString(R.string.creditdebit));
                                if (!file.isDirectory()) {
                                    file.mkdirs();
                                }
                                File image = new File(file, timeStamp + ".png");
                                try {
                                    FileOutputStream stream = new FileOutputStream(image);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    stream.flush();
                                    stream.close();
                                    bitmap.recycle();
                                } catch (Exception e) {
                                    showToast(getResources().getString(R.string.newFileError));
                                }
                                imageUri = FileProvider.getUriForFile(BusinessCardActivity.this, "creditdebit.creditdebit.provider", image);
                            }
                            Glide.with(getApplicationContext())
                                    .load(imageUri)
                                    .apply(new RequestOptions())
                                    .into(logoImage);
                        }
                        // With logoUri cleared, only imageUri decides the stored logo on the next
                        // Save.
                        logoUri = null;
                    } else {
                        // A cancelled pick drops the prepared Uri, so Save keeps the previous
                        // logoUri.
                        imageUri = null;
                    }
                }
            });

    // Register for the result of taking a photo
    ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            new ActivityResultCallback<Boolean>() {
                // Handles the TakePicture result, where the camera has written the full photo to
                // imageUri. The photo is previewed, a rotated copy scaled to 1000 pixels on the
                // long side is built, and that copy becomes the logo file: from API 29 it is a new
                // document in the chosen folder and the original is deleted, below 29 it
                // overwrites the captured file.
                @Override
                public void onActivityResult(Boolean success) {
                    if (success) {
                        Bitmap bitmap = null;
                        if (Build.VERSION.SDK_INT >= 29) {
                            // Skipped right after a restore, since onRestoreInstanceState has
                            // already loaded the same Uri into logoImage.
                            if (imageRestored != 1)
                                Glide.with(BusinessCardActivity.this)
                                        .load(imageUri)
                                        .apply(new RequestOptions())
                                        .into(logoImage);
                            imagePath = imageUri.getPath();
                            // Same sample-size search as the gallery path: halving continues while
                            // the result stays at least 800x1000.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            try {
                                BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            int imageWidth = options.outWidth;
                            int imageHeight = options.outHeight;
                            int scale = 1;
                            while (true) {
                                if (imageWidth / 2 < 800 || imageHeight / 2 < 1000) {
                                    break;
                                }
                                imageWidth /= 2;
                                imageHeight /= 2;
                                scale *= 2;
                            }

                            BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
                            decodingOptions.inSampleSize = scale;

                            // ImageDecoder decodes the full photo first; the sampled BitmapFactory
                            // decode right after reassigns bitmap, so its result, null on failure,
                            // is the one used below.
                            ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(),
                                    imageUri);

                            try {
                                bitmap = ImageDecoder.decodeBitmap(source);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, decodingOptions);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // The processed copy goes into a new image/png document in the stored
                            // folder, named by the timestamp. Uri.parse here relies on the folder
                            // preference that the storage-access step saved before launch.
                            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
                            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                            String folderUriString = sharedPreferences.getString("folderUri", null);
                            Uri uri = Uri.parse(folderUriString);
                            OutputStream fos = null;
                            DocumentFile folder = DocumentFile.fromTreeUri(BusinessCardActivity.this, uri);
                            DocumentFile file = null;
                            if (folder != null) {
                                file = folder.createFile("image/png", timeStamp);
                            }
                            if (file != null) {
                                try {
                                    fos = getContentResolver().openOutputStream(file.getUri());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            // With a decoded bitmap: rotate, scale, write to the new document,
                            // delete the raw capture and point imageUri at the copy. Without one,
                            // the open stream is closed and a toast is shown, and imageUri still
                            // names the capture.
                            if (bitmap != null) {
                                try {
                                    InputStream in = BusinessCardActivity.this.getContentResolver().openInputStream(imageUri);
                                    if (in != null) {
                                        ExifInterface exif = new ExifInterface(in);
                                        // Same EXIF orientation mapping as in the gallery path.
                                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                                        Matrix matrix = new Matrix();
                                        if (orientation == 6) {
                                            matrix.postRotate(90);
                                        } else if (orientation == 3) {
                                            matrix.postRotate(180);
                                        } else if (orientation == 8) {
                                            matrix.postRotate(270);
                                        }
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                                matrix, /* filter */ true);
                                    }
                                } catch (IOException e) {

                                }
                                bitmap = scaleBitmap(bitmap, 1000);

                                try {
                                    // A null fos, from a missing folder, document or failed open,
                                    // makes compress throw NullPointerException; the toast and
                                    // return leave imageUri on the original capture and
                                    // imageRestored unchanged.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                } catch (NullPointerException e) {
                                    Toast.makeText(BusinessCardActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        showToast(getResources().getString(R.string.newFileError));
                                    }
                                }
                                try {
                                    // Removes the camera's full-size original from the folder so
                                    // only the rotated and scaled copy remains.
                                    DocumentsContract.deleteDocument(getContentResolver(), imageUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (file != null) {
                                // imageUri now names the copy, which Save will store as the logo.
                                imageUri = file.getUri();
                                }
                                Glide.with(BusinessCardActivity.this)
                                        .load(imageUri)
                                        .apply(new RequestOptions())
                                        .into(logoImage);
                            }
                            else {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                showToast(getResources().getString(R.string.newFileError));
                            }
                        }
                        else if (imageRestored != 1) {
                            // Below API 29, imagePath was set by createImageFile when
                            // createOutputUri prepared the camera target, so it names the captured
                            // photo. After the preview, imagePath is overwritten with logoUri; the
                            // file object keeps the capture's path.
                            File file = new File(imagePath);
                            if (file.exists()) {
                                Glide.with(BusinessCardActivity.this)
                                        .load(file)
                                        .apply(new RequestOptions())
                                        .into(logoImage);
                                imagePath = logoUri;
                            }
                            // Decodes at full size and reads orientation straight from the file;
                            // ORIENTATION_UNDEFINED is the default when the tag is missing.
                            bitmap = BitmapFactory.decodeFile(file.getPath());
                            if (bitmap != null) {
                                try {
                                    ExifInterface exif = new ExifInterface(file.getPath());
                                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                            ExifInterface.ORIENTATION_UNDEFINED);

                                    Matrix matrix = new Matrix();
                                    if (orientation == 6) {
                                        matrix.postRotate(90);
                                    } else if (orientation == 3) {
                                        matrix.postRotate(180);
                                    } else if (orientation == 8) {
                                        matrix.postRotate(270);
                                    }
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                            matrix, /* filter */ true);
                                } catch (IOException e) {

                                }
                                bitmap = scaleBitmap(bitmap, 1000);
                                // The PNG is built in memory first, then written back over the
                                // captured file itself.
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                                } catch (NullPointerException e) {
                                    Toast.makeText(BusinessCardActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                FileOutputStream fo = null;
                                // createImageFile also points imagePath at this new timestamped
                                // file, and the file is created on disk; the delete at the end
                                // removes that file again, leaving the rewritten capture in place.
                                File file1 = createImageFile(1);
                                try {
                                    file1.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    fo = new FileOutputStream(file);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    fo.write(bytes.toByteArray());
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    fo.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                File file2 = new File(imagePath);
                                file2.delete();
                            }
                            else {
                                showToast(getResources().getString(R.string.newFileError));
                            }
                        }
                        // Clears the restore marker so the next photo previews normally.
                        imageRestored = 0;
                    } else {
                        // A cancelled or failed capture drops the prepared Uri, so Save keeps the
                        // previous logo.
                        imageUri = null;
                    }
                }
            });

    /**
     * Builds, without creating it, a PNG path named by a second-resolution timestamp inside the
     * public folder named by R.string.creditdebit, making that folder if needed, and records it in
     * imagePath. Only option 1 yields a file; any other option returns null. Two calls within the
     * same second give the same name.
     */
    private File createImageFile(int option) {
        File storageDir = Environment.getExternalStorageDirectory();
        File file = new File(storageDir.getAbsolutePath() + "/" +
                getResources().getString(R.string.creditdebit));
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
        if (option == 1) {
            File image = new File(file.getPath() + File.separator + timeStamp + ".png");
            imagePath = image.getAbsolutePath();
            return image;
        }
        return null;
    }

    /**
     * Result of the folder picker. On RESULT_OK with a tree Uri, the persistable grant is taken
     * with just the read and write bits from the returned flags, which are the ones
     * takePersistableUriPermission accepts, and the Uri is saved under "folderUri". A cancelled
     * picker does nothing, so the pending step is dropped.
     */
    ActivityResultLauncher<Intent> folderLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent resultData = result.getData();
                        Uri treeUri = resultData.getData();
                        if (treeUri != null) {
                            int takeFlags = resultData.getFlags();
                            takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                            SharedPreferences sharedPref = getSharedPreferences("folderUri", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("folderUri", treeUri.toString());
                            editor.apply();
                            // createOutputUri reads the folder back from preferences; apply
                            // updates the in-memory map at once, so the Uri just stored is already
                            // visible to it. A fresh output document is made before every resumed
                            // step, saveCard included.
                            imageUri = createOutputUri(1);
                            if (pendingAction.equals("gallery")) {
                                galleryLauncher.launch("image/*");
                            } else if (pendingAction.equals("camera")) {
                                cameraLauncher.launch(imageUri);
                            } else {
                                saveCardView();
                            }
                        }
                    }
                }
            });

    /**
     * Settles storage access for the step named by pendingAction. From API 33 no runtime
     * permission is requested: if UriPermissionChecker.isDocumentEmpty reports true for the stored
     * folder, the folder picker runs and folderLauncher resumes the step; otherwise the step runs
     * now with a new imageUri. Below 33 the storage permissions are requested and
     * handlePermissionResult continues.
     */
    private void requestStorageAccess() {
        if (Build.VERSION.SDK_INT >= 33) {
            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            String folderUri = sharedPreferences.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    // Asks for a tree whose read and write grants can be persisted and extend to
                    // every document beneath it.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderLauncher.launch(intent);
                } else {
                    imageUri = createOutputUri(1);
                    if (pendingAction.equals("gallery")) {
                        galleryLauncher.launch("image/*");
                    } else if (pendingAction.equals("camera")) {
                        cameraLauncher.launch(imageUri);
                    } else {
                        saveCardView();
                    }
                }
            } catch (SecurityException e) {
                // A SecurityException from checking or using the stored folder ends the flow with
                // the file error toast.
                showToast(getResources().getString(R.string.newFileError));
            }
        }
        else {
            permissionLauncher.launch(permissions);
        }
    }

    // Register with activity result API to ask for one or more permissions
    ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), this::handlePermissionResult);

    /**
     * Every requested permission must be granted, except write storage from R on, where it is
     * always reported denied. An empty result map leaves allGranted true and proceeds.
     */
    private void handlePermissionResult(Map<String, Boolean> isGranted) {
        boolean allGranted = true;
        for (Map.Entry<String, Boolean> entry : isGranted.entrySet()) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) {
                allGranted = false;
            }
        }
        // permissionLauncher is launched only below API 33, so this branch covers API 29 to 32,
        // where a document folder is still needed after the permissions; below 29 the step
        // proceeds on plain file paths.
        if (allGranted) {
            if (Build.VERSION.SDK_INT >= 29) {
                SharedPreferences sharedPreferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                String folderUri = sharedPreferences.getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderLauncher.launch(intent);
                    } else {
                        imageUri = createOutputUri(1);
                        if (pendingAction.equals("gallery")) {
                            galleryLauncher.launch("image/*");
                        } else if (pendingAction.equals("camera")) {
                            cameraLauncher.launch(imageUri);
                        } else {
                            saveCardView();
                        }
                    }
                } catch (SecurityException e) {
                    showToast(getResources().getString(R.string.newFileError));
                }
            } else {
                // Below API 29 createOutputUri returns a FileProvider Uri for a new file path in
                // the public folder.
                imageUri = createOutputUri(1);
                if (pendingAction.equals("gallery")) {
                    galleryLauncher.launch("image/*");
                } else if (pendingAction.equals("camera")) {
                    cameraLauncher.launch(imageUri);
                } else {
                    saveCardView();
                }
            }
        }
        else {
            //Permission not granted
            Toast.makeText(this, getResources().getString(R.string.permission_denied),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the edit dialog from the businesscard_details layout, prefills it from the values
     * loaded in onCreate, and binds logoImage to its preview so later camera and gallery results
     * appear there. The camera button opens the picture menu and the remove button clears the
     * chosen image. Nothing is persisted unless Save is pressed.
     */
    public void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.MyDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.businesscard_details, null);
        EditText businessNameEditText = dialogView.findViewById(R.id.business_name_edit_text);
        EditText businessDescriptionEditText = dialogView.findViewById(R.id.business_description_edit_text);
        EditText addressEditText = dialogView.findViewById(R.id.address_edit_text);
        EditText contactNameEditText = dialogView.findViewById(R.id.contact_name_edit_text);
        EditText numberEditText = dialogView.findViewById(R.id.number_edit_text);
        EditText emailEditText = dialogView.findViewById(R.id.email_edit_text);
        logoImage = dialogView.findViewById(R.id.logo);
        ImageButton cameraButton = dialogView.findViewById(R.id.camera);
        ImageButton removeButton = dialogView.findViewById(R.id.remove);
        businessNameEditText.setText(businessName);
        businessDescriptionEditText.setText(businessDescription);
        addressEditText.setText(businessAddress);
        contactNameEditText.setText(contactName);
        numberEditText.setText(phoneNumber);
        emailEditText.setText(emailId);
        // With no logo a null model is loaded, so the preview opens empty.
        Uri logo;
        if (logoUri != null) {
            logo = Uri.parse(logoUri);
        }else {
            logo = null;
        }
        // The card's logo area is made visible while editing whether or not a logo exists; Save
        // hides it again when none is kept.
        imageContainer.setVisibility(View.VISIBLE);
        Glide.with(BusinessCardActivity.this)
                .load(logo)
                .apply(new RequestOptions())
                .into(logoImage);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera(view);
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeImage(view);
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Get the values from the EditText views
                String newBusinessName = businessNameEditText.getText().toString().trim();
                String newBusinessDescription = businessDescriptionEditText.getText().toString().trim();
                String newAddress = addressEditText.getText().toString().trim();
                String newContactName = contactNameEditText.getText().toString().trim();
                String newPhoneNumber = numberEditText.getText().toString().trim();
                String newEmailId = emailEditText.getText().toString().trim();
                // Card views are updated before the snapshot step below, so the saved PNG shows
                // the new text.
                businessNameView.setText(newBusinessName);
                descriptionView.setText(newBusinessDescription);
                addressView.setText(newAddress);
                contactNameView.setText(newContactName);
                phoneNumberView.setText(newPhoneNumber);
                emailView.setText(newEmailId);
                // Each field goes to its own preference file named like its key; onCreate reads
                // them back the same way with "" as default.
                businessNameEditor = getSharedPreferences("business_name", Context.MODE_PRIVATE).edit();
                businessNameEditor.putString("business_name", newBusinessName);
                businessNameEditor.apply();
                descriptionEditor = getSharedPreferences("business_description", Context.MODE_PRIVATE).edit();
                descriptionEditor.putString("business_description", newBusinessDescription);
                descriptionEditor.apply();
                addressEditor = getSharedPreferences("business_address", Context.MODE_PRIVATE).edit();
                addressEditor.putString("business_address", newAddress);
                addressEditor.apply();
                contactNameEditor = getSharedPreferences("contact_name", Context.MODE_PRIVATE).edit();
                contactNameEditor.putString("contact_name", newContactName);
                contactNameEditor.apply();
                phoneNumberEditor = getSharedPreferences("phone_number", Context.MODE_PRIVATE).edit();
                phoneNumberEditor.putString("phone_number", newPhoneNumber);
                phoneNumberEditor.apply();
                emailEditor = getSharedPreferences("emailId", Context.MODE_PRIVATE).edit();
                emailEditor.putString("emailId", newEmailId);
                emailEditor.apply();
                // A non-null imageUri means a photo or pick finished since the last reset and wins
                // over the old logo. After removeImage both are null, and putString with null
                // removes the "logo" key, so the next onCreate reads the "" default and hides the
                // logo.
                if (imageUri != null) {
                    logoUri = imageUri.toString();
                }
                if (logoUri != null && !logoUri.equals("")) {
                    Uri imageFileUri = Uri.parse(logoUri);
                    imageContainer.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext())
                            .load(imageFileUri)
                            .apply(new RequestOptions())
                            .into(businessImageView);
                } else {
                    imageContainer.setVisibility(View.GONE);
                                }
                logoEditor = getSharedPreferences("logo", Context.MODE_PRIVATE).edit();
                logoEditor.putString("logo", logoUri);
                logoEditor.apply();
                // Save the updated card, asking for storage access first if needed
                pendingAction = "saveCard";
                // requestStorageAccess may run saveCardView at once or only after a permission or
                // folder prompt, through the same resume path as the camera and gallery steps.
                requestStorageAccess();
                if (dialog!= null)
                    dialog.dismiss();
                }

        });
        // Cancel dismisses without writing anything; a result already held in imageUri stays for
        // the next Save.
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }

        });
        builder.setView(dialogView);
        builder.show();
    }

    /**
     * Finds the saved snapshot named R.string.business_card plus ".png", in the chosen folder from
     * API 29 or in the public folder below, and offers it through ACTION_SEND with the share text
     * and a read grant. When the file cannot be found, every stored card field and the logo are
     * reset to empty strings and the card views are blanked.
     */
    public void shareCard() {
        Uri cardFile = null;
        String cardName = getResources().getString(R.string.business_card) + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            folderUri = sharedPreferences.getString("folderUri", null);
            if (folderUri != null) {
                // findFile looks up the display name among the folder's children and returns null
                // when it is absent.
                DocumentFile file = DocumentFile.fromTreeUri(this, Uri.parse(folderUri)).findFile(cardName);
                if (file != null ) {
                    if (file.exists()) {
                        cardFile = file.getUri();
                    }
                }
            }
        }
        else {
            File storageDir = Environment.getExternalStorageDirectory();
            File file = new File(storageDir.getAbsolutePath() + "/" +
                    getResources().getString(R.string.creditdebit));
            File image = new File(file, cardName);
            if (image.exists()) {
                // The FileProvider authority here is built from the package name plus ".provider".
                cardFile = FileProvider.getUriForFile(BusinessCardActivity.this, getApplicationContext().getPackageName() + ".provider", image);
            }
        }
        if (cardFile != null ) {
            String shareAppLink = "\n\n" + getResources().getString(R.string.send_business_card)
                    + "\n" + getResources().getString(R.string.app_homeurl);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, cardFile);
            share.putExtra(Intent.EXTRA_TEXT, shareAppLink);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("image/png");
            // When no app can handle ACTION_SEND the exception is caught and nothing is shown.
            try {
                startActivity(share);
            }
            catch(ActivityNotFoundException ex){
            }
        }
        else {
            showToast(getResources().getString(R.string.fileNotFound));
            businessNameView.setText("");
            descriptionView.setText("");
            addressView.setText("");
            contactNameView.setText("");
            phoneNumberView.setText("");
            emailView.setText("");
            businessNameEditor = getSharedPreferences("business_name", Context.MODE_PRIVATE).edit();
            businessNameEditor.putString("business_name", "");
            businessNameEditor.apply();
            descriptionEditor = getSharedPreferences("business_description", Context.MODE_PRIVATE).edit();
            descriptionEditor.putString("business_description", "");
            descriptionEditor.apply();
            addressEditor = getSharedPreferences("business_address", Context.MODE_PRIVATE).edit();
            addressEditor.putString("business_address", "");
            addressEditor.apply();
            contactNameEditor = getSharedPreferences("contact_name", Context.MODE_PRIVATE).edit();
            contactNameEditor.putString("contact_name", "");
            contactNameEditor.apply();
            phoneNumberEditor = getSharedPreferences("phone_number", Context.MODE_PRIVATE).edit();
            phoneNumberEditor.putString("phone_number", "");
            phoneNumberEditor.apply();
            emailEditor = getSharedPreferences("emailId", Context.MODE_PRIVATE).edit();
            emailEditor.putString("emailId", "");
            emailEditor.apply();
                // Loading an empty string clears the card's logo view.
                Glide.with(this)
                        .load("")
                        .apply(new RequestOptions())
                        .into(businessImageView);
            logoEditor = getSharedPreferences("logo", Context.MODE_PRIVATE).edit();
            logoEditor.putString("logo", "");
            logoEditor.apply();
                }
        }

    /**
     * Returns the fixed snapshot path used below API 29, creating the public folder if needed;
     * every save overwrites the same file, and imagePath is set to it.
     */
    File getCardFile(){
        File storageDir = Environment.getExternalStorageDirectory();
        File file = new File(storageDir.getAbsolutePath() + "/" +
                getResources().getString(R.string.creditdebit));
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        File card = new File(file.getPath() + File.separator  +  getResources().getString(R.string.business_card) + ".png");
        imagePath = card.getAbsolutePath();
        return card;
    }

    /**
     * From API 29 creates a new empty PNG document named by timestamp in the stored folder and
     * returns its Uri, or null if the folder or document cannot be made. Below 29 returns a
     * FileProvider Uri for the path from createImageFile(option). The local imageUri shadows the
     * field; callers assign the result themselves.
     */
    public Uri createOutputUri(int option) {
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= 29) {
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            folderUri = sharedPreferences.getString("folderUri", null);
            Uri uri = Uri.parse(folderUri);
            DocumentFile folder = DocumentFile.fromTreeUri(this, uri);
            DocumentFile file = null;
            if (folder != null) {
                file = folder.createFile("image/png", timeStamp);
            }
                if (file != null) {
                    imageUri = file.getUri();
                }

        }
        else {
            imageUri = FileProvider.getUriForFile(this, "creditdebit.creditdebit.provider", createImageFile(option));
        }
        return imageUri;
    }

    /**
     * Resizes so the longer side equals newWidth while keeping the aspect ratio, so smaller images
     * are enlarged too. The input bitmap is left as it is and a new bitmap is returned.
     */
    public Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth) {
        // Getting the original size of the image
        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();
        float scaleRatio = (float) w / (float) h;
        int newHeight;
        // With newWidth 1000: 3000x2000 gives ratio 1.5 and 1000x666; 2000x3000 gives ratio about
        // 0.667, so height 1000 and width 666; a square takes the else branch and becomes
        // 1000x1000.
        if (scaleRatio > 1) {
            newHeight = (int) (newWidth / scaleRatio);
        } else {
            newHeight = newWidth;
            newWidth = (int) (newWidth * scaleRatio);
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                originalBitmap, newWidth, newHeight, true);
        return scaledBitmap;
    }

    // Saving business card File to the device
    public void saveBitmap(Bitmap bitmap) throws IOException {
        // From API 29 the snapshot is written to a document named by R.string.business_card plus
        // ".png" in the stored folder, reusing an existing one or creating it, through a file
        // descriptor opened for writing. Success shows a toast and finishes the activity; with no
        // stored folder or a failed open it returns with no message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = null;
            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            folderUri = sharedPreferences.getString("folderUri", null);
            if (folderUri != null) {
                uri = Uri.parse(folderUri);
            }
            if (uri != null) {
                DocumentFile dir = DocumentFile.fromTreeUri(this, uri);
                DocumentFile file = dir.findFile(getResources().getString(R.string.business_card) + ".png");
                if (file == null) {
                    file = dir.createFile("application/png",
                            getResources().getString(R.string.business_card) + ".png");
                }
                if (file != null) {
                    ParcelFileDescriptor parcelFileDescriptor;
                    OutputStream out;
                    try {
                        parcelFileDescriptor = getContentResolver().openFileDescriptor(file.getUri(), "w");
                        if (folderUri == null) {
                            return;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                            out = parcelFileDescriptor != null ? new FileOutputStream(parcelFileDescriptor.getFileDescriptor()) : null;
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            if (out != null) {
                                out.flush();
                                out.close();
                            }
                        if (parcelFileDescriptor != null) {
                            parcelFileDescriptor.close();
                        }
                        showToast(getResources().getString(R.string.business_card_saved));
                        // finish closes the card screen once the image is written; an IOException
                        // on this path is swallowed, so the screen stays open with no message.
                        finish();
                    } catch (IOException ie) {
                    }
                }
            }
        }
        else {
            // Save the screenshot to the device
                File file = getCardFile();
                // Below API 29 the snapshot overwrites the fixed file from getCardFile; an
                // IOException here propagates to saveCardView, which prints it.
                FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            showToast(getResources().getString(R.string.business_card_saved));
            finish();
        }
    }

    /**
     * Renders the business_card_layout view into a bitmap of its current size and hands it to
     * saveBitmap. The layout must already be measured and laid out, since its width and height
     * size the bitmap.
     */
    public void saveCardView(){
        // Find the layout of the business card
         LinearLayout bankCardLayout = findViewById(R.id.business_card_layout);

        // Capture the screenshot of the LinearLayout
        Bitmap screenshot = Bitmap.createBitmap(bankCardLayout.getWidth(), bankCardLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        // An ARGB_8888 bitmap starts fully transparent, so the white fill keeps the PNG from
        // having a transparent background when the layout has none.
        Drawable backgroundDrawable = bankCardLayout.getBackground();
        // Draw the background of the business_card_layout onto the canvas
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            // If there's no background, set a default white background
            canvas.drawColor(Color.WHITE);
        }
        // The view then draws itself and its children over that base.
        bankCardLayout.draw(canvas);

        try {
             saveBitmap(screenshot);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runtime permissions for gallery and save requests below API 33; handlePermissionResult
     * ignores a denied WRITE_EXTERNAL_STORAGE from API 30.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Camera requests add CAMERA to the storage pair.
     */
    private final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Called with pendingAction set to "gallery". From API 33 it uses the stored folder, or asks
     * for one and lets folderLauncher resume the pick; below 33 it requests the storage
     * permissions and handlePermissionResult continues.
     */
    public void pickFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            String folderUri = sharedPreferences.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderLauncher.launch(intent);
                } else {
                    imageUri = createOutputUri(1);
                    galleryLauncher.launch("image/*");
                }
            } catch (SecurityException e) {
                showToast(getResources().getString(R.string.newFileError));
            }
        }
        else {
            permissionLauncher.launch(permissions);
        }
    }

    /**
     * Same flow as pickFromGallery for pendingAction "camera", except that below API 33 CAMERA is
     * requested along with storage, and the photo target from createOutputUri is handed to
     * cameraLauncher.
     */
    public void takePhoto() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences sharedPreferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            String folderUri = sharedPreferences.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderLauncher.launch(intent);
                } else {
                    imageUri = createOutputUri(1);
                    cameraLauncher.launch(imageUri);
                }
            } catch (SecurityException e) {
                showToast(getResources().getString(R.string.newFileError));
            }
        }
        else {
            permissionLauncher.launch(cameraPermissions);
        }
    }

    // Function to show Toast messages
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the card views, loads each field and the logo Uri from their preference files with
        // "" as default, shows them, and wires Edit and Share.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card);
        // Removes the window's background drawable, leaving the layout's own background as the one
        // drawn.
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(R.string.business_card));
        TextView businessNameTextView = businessNameView = findViewById(R.id.business_name);
        TextView descriptionTextView = descriptionView = findViewById(R.id.description);
        TextView addressTextView = addressView = findViewById(R.id.business_address);
        TextView contactnameTextView = contactNameView = findViewById(R.id.contact_name);
        TextView contactNumberTextView = phoneNumberView = findViewById(R.id.contact_number);
        TextView emailTextView = emailView = findViewById(R.id.email);
        businessImageView = findViewById(R.id.businessImage);
        businessName = getSharedPreferences("business_name", Context.MODE_PRIVATE).getString("business_name", "");
        businessDescription = getSharedPreferences("business_description", Context.MODE_PRIVATE).getString("business_description", "");
        businessAddress = getSharedPreferences("business_address", Context.MODE_PRIVATE).getString("business_address", "");
        contactName = getSharedPreferences("contact_name", Context.MODE_PRIVATE).getString("contact_name", "");
        phoneNumber = getSharedPreferences("phone_number", Context.MODE_PRIVATE).getString("phone_number", "");
        emailId = getSharedPreferences("emailId", Context.MODE_PRIVATE).getString("emailId", "");
        logoUri = getSharedPreferences("logo", Context.MODE_PRIVATE).getString("logo", "");
        businessNameTextView.setText(businessName);
        descriptionTextView.setText(businessDescription);
        addressTextView.setText(businessAddress);
        contactnameTextView.setText(contactName);
        contactNumberTextView.setText(phoneNumber);
        emailTextView.setText(emailId);
        imageContainer = findViewById(R.id.image);
        // The logo area is shown only for a non-empty stored Uri.
        if (logoUri != null && !logoUri.equals("")) {
            Uri imageFileUri = Uri.parse(logoUri);
            imageContainer.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(imageFileUri)
                    .apply(new RequestOptions())
                    .into(businessImageView);
            } else {
                imageContainer.setVisibility(View.GONE);
            }
        Button editButton = findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditDialog();
            }
        });
        Button shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareCard();
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Restores imageUri and pendingAction so a camera or folder result arriving after
        // recreation can continue. When a Uri was saved it is loaded into logoImage and
        // imageRestored is set so the camera callback does not load it again; any exception from
        // that load is printed and restoring goes on.
        super.onRestoreInstanceState(state);
        Uri fileUri = state.getParcelable("file_uri");
        imageUri = fileUri;
        pendingAction = state.getString("pending_action");
        if (fileUri != null) {
            try {
                Glide.with(BusinessCardActivity.this)
                            .load(imageUri)
                            .apply(new RequestOptions())
                            .into(logoImage);
                } catch (Exception e) {
                e.printStackTrace();                }
            imageRestored = 1;
            }
        }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the prepared or finished image Uri and the pending step across recreation, under
        // the keys read back in onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", imageUri);
        outState.putString("pending_action", pendingAction);
        }

    /**
     * Shows the picture menu anchored to the tapped view. Choosing Camera or Gallery first records
     * pendingAction, which the permission and folder callbacks use to resume the right step; any
     * other item is consumed and does nothing.
     */
    public void openCamera(View v) {
        SharedPreferences sharedPreferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
        folderUri = sharedPreferences.getString("folderUri", null);
            // Create a ContextThemeWrapper using the custom style and pass it to the PopupMenu constructor
        Context style = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(style, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.picture_menu, popupMenu.getMenu());
        // Force the popup menu to show its icons
        try {
            // Reaches PopupMenu's private mPopup helper by reflection and calls
            // setForceShowIcon(true) so items show their icons; if the field or method is missing,
            // the exception is printed and the menu shows without icons.
            Field popup = PopupMenu.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            Object menuPopupHelper = popup.get(popupMenu);
            Method setForceShowIcon = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
            setForceShowIcon.invoke(menuPopupHelper, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.show();
        // The listener is attached after show(), which still works because item clicks arrive
        // later.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.Camera) {
                    pendingAction = "camera";
                    takePhoto();
                    return true;
                }else if (item.getItemId() == R.id.Gallery) {
                    pendingAction = "gallery";
                    pickFromGallery();
                    return true;
                }
                    return true;
            }
        });
    }

    // Function to remove image
    public void removeImage(View v) {
        // Clearing both Uris makes the next Save store null under "logo", which removes the key;
        // the preview falls back to the launcher icon.
        imageUri = null;
        logoUri = null;
            Glide.with(getApplicationContext())
                    .load(R.mipmap.ic_launcher)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher))
                    .into(logoImage);
    }

}
