/*
 * A started service that keeps a connectivity receiver registered and backs up the app's database
 * to Google Drive whenever a broadcast reports the device online and a Google account is signed
 * in. Each start runs onStartCommand, which swaps in a fresh receiver; each connected broadcast
 * goes through backupIfSignedIn and backupToDrive, and the Drive listing result reaches
 * onBackupListed, which updates the first matching file or uploads a new one. Either success path
 * records the time under lastBackupTime and stops the service, and onDestroy then unregisters the
 * receiver. Disconnect broadcasts only touch the shared fields in ConnectivityTracker.
 */
package creditdebit.creditdebit;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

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

public class DriveService extends Service {

    // Drive service handle
    DriveDatabaseClient driveHelper;

    // Required for editing the SharedPreferences of the app
    SharedPreferences.Editor prefsEditor;

    // The one connectivity receiver, registered at each start and unregistered at destroy
    BroadcastReceiver connectivityReceiver;

    /*
     * Function to update the backup file found on the drive
     * with the current database, or to create a new backup
     * file when none was found
     */
    private void onBackupListed(
            Drive drive,
            Context context,
            @Nullable FileList fileList) {

        // Both a null and an empty result send control to the upload branch below.
        if (fileList != null && fileList.getFiles().size() > 0) {
            // File exists → update
            File file = fileList.getFiles().get(0);
            // Only the first listed file is replaced; further files of the same name stay
            // untouched.
            String fileId = file.getId();
            String name = file.getName();

            Context mContext = getApplicationContext();

            // Uses the driveHelper set in backupToDrive; a failure is dropped, so no time is
            // written and the service keeps running.
            driveHelper.updateDatabase(fileId, name, mContext)
                    .addOnSuccessListener(this::onBackupUploaded)
                    .addOnFailureListener(e ->
                    {
                    });

        } else {
            // Wraps the same Drive service built in backupToDrive before the new file is uploaded.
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
        // Requests the drive.file scope, which covers only files this app has created or opened,
        // and binds the credential to the signed-in account.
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

        // Same name as the upload branch builds, so the listing looks for the file an earlier run
        // created.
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

    private void onBackupUploaded(Void unused)
    {
        /*
         * Set last backup time in SharedPreferences
         */
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault());
        // The time comes first, then day, abbreviated month name and year, formatted for the
        // device's default locale.
        String currentDateAndTime = sdf.format(new Date());
        SharedPreferences timePref = getSharedPreferences("lastBackupTime", MODE_PRIVATE);
        prefsEditor = timePref.edit();
        prefsEditor.putString("lastBackupTime", currentDateAndTime);
        prefsEditor.apply();
        // Stopping the service leads to onDestroy, which unregisters the receiver, so no further
        // broadcasts start backups until the service is started again.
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
        stopService(new Intent(getBaseContext(), DriveService.class));
    }

    /**
     * getLastSignedInAccount returns null when no Google account is signed in, and then nothing is
     * backed up.
     */
    public void backupIfSignedIn()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null)
            backupToDrive(account);
    }

    @Override
    public void onDestroy()
    {
        // The null check covers a service destroyed before onStartCommand ever registered a
        // receiver.
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A later start replaces the receiver of the earlier one instead of adding a second.
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);
        connectivityReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
                {
                    // Online state comes from ConnectivityTracker.isOnline for the given context,
                    // not from the broadcast's extras.
                    boolean isConnected = ConnectivityTracker.isOnline(context);

                    if (!isConnected)
                    {
                        if (context != null)
                        {

                            // A disconnect counts only when more than 1000 ms passed since the
                            // last counted one; counted at t, a second at t+700 is skipped, a
                            // third at t+1200 counts.
                            boolean performIt = false;

                            // -1 is read as no disconnect recorded yet, so the first one always
                            // counts and sets the time.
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
                        // Each connected broadcast may start a backup, with no debounce; online is
                        // set true after the backup has been started, not after it finishes.
                        backupIfSignedIn();
                        ConnectivityTracker.online = true;
                    }
                }
            }
        };
        // Runtime registration; from Android 7.0 this broadcast is not delivered to receivers
        // declared in the manifest.
        registerReceiver(connectivityReceiver, filter);

        // START_STICKY lets the system recreate the service after killing it, calling
        // onStartCommand again with a null intent, which this method does not read.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is only started.
        return null;
    }
}
