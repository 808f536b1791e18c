/*
 * A scheduled job that, while it runs, listens for connectivity broadcasts and backs up the app's
 * database to Google Drive each time the device reports being online with a signed-in Google
 * account. onStartJob registers the receiver and onStopJob removes it; each connected broadcast
 * runs backupIfSignedIn, then backupToDrive, whose Drive listing result reaches onBackupListed.
 * That method updates the first matching file or uploads a new one, and both success paths store
 * the current time under lastBackupTime. Disconnect broadcasts only update the shared fields kept
 * in ConnectivityTracker.
 */
package creditdebit.creditdebit;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class DriveJobService extends JobService {

    // Drive service handle
    DriveDatabaseClient driveHelper;

    /**
     * Created in onStartJob and unregistered in onStopJob, so onStopJob relies on onStartJob
     * having run first.
     */
    BroadcastReceiver connectivityReceiver;

    // Required for editing the SharedPreferences of the app
    SharedPreferences.Editor prefsEditor;

    /*
     * Function to update the backup file found on the drive
     * with the current database, or to create a new backup
     * file when none was found
     */
    private void onBackupListed(
            Drive drive,
            Context context,
            FileList fileList) {

        // A null list and an empty one both lead to a fresh upload; only a non-empty list takes
        // the update path.
        if (fileList != null && fileList.getFiles().size() > 0) {
            // File exists → update
            File file = fileList.getFiles().get(0);
            // Only the first match is updated; any further files with the same name are left as
            // they are.
            String fileId = file.getId();
            String name = file.getName();

            Context mContext = getApplicationContext();

            // Reuses the driveHelper built in backupToDrive; on success the time is stored, on
            // failure nothing is written, so lastBackupTime keeps its previous value.
            driveHelper.updateDatabase(fileId, name, mContext)
                    .addOnSuccessListener(this::onBackupUploaded)
                    .addOnFailureListener(e ->
                    {
                    });

        } else {
            // Rebuilt around the same Drive service that backupToDrive passed in, before the new
            // file is uploaded.
            driveHelper = new DriveDatabaseClient(drive);
            // No file → create new
            String fileName = getResources().getString(R.string.creditdebit) + ".db";
            driveHelper.uploadDatabase(context, fileName)
                    .addOnSuccessListener(this::onBackupFileSaved)
                    .addOnFailureListener(e -> {
                    });
        }
    }

    /*
     * Function to backup credit debit database
     * to google drive
     */
    public void backupToDrive(GoogleSignInAccount account)
    {
        // Setup credentials with account
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                this, Collections.singleton(DriveScopes.DRIVE_FILE));
        // The drive.file scope limits access to files this app created or opened, so the backup
        // listing can only see such files.
        credential.setSelectedAccount(account.getAccount());

        // Setup drive service
        Drive mDriveService = new Drive.Builder(
                new NetHttpTransport(),
                new GsonFactory(),
                credential
        ).setRootUrl(DriveDatabaseClient.rootUrl())
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();

        /*
         * Instantiate the drive helper class
         */
        driveHelper = new DriveDatabaseClient(mDriveService);

        Context mContext = getApplicationContext();

        String fileName = mContext.getResources().getString(R.string.creditdebit) + ".db";

        /*
         * Find out if there already exists a file in the
         * google drive backup folder
         *
         * If one does exist, obtain a handle to it
         */
        driveHelper.listDatabaseFiles(mContext, fileName)
                .addOnSuccessListener
                        (fileList ->
                                onBackupListed(mDriveService,
                                                mContext,
                                                fileList))

                .addOnFailureListener((exception) -> {
                });

    }

    /**
     * Runs on the update path; the unused argument is the Void result of the update task.
     */
    private void onBackupUploaded(Void unused)
    {
        /*
         * Set last backup time in SharedPreferences
         */
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault());
        // The pattern puts the time first, then day, abbreviated month name and four-digit year,
        // with names in the device's default locale.
        String currentDateAndTime = sdf.format(new Date());
        // The preference file and its key share the name lastBackupTime; apply writes in the
        // background without blocking the callback.
        SharedPreferences timePref = getSharedPreferences("lastBackupTime", MODE_PRIVATE);
        prefsEditor = timePref.edit();
        prefsEditor.putString("lastBackupTime", currentDateAndTime);
        prefsEditor.apply();
        stopService(new Intent(getBaseContext(), DriveService.class));
    }

    private void onBackupFileSaved(String unused)
    {
        /*
         * Set last backup time in SharedPreferences
         */
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault());
        String currentDateAndTime = sdf.format(new Date());
        SharedPreferences timePref = getSharedPreferences("lastBackupTime", MODE_PRIVATE);
        prefsEditor = timePref.edit();
        prefsEditor.putString("lastBackupTime", currentDateAndTime);
        prefsEditor.apply();
        stopService(new Intent(getBaseContext(), DriveJobService.class));
    }

    /**
     * Reads the last account cached by Google Sign-In; null means no one is signed in, and then no
     * backup starts.
     */
    public void backupIfSignedIn()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null)
            backupToDrive(account);
    }

    @Override
    public boolean onStartJob(JobParameters params)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
                {
                    boolean isConnected = ConnectivityTracker.isOnline(context);

                    if (!isConnected)
                    {
                        if (context != null)
                        {

                            // Disconnects are debounced: one is taken only if more than 1000 ms
                            // passed since the last taken one, so one taken at t makes another at
                            // t+400 ignored and one at t+1500 taken.
                            boolean performIt = false;

                            // A lastChangeTime of -1 is treated as no earlier disconnect, so the
                            // first one is always taken.
                            if (ConnectivityTracker.lastChangeTime == -1)
                            {
                                performIt = true;
                                ConnectivityTracker.lastChangeTime = System.currentTimeMillis();
                            }
                            else if (System.currentTimeMillis() - ConnectivityTracker.lastChangeTime > 1000L)
                            {
                                performIt = true;
                                ConnectivityTracker.lastChangeTime = System.currentTimeMillis();
                            }

                            if (performIt)
                            {
                                if (ConnectivityTracker.online)
                                {
                                    ConnectivityTracker.online = false;
                                }
                            }
                        }
                    }
                    else
                    {
                        // Connected broadcasts are not debounced, so each one can start its own
                        // backup, and the online flag is set only after the backup has been
                        // started.
                        backupIfSignedIn();
                        ConnectivityTracker.online = true;
                    }
                }
            }
        };
        // Registered at runtime; on Android 7.0 and later this broadcast reaches only receivers
        // registered this way.
        registerReceiver(connectivityReceiver, filter);

        // Returning true keeps the job running while the registered receiver starts backups.
        // onStopJob unregisters the receiver when the job is stopped.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        // Returning true asks JobScheduler to reschedule the job under its backoff policy.
        unregisterReceiver(connectivityReceiver);
        return true;
    }
}
