/*
 * Runs the sign-in screen that links the app's local database to a Drive account and then hands
 * off to the next screen. Tapping the message button sets the action to restore and launches
 * sign-in; the result goes through handleSignInResult and onSignedIn to startDriveSync. That
 * method either restores the "creditdebit.db"-style backup (when the local store holds fewer than
 * five entries) or backs the database up, updating an existing Drive file or uploading a new one.
 * On start, an account that is already signed in is checked for a backup older than ten days.
 * Every success, failure or skip path ends in proceedToNextScreen, which picks the biometric, PIN
 * or accounts screen from saved flags and finishes this activity.
 */
package creditdebit.creditdebit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class SignInActivity extends AppCompatActivity {

    /**
     * Entry store whose countAll() decides whether a restore is offered; set in onCreate and read
     * in startDriveSync.
     */
    private EntryViewModel viewModel;
    /**
     * Drive helper shared across callbacks: onSignedIn or backupToDrive assign it, and
     * downloadAndRestore and onBackupFilesFound use it, so a restore only works after onSignedIn
     * has run.
     */
    private DriveDatabaseClient driveHelper;
    /**
     * Flags read as 0 or 1 from their own preference files in onCreate (default 0);
     * proceedToNextScreen checks fingerprint before PIN.
     */
    int fingerprintEnabled, passwordPinEnabled;
    SharedPreferences.Editor prefsEditor;
    GoogleSignInOptions signInOptions;
    Button messageButton;
    public GoogleSignInClient signInClient;
    /**
     * Shared progress dialog, built once in onCreate; after onPause sets it to null, every later
     * show or dismiss in this instance is skipped by its null check.
     */
    AlertDialog progressDialog;
    AlertDialog.Builder dialogBuilder;
    /**
     * Chooses what startDriveSync does after sign-in: "restore" runs the import path, and any
     * other value, including the initial " " or "backup", runs the backup path.
     */
    String action;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches the started state; launchSignIn feeds it the sign-in
     * intent.
     */
    ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result other than RESULT_OK, including the user backing out of the
                    // account picker, only shows a toast and leaves the user on this screen.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        handleSignInResult(data);
                    } else { // Handle cancellation or failure
                        showToast(getResources().getString(R.string.unableToSignIn));
                    }
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        getWindow().setBackgroundDrawable(null);
        // This local shadows the field of the same name, so inside onCreate "viewModel" means the
        // SignInViewModel and the EntryViewModel field is reached through this.
        SignInViewModel viewModel = new ViewModelProvider(this).get(SignInViewModel.class); // view model init
        // A ViewModelProvider keyed to this activity returns the same instance across
        // configuration changes, so the app name check below only sets it on first creation.
        this.viewModel = new ViewModelProvider(this).get(EntryViewModel.class);

        // Store the app name in the view model if not set yet
        if (viewModel.getAppNameInfo() == null) {
            // Set the initial value
            viewModel.setAppNameInfo(new AppNameInfo(getResources().getString(R.string.app_name)));
        }

        // The progress dialog is built once here from the progressbar layout and reused by every
        // Drive step; it is cancelable, so the user can dismiss it while a task still runs.
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        View progressBarView = LayoutInflater.from(this).inflate(R.layout.progressbar, null);
        dialogBuilder.setView(progressBarView);
        progressDialog = dialogBuilder.create();

        ImageView image = findViewById(R.id.image);
        Glide.with(this)
                .load(R.drawable.google_drive)
                .apply(RequestOptions.circleCropTransform())
                .into(image);

        // Each flag lives in a preference file named after its key; a missing value reads as 0,
        // which sends the user to the accounts screen unless the other flag is set.
        SharedPreferences fingerprintSwitchPref = getSharedPreferences("fingerprintEnabled", MODE_PRIVATE);
        fingerprintEnabled = fingerprintSwitchPref.getInt("fingerprintEnabled", 0);

        SharedPreferences passwordSwitchPref = getSharedPreferences("passwordPinEnabled", MODE_PRIVATE);
        passwordPinEnabled = passwordSwitchPref.getInt("passwordPinEnabled", 0);

        // Configure Google Drive API
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file")) // Access only files created by the app
                .build();

        // The client uses the same options, including the drive.file scope, that the Drive
        // credentials in onSignedIn and backupToDrive request, so the granted account can make
        // those calls.
        signInClient = GoogleSignIn.getClient(this, signInOptions);

        TextView skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes straight to the next screen without signing in or touching Drive.
                proceedToNextScreen();
            }
        });
        TextView privacyPolicy = findViewById(R.id.privacy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://policy.example/home"));
                // Starts the browser only when some activity can handle the view intent, which
                // avoids an ActivityNotFoundException on devices with no handler.
                boolean isIntentSafe = getPackageManager().queryIntentActivities(intent, 0).size() > 0;
                if (isIntentSafe) {
                    startActivity(intent);
                }
            }
        });
        // Starts as a single space, which startDriveSync treats as a backup; the message button
        // overwrites it with "restore" before sign-in.
        action = " ";
        String keepDataSafe = getResources().getString(R.string.keep_data_safe);
        String enableDrive = getResources().getString(R.string.enable_google_drive);
        TextView saveData = findViewById(R.id.savedata);
        saveData.setText(keepDataSafe + "\n" + enableDrive);
        messageButton = findViewById(R.id.messagebutton);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the action before launching sign-in is what makes the sign-in callback
                // chain take the restore branch in startDriveSync.
                action = "restore";
                launchSignIn();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismiss the alert when the app goes to the background
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only an account left signed in from an earlier run triggers the backup check; with none,
        // the screen waits for the user's choice.
        GoogleSignInAccount currentUser = GoogleSignIn.getLastSignedInAccount(this);
        if (currentUser != null) {
            checkBackupDue();
        }
    }

    private void handleSignInResult(Intent data) {
        // Get signed in account
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(account -> {
                    onSignedIn(account);
                })
                .addOnFailureListener(e -> {
                    onSignInFailure(e);
                });
    }

    /**
     * Reports whether some network looks usable, choosing the check by platform level; it returns
     * false when the connectivity service is unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        // From Q on, the active network's capabilities must include INTERNET; a null capabilities
        // object, as when no network is active, counts as offline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities == null) {
                return false;
            }

            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo activeNetwork = null;
            if (connectivityManager != null) {
                activeNetwork = connectivityManager.getActiveNetworkInfo();
            }
            return activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
        } else {
            // On older platforms any connected network is enough, with null entries skipped.
            for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Builds a Drive client for the account, turns on automatic backup, then starts the restore or
     * backup chosen by the action field.
     */
    private void onSignedIn(GoogleSignInAccount account) {
        // Initialize Drive API
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                this, Collections.singleton("https://www.googleapis.com/auth/drive.file")
        );
        // Binding the credential to the signed-in account lets the Drive client call on its behalf
        // with the single drive.file scope, which matches the scope requested at sign-in.
        credential.setSelectedAccount(account.getAccount());

        // Build Drive API client
        Drive driveService = new Drive.Builder(
                new NetHttpTransport(),
                new GsonFactory(),
                credential)
                .setRootUrl(DriveDatabaseClient.rootUrl())
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();
        // Stored in the field so that downloadAndRestore, reached later from the restore dialog,
        // can use the same client.
        driveHelper = new DriveDatabaseClient(driveService);
        // Writes 1 under autoBackupEnabled in its own preference file, the same 0/1 flag style
        // used for the other settings.
        SharedPreferences.Editor editor = getSharedPreferences("autoBackupEnabled", MODE_PRIVATE).edit();
        editor.putInt("autoBackupEnabled", 1);
        editor.apply();
        startDriveSync();
        // This toast appears right after the asynchronous sync starts, so it can show before the
        // sync's own result messages.
        showToast(getResources().getString(R.string.signed_in));
    }

    private void onSignInFailure(Exception e) {
        showToast(getResources().getString(R.string.unableToSignIn) + getResources().getString(R.string.check_internet));
    }

    /**
     * Lists backups named after the creditdebit string with a ".db" suffix; the client built here
     * is local, and the download later uses the field set in onSignedIn.
     */
    public void onImportFilesFound(GoogleSignInAccount account) {
        // Initialize Drive API
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                this, Collections.singleton("https://www.googleapis.com/auth/drive.file")
        );
        credential.setSelectedAccount(account.getAccount());

        // Build Drive API client
        Drive driveService = new Drive.Builder(
                new NetHttpTransport(),
                new GsonFactory(),
                credential)
                .setRootUrl(DriveDatabaseClient.rootUrl())
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();
        DriveDatabaseClient driveHelper = new DriveDatabaseClient(driveService);

        // Find the existing database file in Drive
        Context context = getApplicationContext();
        String backupFileName = context.getResources().getString(R.string.creditdebit) + ".db";
        driveHelper.listDatabaseFiles(context, backupFileName)
                .addOnSuccessListener(fileList -> {
                    onFilesListed(fileList);
                })
                .addOnFailureListener(e -> {
                    onImportFailure(e);
                });
    }

    private void onFilesListed(FileList fileList) {
        // A null list or an empty one means there is nothing to restore, so the user moves on;
        // with several matches only the first file returned is used.
        if (fileList != null && fileList.getFiles().size() > 0) {
            final String fileId = fileList.getFiles().get(0).getId(); // Get the ID of the first matching file

            AlertDialog.Builder restoreAlert = new AlertDialog.Builder(SignInActivity.this, R.style.MyDialogTheme);
            restoreAlert.setTitle(getResources().getString(R.string.import_data));
            restoreAlert.setMessage(getResources().getString(R.string.data_replace));
            // Restoring replaces the local data, so the user has to confirm first; the progress
            // dialog shown by startDriveSync stays up behind this alert.
            restoreAlert.setPositiveButton(getResources().getString(R.string.restore), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    downloadAndRestore(fileId);
                }
            });
            restoreAlert.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Navigation happens only inside this null check, so cancelling proceeds only
                    // when the dialog reference is present.
                    if (dialog != null) {
                        dialog.dismiss();
                        proceedToNextScreen();
                    }
                }
            });
            restoreAlert.create().show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            proceedToNextScreen();
        }
    }

    /**
     * A failed listing is reported as a failed import and does not stop the app; the user
     * continues to the next screen without restored data.
     */
    private void onImportFailure(Exception e) {
        showToast(getResources().getString(R.string.import_failed) + " " + getResources().getString(R.string.check_internet));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        proceedToNextScreen();
    }

    /**
     * Shows progress and downloads the chosen file through the shared driveHelper; both outcomes
     * end by leaving this screen.
     */
    public void downloadAndRestore(String fileId) {
        if (progressDialog != null) {
            progressDialog.show();
        }

        driveHelper.downloadDatabase(fileId, this)
                .addOnSuccessListener(result -> {
                    onImportSuccess(result);
                })
                .addOnFailureListener(e -> {
                    onImportError(e);
                });
    }

    /**
     * The download result pair is not read here; reaching success is enough to report the import
     * and move on.
     */
    private void onImportSuccess(Pair<?, ?> result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        showToast(getResources().getString(R.string.import_successful));
        proceedToNextScreen();
    }

    private void onImportError(Exception e) {
        showToast(getResources().getString(R.string.import_failed)
                + " " + getResources().getString(R.string.check_internet));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        proceedToNextScreen();
    }

    /**
     * The intent comes from the client built with signInOptions, and its result comes back through
     * signInLauncher.
     */
    public void launchSignIn() {
        Intent signInIntent = signInClient.getSignInIntent();
        signInLauncher.launch(signInIntent);
    }

    public void showToast(String str) {
        Toast toast = Toast.makeText(SignInActivity.this, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Needs both a last signed-in account and a network; without either it shows toasts and
     * proceeds, so the user is never stuck on this screen.
     */
    public void startDriveSync() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            if (isNetworkAvailable()) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                if (action.equals("restore")) {
                    // A restore is offered only when the local store has fewer than five entries;
                    // with 12 entries, for example, the restore is skipped and the user moves on
                    // so existing data is kept.
                    if (viewModel.countAll() < 5) {
                        onImportFilesFound(account);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        proceedToNextScreen();
                    }
                } else {
                    // Any action other than "restore" backs up the local database for this
                    // account.
                    backupToDrive(account);
                }
            } else {
                showToast(getResources().getString(R.string.check_internet));
                showToast(getResources().getString(R.string.notConnected));
                proceedToNextScreen();
            }
        } else {
            showToast(getResources().getString(R.string.fileNotFound));
            proceedToNextScreen();
        }
    }

    /**
     * Builds a new Drive client, stores it in driveHelper, and then looks for an existing backup
     * file to decide between updating it and uploading a new one.
     */
    public void backupToDrive(GoogleSignInAccount account) {
        if (progressDialog != null) {
            progressDialog.show();
        }

        // Initialize Drive API
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                SignInActivity.this, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        credential.setSelectedAccount(account.getAccount());

        // Build Drive API client
        Drive googleDriveService = new Drive.Builder(
                new NetHttpTransport(),
                new GsonFactory(),
                credential)
                .setRootUrl(DriveDatabaseClient.rootUrl())
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();
        driveHelper = new DriveDatabaseClient(googleDriveService);

        // Find the existing database file in Drive
        Context context = getApplicationContext();
        String backupFileName = context.getResources().getString(R.string.creditdebit) + ".db";
        driveHelper.listDatabaseFiles(context, backupFileName)
                .addOnSuccessListener(fileList -> {
                    // Success! Call your method with the results
                    onBackupFilesFound(googleDriveService, context, fileList);
                })
                .addOnFailureListener(e -> {
                    // Failures are ignored here
                });
    }

    private void onBackupFilesFound(Drive googleDriveService, Context context, FileList fileList) {
        // An existing backup is overwritten in place by ID, which keeps one file per name; with
        // several matches only the first is updated.
        if (fileList != null && fileList.getFiles().size() > 0) {
            // Backup file exists
            File existingFile = fileList.getFiles().get(0); // Get the first matching file
            String fileId = existingFile.getId();
            String fileName = existingFile.getName();
            driveHelper.updateDatabase(fileId, fileName, getApplicationContext()) // Pass fileId, fileName, and context
                    .addOnSuccessListener(v -> {
                        // This code is called when the task succeeds and the void method returns
                        onBackupSuccess(v);
                    })
                    .addOnFailureListener(e -> {
                        // This code is called if the task fails
                        onBackupFailure(e);
                    });
        } else {
            // No backup file found, create a new one
            driveHelper = new DriveDatabaseClient(googleDriveService); // Ensure driveHelper is initialized

            // Creating the file under the same name lets later listings in backupToDrive and
            // onImportFilesFound find it.
            String backupFileName = getResources().getString(R.string.creditdebit) + ".db";
            // Use addOnSuccessListener and addOnFailureListener
            driveHelper.uploadDatabase(context, backupFileName)
                    .addOnSuccessListener(fileId -> {
                        // This code is called when the upload succeeds
                        onExportSuccess(fileId);
                    })
                    .addOnFailureListener(e -> {
                        // This code is called if the upload fails
                        onExportFailure(e);
                    });
        }
    }

    /**
     * Saves the backup time in the "HH:mm:ss dd-MMM-yyyy" pattern that checkBackupDue parses, so
     * the two formats must stay the same.
     */
    private void onExportSuccess(String fileId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        String dateTime = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy",
                Locale.getDefault()).format(new Date());
        SharedPreferences pref = getSharedPreferences("lastBackupTime", MODE_PRIVATE);
        prefsEditor = pref.edit();
        prefsEditor.putString("lastBackupTime", dateTime);
        prefsEditor.apply();

        showToast(getResources().getString(R.string.data_exported));
        proceedToNextScreen();
    }

    private void onExportFailure(Exception e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showToast(getResources().getString(R.string.data_not_exported));
        proceedToNextScreen();
    }

    /**
     * Records the update time in the same format as onExportSuccess; proceedToNextScreen already
     * dismisses the progress dialog, so the check after it finds nothing to close.
     */
    private void onBackupSuccess(Void v) {
        String dateTime = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy",
                Locale.getDefault()).format(new Date());
        SharedPreferences pref = getSharedPreferences("lastBackupTime", MODE_PRIVATE);
        prefsEditor = pref.edit();
        prefsEditor.putString("lastBackupTime", dateTime);
        prefsEditor.apply();

        showToast(getResources().getString(R.string.data_exported));
        proceedToNextScreen();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A failed update is reported but does not block the user; the stored backup time is left
     * unchanged, so the backup is still due next time.
     */
    private void onBackupFailure(Exception e) {
        showToast(getResources().getString(R.string.data_not_exported));
        proceedToNextScreen();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Treats a backup as due when more than ten days have passed since the stored time; if so, it
     * rewires the message button to back up, and otherwise it leaves the screen.
     */
    public void checkBackupDue() {
        SharedPreferences lastBackup = getSharedPreferences("lastBackupTime", MODE_PRIVATE);
        String lastBackupString = lastBackup.getString("lastBackupTime", "");

        // 2. Date Format:  Use a date format that matches how you're storing the backup time
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault());

        // 3. Convert String to long timestamp:
        long lastBackupTimestamp = 0; // Default to 0 if parsing fails
        // A missing entry reads as "", which fails to parse, so the timestamp stays 0 and the gap
        // equals the current epoch time, which is far over ten days, making a first run always
        // due.
        try {
            Date lastBackupDate = dateFormat.parse(lastBackupString);
            if (lastBackupDate != null) {
                lastBackupTimestamp = lastBackupDate.getTime();
            }
        } catch (ParseException e) {
            // Handle parsing error if necessary, for example, the string is not in the expected format
        }

        // 4. Calculation: Get the current timestamp
        long currentTimestamp = new Date(System.currentTimeMillis()).getTime();

        // 5. Logic: Test if backup is due based on timestamp difference
        long hoursSinceLastBackup = (currentTimestamp - lastBackupTimestamp);
        // 10 days × 24 h × 60 min × 60 s × 1000 ms = 864,000,000; the gap above is in
        // milliseconds, not hours.
        long tenDaysInMilliSeconds = 864000000; // ten days

        if (hoursSinceLastBackup > tenDaysInMilliSeconds) {
            // Setting "backup" makes the next sign-in callback run backupToDrive instead of a
            // restore, and the screen stays open until the user taps the button.
            action = "backup";
            messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(SignInActivity.this, signInOptions);
                    // Sign-in relaunches only after access is revoked, so the user goes through
                    // the account flow again; sign-out runs alongside with an empty listener.
                    googleSignInClient.revokeAccess().addOnCompleteListener(SignInActivity.this, task -> {
                        launchSignIn();
                    });

                    googleSignInClient.signOut().addOnCompleteListener(SignInActivity.this,
                            new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                }
                            });
                }
            });
        } else {
            proceedToNextScreen();
        }
    }

    /**
     * Checks the fingerprint flag before the PIN flag, so the biometric screen wins when both are
     * 1; each branch finishes this activity, so Back does not return here.
     */
    public void proceedToNextScreen() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (fingerprintEnabled == 1) {
            startActivity(new Intent(SignInActivity.this, BiometricActivity.class));
            finish();
        } else if (passwordPinEnabled == 1) {
            startActivity(new Intent(SignInActivity.this, PinPassword.class));
            finish();
        } else {
            startActivity(new Intent(SignInActivity.this, AccountsActivity.class));
            finish(); // Finish the SignInActivity so it's removed from the back stack
        }
    }

}
