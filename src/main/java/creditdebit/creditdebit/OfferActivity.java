/*
 * Lets the user type an offer, its details and a business address, mirrors each edit live into a
 * card preview, and on Share renders that card to a PNG and sends it through an ACTION_SEND
 * intent. Control runs from Share through a permission request or straight into
 * handlePermissionResult, which on Android 10 and later may open a folder picker first, then into
 * captureCard and saveAndShare. On Android 10 and later the image is written into a user-picked
 * document tree whose URI is read from the "folderUri" preferences; on older versions it is
 * written under external storage and exposed through a FileProvider. The three texts live in the
 * "offerPrefs" preferences, restored in onCreate and written back only when a shareable file URI
 * was obtained.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import app.util.UriPermissionChecker;
import creditdebit.creditdebit.sc.DocumentFolderHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public class OfferActivity extends AppCompatActivity {

    private String offer;
    private String businessAddress;
    private String offerDetail;
    private TextView businessAddressText, offerText , detailText;
    SharedPreferences.Editor prefsEditor;
    /**
     * Both launchers must be registered in onCreate, before the activity is started, as the
     * Activity Result API requires; Share and handlePermissionResult rely on them being set.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher; // Instance variable for folder picker launcher
    String folderUri;
    ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * From Android 6 up to 12 the storage permissions are requested first, and the flow continues
     * in handlePermissionResult. From Tiramisu on they are never granted and only the picked folder
     * is written, so the flow goes on there directly. Older versions grant them at install, so
     * capture starts directly.
     */
    public void Share(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            handlePermissionResult(Collections.emptyMap());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            permissionLauncher.launch(permissions);
        } else {
            captureCard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        // When the user picks a folder, its grant is persisted, the folder is saved and capture is
        // retried; a cancelled picker or a null URI ends the flow without sharing.
        folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    Uri selectedFolderUri = data.getData();

                    if (selectedFolderUri != null) {
                        int takeFlags = data.getFlags();
                        // takePersistableUriPermission accepts only the read and write grant bits,
                        // so the mask drops the rest; for example read, write and persistable
                        // flags reduce to read and write.
                        takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                        // Persisting the grant lets the same tree be written again after a restart
                        // without asking the user to pick it again.
                        getContentResolver().takePersistableUriPermission(selectedFolderUri, takeFlags);DocumentFolderHelper.saveFolder(OfferActivity.this, selectedFolderUri); // Store the URI
                        captureCard(); // Retry saving
                    }
                }

            }
        });
        // The map of permission name to granted flag goes to handlePermissionResult, the same
        // entry point that Share uses directly from Tiramisu on.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            handlePermissionResult(result);
        });

        EditText evoffer = findViewById(R.id.offer_edit_text);
        EditText evdetail = findViewById(R.id.offer_details_edit_text);
        EditText evaddress = findViewById(R.id.address_edit_text);
        offerText = findViewById(R.id.offer);
        detailText = findViewById(R.id.detail);
        businessAddressText = findViewById(R.id.business_address);

        // Each key defaults to an empty string, and the empty check below then leaves the layout's
        // own text in both the preview and the edit field.
        offer = getSharedPreferences("offerPrefs", Context.MODE_PRIVATE).getString("offer" , "");
        offerDetail = getSharedPreferences("offerPrefs", Context.MODE_PRIVATE).getString("offer_detail" , "");
        businessAddress = getSharedPreferences("offerPrefs", Context.MODE_PRIVATE).getString("businessAddress" , "");

        if (!TextUtils.isEmpty(offer)) {
            offerText.setText(offer);
            evoffer.setText(offer);
        }
        if (!TextUtils.isEmpty(offerDetail)) {
            detailText.setText(offerDetail);
            evdetail.setText(offerDetail);
        }
        if (!TextUtils.isEmpty(businessAddress)) {
            businessAddressText.setText(businessAddress);
            evaddress.setText(businessAddress);
        }
        // These watchers only copy text into the preview; the preferences are written only in
        // saveAndShare after a file URI exists, so edits that were never shared are not kept
        // across restarts.
        evoffer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This method is called before the text is changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                offerText.setText(s); // Update the TextView as the user types
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This method is called after the text is changed
            }
        });
        evdetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This method is called before the text is changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                detailText.setText(s); // Update the TextView as the user types
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This method is called after the text is changed
            }
        });
        evaddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This method is called before the text is changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                businessAddressText.setText(s); // Update the TextView as the user types
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This method is called after the text is changed
            }
        });

    }
    /**
     * Any denied permission ends the flow silently, except write storage from R on, which is
     * always reported denied there. An empty result map counts as all granted, because the loop
     * never runs.
     */
    private void handlePermissionResult(Map<String, Boolean> result) {
        boolean allPermissionsGranted = true;
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) { // If any permission was denied
                allPermissionsGranted = false;
                break;
            }
        }
        if (allPermissionsGranted) {
            // From Android 10 on the image is written through the document tree, so a usable saved
            // folder is needed before capture; older versions write a plain file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences prefs = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                // This is null when no folder has been saved yet, and that null is passed on to
                // the checker.
                String folderUriString = prefs.getString("folderUri", null);

                try {
                    // When the checker reports the saved folder as empty, the user is sent to the
                    // tree picker, whose callback resumes capture; otherwise capture starts at
                    // once with the saved folder.
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(intent);
                    } else {
                        captureCard();
                    }
                } catch (SecurityException e) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);
                }
            } else {
                captureCard();
        }
        }
    }

    /**
     * Builds the pre-Android 10 target path, a folder named by the creditdebit string at the
     * external storage root, creating it if it is missing, and a file named by the offer string
     * plus ".png" inside it; the result of mkdirs is not checked.
     */
    public File getOfferImageFile(){

        File storagePath= new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getResources().getString(R.string.creditdebit));
        if (!storagePath.isDirectory()) {
            storagePath.mkdirs();
        }
        return new File(storagePath.getPath() + File.separator +getResources().getString(R.string.offer)+".png");

    }
    /**
     * The bitmap takes the card's current size, so the card must already be laid out; a zero width
     * or height makes createBitmap throw IllegalArgumentException.
     */
    public void captureCard() {
        Bitmap bitmap = null;

        CardView cardView = findViewById(R.id.offer_card_view);


        bitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new Canvas(bitmap);

        // The background is painted first, with plain white when there is none, so the PNG gets an
        // opaque base under the card's drawing.
        Drawable background = cardView.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        cardView.draw(canvas);


        try {
            saveAndShare(bitmap);

        } catch (IOException e) {
            // A write failure is only logged; nothing is shared and the offer texts are not saved.
            e.printStackTrace();
        }

    }

    /**
     * Both branches only try to set fileUri; the texts are saved and the share intent is sent only
     * when it ends up non-null, so any failed step leaves the stored texts as they were.
     */
    public void saveAndShare(Bitmap bitmap) throws IOException{

        Uri fileUri=null;

        File storageFolder =null;
        if (Build.VERSION.SDK_INT >= 29) {
            SharedPreferences prefs = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            folderUri = prefs.getString("folderUri", null);

            // With no saved folder, treeUri is null, fileUri stays null and nothing is shared.
            Uri treeUri = (folderUri != null) ? Uri.parse(folderUri) : null;

            if (treeUri != null) {
                DocumentFile documentFile = DocumentFile.fromTreeUri(this, treeUri);

                // The image goes into a subfolder with this name inside the picked tree; if there
                // is none, the picked folder itself is used when its own name matches, else the
                // subfolder is created.
                DocumentFile creditDebitFolder = documentFile.findFile(getResources().getString(R.string.creditdebit)); // Folder name
                // When the picked tree has no child with that name but the tree itself has it, the
                // tree is used directly, so picking the target folder itself does not create a
                // nested copy.
                if (creditDebitFolder == null) {                    if (DocumentFile.fromTreeUri(this, treeUri).getName().equals(getResources().getString(R.string.creditdebit))) {                        creditDebitFolder = DocumentFile.fromTreeUri(this, treeUri);
                    }        }                // Create the destination file
                if (creditDebitFolder == null) {
                    creditDebitFolder = documentFile.createDirectory(getResources().getString(R.string.creditdebit));
                }
                // An existing file with the same name is reused, so each share writes over the
                // same document instead of adding numbered copies.
                DocumentFile destFile = creditDebitFolder.findFile(getResources().getString(R.string.offer) + ".png");
                if (destFile == null) {
                    destFile = creditDebitFolder.createFile("application/png", getResources().getString(R.string.offer)+ ".png");
                }
                if (destFile != null) {
                    try {
                        // The descriptor is opened for writing through the content resolver,
                        // because a document URI has no file path that could be opened directly.
                        ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(destFile.getUri(), "w");


                        FileOutputStream fos = null;
                        if (folderUri != null) {


                            fos = (pfd != null) ? new FileOutputStream(pfd.getFileDescriptor()) : null;
                            FileOutputStream finalFos = fos;
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            try {
                                if (finalFos != null) {
                                    finalFos.flush();
                                    finalFos.close();
                                }
                                if (pfd != null) pfd.close();
                                // fileUri is set only after the stream and the descriptor have
                                // closed without an exception, so only a fully written image is
                                // shared.
                                fileUri = destFile.getUri();
                            } catch (IOException e) {
                                // Nothing is shared when the image could not be written
                            }
                        }


                    }  catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        }else {

            // Older versions write a plain file; the same path is rebuilt below and checked for
            // existence before a shareable URI is made for it.
            FileOutputStream fos = new FileOutputStream(getOfferImageFile());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();
            File storagePath = Environment.getExternalStorageDirectory();
            storageFolder = new File(storagePath.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));
            File file = new File(storageFolder, getResources().getString(R.string.offer) + ".png");
            if (file.exists()) {
                // The authority is the package name plus ".provider"; it has to match a
                // FileProvider declared for this package, or getUriForFile throws
                // IllegalArgumentException.
                fileUri = FileProvider.getUriForFile(
                        this,
                        getApplicationContext()
                                .getPackageName() + ".provider", file
                );
            }
        }


        if (fileUri!=null) {
            // The values are read back from the preview views and trimmed, so leading and trailing
            // spaces typed in the fields are not stored.
            offer = offerText.getText().toString().trim();
            offerDetail = detailText.getText().toString().trim();
            businessAddress= businessAddressText.getText().toString().trim();
            prefsEditor = getSharedPreferences("offerPrefs", Context.MODE_PRIVATE).edit();
            prefsEditor.putString("offer", offer);
            prefsEditor.apply();

            prefsEditor = getSharedPreferences("offerPrefs", Context.MODE_PRIVATE).edit();
            prefsEditor.putString("offer_detail", offerDetail);
            prefsEditor.apply();

            prefsEditor = getSharedPreferences("offerPrefs", Context.MODE_PRIVATE).edit();
            prefsEditor.putString("businessAddress", businessAddress);
            prefsEditor.apply();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The read grant lets the receiving app open the content URI, which it could not read
            // with its own permissions.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
            try {

                // When no app handles the send, the ActivityNotFoundException is swallowed; the
                // image and the texts have already been saved by this point.
                startActivity(intent);
            } catch (
                    ActivityNotFoundException ignored) {
            }
        }
    }

}
