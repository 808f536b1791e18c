package creditdebit.creditdebit;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uploads the database file to Drive. It updates the first file found under the database name, or
 * creates one if none is found. The outcome is passed back through the status field, which only
 * the Drive callbacks set.
 */
public class DriveBackupWorkManager extends Worker {
    private DriveDatabaseClient driveHelper;
    private CrDrRoomDatabase database;
    private String accessToken;
    private String status;
    private SharedPreferences.Editor editor;

    public DriveBackupWorkManager(@NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);

        // Get the database instance.
        this.database = CrDrRoomDatabase.getDatabase(context);
    }

    @NonNull
    @Override
    public Result doWork() {

        // The backup is skipped entirely while the dao reports fewer than 10 rows. With 9 rows
        // this returns Result.success() without any Drive call; 10 or more runs the backup.
        int RowCount = database.dao().countAll();

        if (RowCount  < 10)
        {
            return Result.success();

        }
        else {
            accessToken = getInputData().getString("accessToken");
            String result = startBackup();
            try {
                // status is still null if no callback has set it by the time runBackup returns.
                // result.equals then throws, and the catch maps that case to Result.failure(), the same
                // as "failure".
                if (result.equals("success"))
                    return Result.success();
                else
                    return Result.failure();
            }
            catch (NullPointerException npe) {
                return Result.failure();
            }

        }


    }


    public String startBackup() {

        return runBackup();
    }

    public String runBackup() {


        // The credential carries only the access token taken from the input data. Nothing here
        // refreshes it.
        final GoogleCredential googleCredential = new GoogleCredential.Builder()
                .build();
        googleCredential.setAccessToken(accessToken);
        final Drive googleDriveService = new Drive.Builder(
                new NetHttpTransport(),
                new GsonFactory(),
                googleCredential)
                .setRootUrl(DriveDatabaseClient.rootUrl())
                .setApplicationName(
                        getApplicationContext().getResources().getString(R.string.app_name)
                )
                .build();

        driveHelper = new DriveDatabaseClient(googleDriveService);
        final Context context = getApplicationContext();
        // The search here and the create in onFilesListed build the same name, the creditdebit
        // string plus ".db", so both must change together.
        String databaseFileName = context.getResources().getString(R.string.creditdebit) + ".db";
        driveHelper.listDatabaseFiles(context, databaseFileName)
                .addOnSuccessListener(fileList -> {

                            onFilesListed(context, googleDriveService, fileList);

                        }
                )
                .addOnFailureListener(e -> {

                            onListFailed(e);
                        }
                );

        return status;

    }

    private void onFilesListed (Context context, Drive googleDriveService, FileList files) {
        // Only the first listed file is updated. Any further matches are left as they are.
        if (files != null && files.getFiles().size() > 0) {
            File fileFound = files.getFiles().get(0);
            String fileId = fileFound.getId();
            String fileName = fileFound.getName();
            driveHelper.updateDatabase(
                    fileId,
                    fileName,
                    getApplicationContext())
                    .addOnSuccessListener(result -> {
                        onUpdateSucceeded(context, result);
                    }
                    )
                    .addOnFailureListener(e -> {
                        onUpdateFailed(e);
                    }
                    );
        } else {
            driveHelper = new DriveDatabaseClient(googleDriveService);
            String databaseFileName = getApplicationContext().getResources().getString(R.string.creditdebit) + ".db";
            driveHelper.uploadDatabase(context, databaseFileName)
                    .addOnSuccessListener(fileId -> {
                        onCreateSucceeded(fileId);
                    }
                    )
                    .addOnFailureListener(e -> {
                        onCreateFailed(e);
                    }
                    );
        }
    }

    private void onListFailed(Exception e) {

        status = "failure";
    }


    private void onCreateSucceeded(String fileId) {

        DateFormat formattermin12;
        String backupTime;
        Date date = new Date();
        formattermin12 = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault());
        backupTime = formattermin12.format(date);

        // The preferences file and the key are both named lastBackupTime. This create path always
        // uses the 24-hour pattern.
        editor = getApplicationContext().getSharedPreferences("lastBackupTime", Context.MODE_PRIVATE).edit();
        editor.putString("lastBackupTime", backupTime);
        editor.apply();

        status = "success";
    }

    private void onCreateFailed(Exception e) {
        status = "failure";
    }

    private void onUpdateSucceeded(Context context, Void result) {

        DateFormat formattermin12, formatter24;
        String backupTime;
        Date date = new Date();

        // The 12-hour pattern is used unless the timeFormat preference is exactly "24 hour". That
        // pattern has no AM/PM marker, so 15:04:05 is stored as 03:04:05.
        SharedPreferences sharedPreferences = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
        String timeFormatCode = sharedPreferences.getString("timeFormat", "12 hour");

        formattermin12 = new SimpleDateFormat("hh:mm:ss dd-MMM-yyyy", Locale.getDefault());
        backupTime = formattermin12.format(date);
        if (timeFormatCode.equals("24 hour"))
        {
            formatter24 = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault());
            backupTime = formatter24.format(date);
        }

        editor = getApplicationContext().getSharedPreferences("lastBackupTime", Context.MODE_PRIVATE).edit();
        editor.putString("lastBackupTime", backupTime);
        editor.apply();


        status = "success";
    }

    private void onUpdateFailed(Exception e) {

        status = "failure";
    }
}
