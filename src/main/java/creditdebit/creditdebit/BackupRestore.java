/*
 * Backs up and restores the app's SQLite database, either as a local file or through Google Drive,
 * from a screen whose buttons each open a confirmation dialog. A local backup first gets storage
 * permission or a picked folder, then runs BackupLoader, which copies the database into a new
 * document or an external-storage file. A local restore copies a picked file over the database the
 * same way, and onLoadFinished reports either outcome after a fixed delay. Drive export and Drive
 * restore each request authorization, possibly through a consent screen, then build a Drive client
 * and pass the file work to DriveDatabaseClient. Static fields carry the mode, URIs and result
 * codes from the activity into the static loader, so they must be set before each loader starts,
 * and onCreate resets them.
 */
package creditdebit.creditdebit;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.databinding.AbstractBackupRestoreBinding;
import app.ledger.LocalizedActivity;
import app.util.DateFormatHelper;

public class BackupRestore extends LocalizedActivity {
    private SharedPreferences.Editor prefsEditor;
    private DriveDatabaseClient driveHelper;
    /**
     * Content URI of the file picked for local restore. It is static so that the static
     * BackupLoader can open it in its constructor.
     */
    private static Uri pickedDbUri;
    /**
     * Document created in the picked folder on Q and later. Its URI is shared after a successful
     * backup.
     */
    private static DocumentFile backupDocument;
    AbstractBackupRestoreBinding binding;
    //File for Backup
    static File backupDir;
    /**
     * Backup target below Q, inside backupDir. A FileProvider turns it into a shareable URI after
     * a successful backup.
     */
    static File backupFile;
    //BackUp Mode: 1 means BackUp, 0 for not
    private static int backupMode;
    //transferMode 1 means PickedFile to App, 0 means other way round
    private static int transferMode;
    //operation can be "BackUp" or "Restore"
    private static String operation;
    private AlertDialog.Builder dialogBuilder;
    AlertDialog progressDialog;
    /**
     * Holds the tree URI of the folder picked through folderPickerLauncher. The loader's
     * constructor creates the backup document inside it.
     */
    private static Uri restoreUri;
    /**
     * Outcome flags written by BackupLoader and read in onLoadFinished: 1 means success, 0
     * failure. Any other value shows no message at all.
     */
    private static int backupResult;
    private static int restoreResult;
    /**
     * One set of callbacks serves both directions. The static mode fields decide what the loader
     * does, and operation decides which message is shown.
     */
    private LoaderManager.LoaderCallbacks<Void> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<Void>() {
                @NonNull
                @Override
                public Loader<Void> onCreateLoader(int id, @Nullable Bundle args) {
                    // The progress dialog appears whenever a loader is created, which is on every
                    // restartLoader call from startBackupLoader or startRestoreLoader.
                    progressDialog.show();
                    // The constructor reads transferMode, pickedDbUri and restoreUri, so these
                    // must already be set when restartLoader is called.
                    return new BackupLoader(BackupRestore.this);
                }
                @Override
                public void onLoadFinished(@NonNull Loader<Void> loader, Void data) {
                    // Clearing both modes stops onStartLoading from forcing the same loader to run
                    // again, for example when the activity comes back to the foreground.
                    transferMode = 0;
                    backupMode = 0;
                    // The outcome is reported only after a fixed five-second wait that does
                    // nothing on each one-second tick. The progress dialog stays up until then.
                    new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                            // Anything other than "Restore" is treated as a backup. That includes
                            // the empty string set in onCreate.
                            if(operation.equals("Restore")){
                                if(restoreResult==0){
                                    showToast(getResources().getString(R.string.import_failed));
                                }else if(restoreResult==1){
                                    showToast(getResources().getString(R.string.import_successful));
                                    // The extra tells the calling activity that data was restored.
                                    // This screen then closes.
                                    Intent intent = new Intent();
                                    intent.putExtra("backupOrRestore", "restore");
                                    setResult(Activity.RESULT_OK,intent);
                                    finish();
                                }
                            } else {
                                if(backupResult==0){
                                    showToast(getResources().getString(R.string.data_not_exported));
                                } else if(backupResult==1){
                                    showToast(getResources().getString(R.string.data_exported));
                                    Intent shareIntent;
                                    Uri backupUri;
                                    // On Q and later the copy went into a DocumentFile in the
                                    // user's folder, so its content URI is shared directly. Older
                                    // versions wrote a plain file, which needs a FileProvider URI
                                    // under the package name plus ".provider".
                                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                                        backupUri= backupDocument.getUri();
                                    } else {
                                        backupUri = FileProvider.getUriForFile(BackupRestore.this, getApplicationContext().getPackageName()+".provider", backupFile);
                                    }
                                    shareIntent = new ShareCompat.IntentBuilder(BackupRestore.this)
                                            .setType("application/x-sqlite3")
                                            .setStream(backupUri)
                                            .setChooserTitle(R.string.share)
                                            .createChooserIntent();
                                    // Lets the app chosen in the share sheet read the backup
                                    // through the URI.
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(shareIntent);
                                }
                            }
                        }
                    }.start();
                }
                @Override
                public void onLoaderReset(@NonNull Loader<Void> loader) {
                }
            };
    /**
     * Below Tiramisu, storage permissions are requested first and onPermissionsResult decides the
     * next step. From Tiramisu on, the folder picker opens at once and its result starts the
     * backup. A SecurityException from launching the picker is swallowed.
     */
    private void requestStorageAccess(){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        } else {
            try {
                Intent safLaunch = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                safLaunch.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                folderPickerLauncher.launch(safLaunch);
            } catch (SecurityException ignored) {
            }
        }
    }
    /**
     * Shows the consent screen for Drive export when authorization needs the user. Its result goes
     * to onBackupAuthResult.
     */
    ActivityResultLauncher<IntentSenderRequest> backupAuthLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            this::onBackupAuthResult
    );
    /**
     * Shows the consent screen for Drive restore. Its result goes to onRestoreAuthResult.
     */
    ActivityResultLauncher<IntentSenderRequest> restoreAuthLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            this::onRestoreAuthResult
    );
    /**
     * Receives the file chosen for local restore, or null when the picker is dismissed, in which
     * case nothing happens.
     */
    ActivityResultLauncher<String> filePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri result) {
                    if (result != null) {
                        pickedDbUri = result;               // Save it for use in loader
                        // The display name is read from the content provider, because a content
                        // URI need not contain the file name.
                        Cursor c = getContentResolver().query(pickedDbUri, null, null, null, null);
                        int nameIndex = 0;
                        if(c!=null){
                            nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        }
                        if(c!=null) {
                            c.moveToFirst();
                        }
                        String currentDbName = null;
                        if(c!=null) {
                            currentDbName =  c.getString(nameIndex);
                        }
                        // A null name, for example when the query returns no cursor, ends the flow
                        // with no toast and no restore.
                        if(currentDbName!=null) {
                            // The name must contain one of the listed name fragments and also
                            // ".db". This name match is the only check made before the picked file
                            // overwrites the database; any other name only produces a toast.
                            if((currentDbName.contains("creditdebit")||currentDbName.contains("الائتمان مدين")
                                    ||currentDbName.contains("জমা ঋণ")||currentDbName.contains("贷方借方")
                                    ||currentDbName.contains("krediet debet")||currentDbName.contains("créditdébit")
                                    ||currentDbName.contains("habensoll")||currentDbName.contains("જમા ઉધાર")
                                    ||currentDbName.contains("जमा उधार")||currentDbName.contains("kreditdebit")
                                    ||currentDbName.contains("debito di credito")||currentDbName.contains("クレジットデビット")
                                    ||currentDbName.contains("신용 직불")||currentDbName.contains("créditodébito")
                                    ||currentDbName.contains("Кредит Дебет")||currentDbName.contains("krediborcu")
                                    ||currentDbName.contains("sổ tiền mặt")||currentDbName.contains("کریڈٹ ڈیبٹ")||
                                    currentDbName.contains("ghi nợ tín dụng")||currentDbName.contains("เดบิตเครดิต")
                                    ||currentDbName.contains("Πιστωτική Χρέωση")||currentDbName.contains("ΠιστωτικήΧρέωση")
                                    ||currentDbName.contains("بدهی اعتباری"))&&currentDbName.contains(".db"))
                            {
                                startRestoreLoader();
                            } else {
                                Toast.makeText(BackupRestore.this, getResources().getString(R.string.select_db_file), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The cursor is closed on every path that opened one, including a rejected
                        // name.
                        if(c!=null){
                            c.close();
                        }
                    }
                }
            }
    );
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled picker returns a different result code, and nothing happens.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Uri treeUri = data.getData();
                        if (treeUri != null) {
                            // Only the read and write grants that the picker actually returned are
                            // kept, because takePersistableUriPermission accepts only flags that
                            // were granted.
                            int takeFlagsMask = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                            int takeFlags = data.getFlags() & takeFlagsMask;
                            // Persisting the grant keeps the folder usable after the process
                            // restarts. The URI is then stored for the loader's constructor before
                            // the backup starts.
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                            restoreUri = treeUri;
                            startBackupLoader();
                        }
                    }
                }
            }
    );
    /**
     * Results go to onPermissionsResult as a map from permission name to granted flag.
     */
    ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onPermissionsResult
            );
    /**
     * Asks for confirmation before a Drive restore, since the restore replaces the current data.
     * Only the positive button starts authorization.
     */
    public void showRestoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.sure));
        builder.setMessage(getResources().getString(R.string.data_replace));
        builder.setPositiveButton(getResources().getString(R.string.restore), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestRestoreAuthorization();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Asks for confirmation before restoring from a local file. The positive button opens the file
     * picker.
     */
    public void showLocalRestoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.sure));
        builder.setMessage(getResources().getString(R.string.data_replace));
        builder.setPositiveButton(getResources().getString(R.string.restore), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showToast(getResources().getString(R.string.select_db_file));
                // All file types are offered. The name check in filePickerLauncher's callback then
                // decides whether the restore runs.
                filePickerLauncher.launch("*/*");
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    //BackUP Methods
    public void showBackupDialog() {
        // The positive button leads into requestStorageAccess, whose result chain ends in
        // startBackupLoader.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setMessage(getResources().getString(R.string.backup_data));
        builder.setPositiveButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestStorageAccess();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Revokes the Drive authorization after the user confirms that Drive features will stop
     * working.
     */
    public void showDeleteAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.Delete_Account));
        builder.setMessage(getResources().getString(R.string.drive_will_not_work));
        builder.setPositiveButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Requests the same two scopes as the export and restore flows, so that the token
                // that comes back covers them and can be revoked.
                List<Scope> requestedScopes = new ArrayList<>();
                requestedScopes.add(new Scope("https://www.googleapis.com/auth/drive.file"));
                requestedScopes.add(new Scope("email"));
                AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                        .setRequestedScopes(requestedScopes)
                        .build();
                Identity.getAuthorizationClient(BackupRestore.this)
                        .authorize(authorizationRequest)
                        .addOnSuccessListener(
                                this::onAuthorized
                        )
                        .addOnFailureListener(
                                this::onAuthFailure
                        );
            }
            private void onAuthorized(@NonNull AuthorizationResult authorizationResult) {
                // When consent would be needed, nothing happens. Revocation runs only when a token
                // is granted without user interaction.
                if(!authorizationResult.hasResolution()) {
                    revokeAccessAsync(authorizationResult);
                }
            }
            private void onAuthFailure(@NonNull Exception e) {
                Log.e(TAG, "Failed to authorize", e);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Sets up a restore from the URI that filePickerLauncher stored.
     */
    public void startRestoreLoader() {
        operation="Restore";        //tells the loader to restore
        backupMode=0;
        transferMode=1;             //tells loader to get file from selected uri
        // Both directions use loader id 1 with the same callbacks; each run starts a new loader.
        LoaderManager.getInstance(this).restartLoader(1, null, loaderCallbacks);
    }
    /**
     * Sets up a backup. The loader's constructor reads restoreUri on Q and later, so the folder
     * must already be picked there.
     */
    public void startBackupLoader() {
        operation="BackUp";         //tells the loader to backUp
        transferMode=0;
        backupMode=1;               // tells the loader to initiate backUp
        LoaderManager.getInstance(this).restartLoader(1,null, loaderCallbacks);
    }
    /**
     * The revocation request is network I/O, so it runs on a new thread. Only the toast is posted
     * back to the UI thread.
     */
    public void revokeAccessAsync(AuthorizationResult authorizationResult) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Call your method to revoke access
                try {
                    boolean deleted = revokeToken(authorizationResult);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deleted) {
                                showToast(getResources().getString(R.string.Account_Deleted));
                            }
                        }
                    });

                } catch (IOException e) {
                    // An I/O failure is logged on the worker thread, and no toast is
                    // shown.
                    Log.e(TAG, "Failed to revoke access", e);
                }
            }

        }).start();
    }
    /**
     * POSTs the access token as a form field to the address from DriveDatabaseClient.revokeUrl().
     * It returns true only for HTTP 200; any other code returns false, and connection errors throw
     * to revokeAccessAsync.
     */
    public boolean revokeToken(AuthorizationResult authorizationResult) throws IOException{
        URL url = new URL(DriveDatabaseClient.revokeUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        String urlParameters  = "token=" + authorizationResult.getAccessToken();
        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
        writer.write(urlParameters);
        writer.flush();
        writer.close();
        int responseCode = connection.getResponseCode();
        connection.disconnect();
        return(responseCode == HttpURLConnection.HTTP_OK);
    }
    /**
     * Does the file copy off the main thread for both directions. The constructor opens the source
     * or target, and loadInBackground copies in 1024-byte chunks, reporting through the static
     * result fields.
     */
    public static class BackupLoader extends AsyncTaskLoader<Void> {
        ParcelFileDescriptor descriptor;
        File dbFile;
        /**
         * Field initializers run after super(context), so getContext() already works here. The
         * app's accounts.db is the source for a backup and the target for a restore.
         */
        String dbPath = getContext().getDatabasePath("accounts.db").getPath();
        String exportPath;
        public BackupLoader(Context context) {
            super(context);
            if(transferMode==1){
                try {
                    descriptor =context.getContentResolver().openFileDescriptor(pickedDbUri, "r");
                } catch (FileNotFoundException e) {
                    // Failure leaves the descriptor null, and loadInBackground turns that into
                    // restoreResult 0.
                    restoreResult =0;
                }
            } else {
                // Builds a year-month-day string with two-digit padding. Calendar months start at
                // 0, hence the + 1, so month index 0 and day 5 become "01" and "05".
                // DateFormatHelper then reformats the string for the file name.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DecimalFormat df = new DecimalFormat("00");
                df.setRoundingMode(RoundingMode.DOWN);
                String currentDate = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day);
                currentDate = DateFormatHelper.formatDateString(context,currentDate);
                //Export to any place user chooses
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Creates the backup in the folder picked earlier, named from the creditdebit
                    // string, a space, the date and ".db".
                    backupDocument = DocumentFile.fromTreeUri(context, restoreUri)
                            .createFile("application/x-sqlite3", context.getResources().getString(R.string.creditdebit) + " " + currentDate + ".db");
                    try {
                        if(backupDocument!=null) {
                            // The descriptor is opened only when createFile returned a document.
                            // Otherwise it stays null, and loadInBackground records a failure.
                            descriptor = context.getContentResolver().openFileDescriptor(backupDocument.getUri(), "w");
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        backupResult=0;
                    }
                } else {
                    exportPath = Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.creditdebit) +
                            "/" + context.getResources().getString(R.string.creditdebit) + ".db";
                    File sd = Environment.getExternalStorageDirectory();
                    // Below Q the backup goes into a folder named after the creditdebit string at
                    // the root of external storage. loadInBackground creates that folder if it is
                    // missing.
                    backupDir = new File(sd.getAbsolutePath() + "/" + context.getResources().getString(R.string.creditdebit));
                    backupFile = new File(backupDir, context.getResources().getString(R.string.creditdebit) + " " + currentDate + ".db");
                }

            }

        }
        /**
         * Loads only when a mode flag is set. With both flags cleared, as after onCreate or
         * onLoadFinished, starting the loader does nothing.
         */
        protected void onStartLoading() {
            super.onStartLoading();
            if(transferMode==1||backupMode==1) {
                forceLoad();
            }
        }
        @Override     //This step has to be performed on background thread
        public Void loadInBackground() {
            // A restore with transferMode other than 1 copies nothing and leaves restoreResult
            // unchanged.
            if(operation.equals("Restore")){
                if(transferMode==1) //Source is uri, restoring from picked file
                {
                    try {
                        // A descriptor that failed to open in the constructor takes the same
                        // failure path as a missing file.
                        if (descriptor == null) throw new FileNotFoundException();
                        File f = new File(dbPath);
                        // Opening the stream truncates the existing database file before any byte
                        // of the picked file is read.
                        FileOutputStream fos = new FileOutputStream(f);
                        FileInputStream fis = new FileInputStream(descriptor.getFileDescriptor());
                        // Transfer bytes from in to out
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of stream, which ends the loop. Each write uses
                        // len, so a short final chunk writes only the bytes actually read.
                        while ((len = fis.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        fos.close();
                        fis.close();
                        // Success is recorded only after the whole stream has been copied and
                        // closed.
                        restoreResult = 1;
                        fos.close();
                        descriptor.close();
                    } catch (FileNotFoundException e) {
                        restoreResult=0;
                    } catch (IOException e) {
                        restoreResult=0;
                    }
                }
            }else{
                if(backupMode==1) //Backing up the app database
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            dbFile = new File(dbPath);
                            // A null descriptor means createFile or openFileDescriptor failed in
                            // the constructor, so backupResult becomes 0.
                            if (descriptor == null) throw new FileNotFoundException();
                            FileInputStream fis = new FileInputStream(dbFile);
                            // Writes through the descriptor opened in write mode on the
                            // DocumentFile, since the picked folder is reachable only by URI.
                            FileOutputStream fos = new FileOutputStream(descriptor.getFileDescriptor());
                            // Transfer bytes from in to out
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = fis.read(buf)) > 0) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            fos.close();
                            fis.close();
                            descriptor.close();
                            backupResult=1;
                        } catch (FileNotFoundException e) {
                            backupResult=0;
                        } catch (IOException e) {
                            backupResult=0;
                        }
                    } else {
                        // mkdirs creates any missing parent folders too.
                        if (!backupDir.isDirectory()) {  //it means there is no folder yet
                            backupDir.mkdirs(); // create it
                        }
                        try {
                            dbFile = new File(dbPath);
                            FileInputStream fis = new FileInputStream(dbFile);
                            OutputStream oos = new FileOutputStream(backupFile);
                            // Transfer bytes from in to out
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = fis.read(buf)) > 0) {
                                oos.write(buf, 0, len);
                            }
                            oos.flush();
                            oos.close();
                            fis.close();
                            backupResult=1;
                        } catch (Exception e) {
                            // Every exception, including one from a folder that could not be
                            // created, counts as a failed backup.
                            backupResult=0;
                        }
                    }
                }
            }

            // The outcome travels through the static result fields, not through the return value.
            return null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=AbstractBackupRestoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The layout's click bindings call into this ButtonHandler.
        binding.setActivity(new ButtonHandler(this));

        // Clears the window's background drawable, leaving the layout to draw the whole screen.
        getWindow().setBackgroundDrawable(null);

        setTitle(getResources().getString(R.string.backuprestore));
        //initiating progress dialog
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        // Being cancelable lets the user dismiss the progress dialog while work continues. The
        // later dismiss and cancel calls still run.
        dialogBuilder.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.progressbar, null);
        dialogBuilder.setView(dialogView);

        progressDialog = dialogBuilder.create();

        // The static fields outlive the activity instance, so they are reset here and a new screen
        // starts with no pending mode or result.
        operation ="";
        transferMode =0;
        restoreResult =0;
        backupMode =0;
        backupResult = 0;
        // An empty string is shown when no Drive backup time was ever stored.
        SharedPreferences prefs = getSharedPreferences("lastBackupTime", 0);
        String lastBackupTime=prefs.getString("lastBackupTime", "");
        binding.lastBackupTime.setText(lastBackupTime);
    }//End onCreate

    /**
     * Asks for confirmation before exporting to Drive. The positive button starts authorization.
     */
    public void showDriveExportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.sure));
        builder.setMessage(getResources().getString(R.string.exporttodrive));
        builder.setPositiveButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestDriveAuthorization();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Export is offered only when the view model counts at least one entry. Otherwise a toast asks
     * the user to add entries.
     */
    public void requestDriveAuthorization(){
        EntryViewModel entryViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        int count = entryViewModel.countAll();
        if(count>0) {
            List<Scope> requestedScopes = new ArrayList<>();
            requestedScopes.add(new Scope("https://www.googleapis.com/auth/drive.file"));
            requestedScopes.add(new Scope("email"));
            AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                    .setRequestedScopes(requestedScopes)
                    .build();
            Identity.getAuthorizationClient(this)
                    .authorize(authorizationRequest)
                    .addOnSuccessListener(
                            this::launchBackupAuthResolution
                    )
                    .addOnFailureListener(
                            BackupRestore::logBackupAuthFailure
                    );
        } else {
            showToast(getResources().getString(R.string.add_10_entries));
        }

    }
    /**
     * With a resolution the consent screen is shown first. Otherwise the token is already usable
     * and the export goes straight to initDriveService.
     */
    private void launchBackupAuthResolution(AuthorizationResult result){
        if(result.hasResolution()){
            PendingIntent pendingIntent = result.getPendingIntent();
            IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(pendingIntent).build();
            backupAuthLauncher.launch(intentSenderRequest);
        }else{
            initDriveService(result);
        }
    }
    private static void logBackupAuthFailure(@NonNull Exception e){
        Log.e(TAG, "Failed to authorize", e);
    }
    /**
     * A result other than RESULT_OK, such as a declined consent, ends the export silently. Failing
     * to read the result is rethrown unchecked.
     */
    private void onBackupAuthResult(ActivityResult result){
        if(result.getResultCode() == Activity.RESULT_OK){
            AuthorizationResult authorizationResult = null;
            try {
                authorizationResult = Identity.getAuthorizationClient(this)
                        .getAuthorizationResultFromIntent(result.getData());
            } catch (ApiException e) {
                throw new RuntimeException(e);
            }
            initDriveService(authorizationResult);
        }
    }
    /**
     * Builds a Drive client from the access token alone, so each export runs authorization again
     * and creates a new client.
     */
    public void initDriveService(AuthorizationResult authorizationResult){
        String accessToken;
        accessToken=authorizationResult.getAccessToken();
        GoogleCredential credential = new GoogleCredential().setAccessToken(accessToken)
                .createScoped(Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        Drive driveService = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential)
                .setRootUrl(DriveDatabaseClient.rootUrl())
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();
        // Kept in the field because onDriveFileFound uploads through driveHelper.
        driveHelper = new DriveDatabaseClient(driveService);
        // The dialog stays up until one of the upload callbacks or ExportFailureListener cancels
        // it.
        progressDialog.show();
        Context context = getApplicationContext();
        String backupFileName = getResources().getString(R.string.creditdebit) + ".db";

        // Looks for an existing backup by name, so a repeated export updates the same Drive file.
        // The lookup never fails its task: an error comes back as a null list, and
        // onDriveFileFound then uploads a new file.
        driveHelper.listDatabaseFiles(context,backupFileName)
                .addOnSuccessListener(fileList -> onDriveFileFound(context, backupFileName, fileList));

    }
    /**
     * Shared by the dialogs, the loader callbacks, the Drive callbacks and ExportFailureListener.
     */
    public void showToast(String message){
        Toast.makeText(BackupRestore.this, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Click target for the layout's buttons. Each method only opens the matching confirmation
     * dialog.
     */
    public class ButtonHandler {
        Context context;
        public ButtonHandler(Context _context) {
            context = _context;
        }
        public void onRestoreClick(View view) {
            showRestoreDialog();
        }
        public void onBackupClick(View view) {
            showBackupDialog();
        }
        public void onDriveExportClick(View view) {
            showDriveExportDialog();
        }
        public void onLocalRestoreClick(View view) {
            showLocalRestoreDialog();
        }
        public void onDeleteAccountClick(View view) {
            showDeleteAccountDialog();
        }
    }
    /**
     * Counts as granted only if every requested permission was granted (write storage, always
     * reported denied from R on, is not counted). An empty map counts as granted.
     */
    private void onPermissionsResult(Map<String, Boolean> isGranted){
        // For example, on R with write denied and read granted, granted stays true. On Q the same
        // answer sets granted to false, and nothing further happens.
        boolean granted = true;
        for (Map.Entry<String, Boolean> x : isGranted.entrySet()) {
            if(!x.getValue() && !(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(x.getKey()))) granted = false;
        }
        if(granted) {
            // Tiramisu and later never reach here, because requestStorageAccess opens the folder
            // picker directly. Q through S_V2 pick a folder; older versions back up straight to
            // external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    Intent safLaunch = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    safLaunch.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(safLaunch);
                } catch (SecurityException ignored) {
                }
            } else {
                startBackupLoader();
            }
        }
    }
    /**
     * Starts the Drive restore by requesting the same two scopes as the export.
     */
    public void requestRestoreAuthorization(){

        List<Scope> requestedScopes = new ArrayList<>();
        requestedScopes.add(new Scope("https://www.googleapis.com/auth/drive.file"));
        requestedScopes.add(new Scope("email"));
        AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                    .setRequestedScopes(requestedScopes)
                    .build();
        Identity.getAuthorizationClient(this)
                    .authorize(authorizationRequest)
                    .addOnSuccessListener(
                            this::launchRestoreAuthResolution
                    )
                    .addOnFailureListener(
                            BackupRestore::logRestoreAuthFailure
                    );
    }
    /**
     * The same branching as launchBackupAuthResolution, but it leads to backupToDrive.
     */
    private void launchRestoreAuthResolution(AuthorizationResult result){
        if(result.hasResolution()){
            PendingIntent pendingIntent = result.getPendingIntent();
            IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(pendingIntent).build();
            restoreAuthLauncher.launch(intentSenderRequest);
        }else{
            backupToDrive(result);
        }
    }
    private static void logRestoreAuthFailure(@NonNull Exception e){
        Log.e(TAG, "Failed to authorize", e);
    }
    /**
     * A result other than RESULT_OK ends the restore with no message.
     */
    private void onRestoreAuthResult(ActivityResult result){
        if(result.getResultCode() == Activity.RESULT_OK){
            AuthorizationResult authorizationResult = null;
            try {
                authorizationResult = Identity.getAuthorizationClient(this)
                        .getAuthorizationResultFromIntent(result.getData());
            } catch (ApiException e) {
                throw new RuntimeException(e);
            }
            backupToDrive(authorizationResult);
        }
    }
    /**
     * Builds a Drive client from the token, looks up the backup by name and passes the result to
     * downloadRestoreFile.
     */
    public void backupToDrive(AuthorizationResult authorizationResult){
        String accessToken;
        accessToken=authorizationResult.getAccessToken();
        GoogleCredential credential = new GoogleCredential().setAccessToken(accessToken)
                .createScoped(Collections.singletonList("https://www.googleapis.com/auth/drive.file"));
        Drive driveService = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential)
                .setRootUrl(DriveDatabaseClient.rootUrl())
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();
        driveHelper = new DriveDatabaseClient(driveService);
        progressDialog.show();
        // The listing and download below use this local client, which shadows the driveHelper
        // field.
        DriveDatabaseClient driveHelper = new DriveDatabaseClient(driveService);
        Context context = getApplicationContext();
        String backupFileName = context
                .getResources()
                .getString(R.string.creditdebit)
                + ".db";

        // Any lookup failure shows the import-failed message together with a hint about the
        // internet connection.
        driveHelper.listDatabaseFiles(context,backupFileName)
                .addOnSuccessListener(fileList -> downloadRestoreFile(driveHelper, context, fileList))
                .addOnFailureListener(this::onRestoreLookupFailure);
    }
    private void downloadRestoreFile(
            DriveDatabaseClient driveHelper,
            Context context,
            FileList fileList
    ){
        // When several files share the name, only the first in the list is used. A null or empty
        // list just closes the dialog with no message.
        if(fileList!=null&&fileList.getFiles().size()>0){ //there is backup file on drive
            String backupFileId = fileList.getFiles().get(0).getId();
            driveHelper.downloadDatabase(backupFileId,context)
                    .addOnSuccessListener(
                            this::onRestoreFileSuccess
                    )
                    .addOnFailureListener(
                            this::onRestoreFileFailure
                    );
        }else{ //no backup file on drive
            if(progressDialog!=null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
    /**
     * Ends the same way as a successful local restore: toast, the "restore" extra for the caller,
     * then finish.
     */
    private void onRestoreFileSuccess(androidx.core.util.Pair<String, String> result){
        if(progressDialog!=null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        showToast(getResources().getString(R.string.import_successful));
        Intent intent = new Intent();
        intent.putExtra("backupOrRestore", "restore");
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
    /**
     * A failed download leaves the local database untouched by this code and keeps the screen
     * open.
     */
    private void onRestoreFileFailure(@NonNull Exception e){
        showToast(getResources().getString(R.string.import_failed)+" "
                +getResources().getString(R.string.check_internet));
        if(progressDialog!=null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    private void onRestoreLookupFailure(@NonNull Exception e) {
        showToast(getResources().getString(R.string.import_failed)+" "
                +getResources().getString(R.string.check_internet));
        if(progressDialog!=null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Updates the first file with the backup name in place, using the name Drive reports for it.
     * With no match, it uploads a new file under backupFileName.
     */
    private void onDriveFileFound(Context context, String backupFileName, FileList fileList) {
        if (fileList != null && fileList.getFiles().size() > 0) {
            com.google.api.services.drive.model.File backupFile = fileList.getFiles().get(0);
            String backupFileId = backupFile.getId();
            String tempBackupFileName = backupFile.getName();
            driveHelper.updateDatabase(backupFileId, tempBackupFileName, BackupRestore.this)
                    .addOnSuccessListener(this::onBackupUploadSuccess)
                    .addOnFailureListener(new ExportFailureListener(this));
        } else {
            driveHelper.uploadDatabase(context, backupFileName)
                    .addOnSuccessListener(this::onBackupCreateSuccess)
                    .addOnFailureListener(this::onBackupFailure);
        }
    }
    /**
     * Records the export time in the "lastBackupTime" preferences and on screen. onCreate reads it
     * back from there.
     */
    private void onBackupUploadSuccess(Void temp) {
        progressDialog.cancel();
        showToast(getResources().getString(R.string.data_exported));
        // Time first, then day, abbreviated month and four-digit year, in the device's default
        // locale.
        SimpleDateFormat backupTimingFormat = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault());
        Date now = new Date();
        String lastBackupTime=backupTimingFormat.format(now);
        prefsEditor=getSharedPreferences("lastBackupTime", 0).edit();
        prefsEditor.putString("lastBackupTime", lastBackupTime);
        prefsEditor.apply();
        binding.lastBackupTime.setText(lastBackupTime);
    }
    /**
     * Handles a newly created Drive file exactly as onBackupUploadSuccess handles an update.
     */
    private void onBackupCreateSuccess(String fileid) {
        progressDialog.cancel();
        showToast(getResources().getString(R.string.data_exported));
        SimpleDateFormat backupTimingFormat = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault());
        Date now = new Date();
        String lastBackupTime=backupTimingFormat.format(now);
        prefsEditor=getSharedPreferences("lastBackupTime", 0).edit();
        prefsEditor.putString("lastBackupTime", lastBackupTime);
        prefsEditor.apply();
        binding.lastBackupTime.setText(lastBackupTime);
    }
    /**
     * Handles a failed new upload. A failed update of an existing file goes to
     * ExportFailureListener, which has the same effect.
     */
    private void onBackupFailure(Exception e) {
        progressDialog.cancel();
        showToast(getResources().getString(R.string.data_not_exported));
    }
}
