package creditdebit.creditdebit;

import android.content.Context;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Collections;

class DriveDatabaseClient {

    private final Drive drive;

    /**
     * Creates a client that backs up and restores the local accounts database through the given {@link Drive} service.
     *
     */
    public DriveDatabaseClient(Drive drive) {

        this.drive = drive;
    }

    /**
     * Drive's address for every Drive client the app builds: Drive's own, unless a run names
     * another (a local replacement) in the system property drive.rootUrl.
     */
    static String rootUrl() {
        return System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL);
    }

    /**
     * The token revoke address, at the same place as rootUrl when a run names one.
     */
    static String revokeUrl() {
        String root = System.getProperty("drive.rootUrl");
        return root == null ? "https://oauth2.googleapis.com/revoke" : root + "revoke";
    }


    /**
     * Uploads the local accounts database as a new file in the Drive root folder.
     *
     * @param context    context used to locate the local database.
     * @return A {@link Task} that will be resolved with the id of the created file
     */

    public Task<String> uploadDatabase(Context context, String name) {

        final TaskCompletionSource<String> resultDatabase = new TaskCompletionSource<>();

        // Drive's execute() calls block on network I/O, which Android forbids on the main thread,
        // so each call runs on a fresh worker thread and reports back through the task.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File result = null;
                File dFile = new File()
                        .setParents(Collections.singletonList("root"))
                        .setMimeType("application/x-sqlite3")
                        .setName(name);


                OutputStream fileOutputStream = new ByteArrayOutputStream();
                InputStream fileInputStream = null;


                // This resolves the same accounts.db path that downloadDatabase overwrites.
                String path = context.getDatabasePath("accounts.db").getPath();

                java.io.File databaseFile = new java.io.File(path);

                try {
                    try{
                        fileInputStream = new FileInputStream(databaseFile);
                    }catch(FileNotFoundException e){
                        e.printStackTrace();
                    }

                    byte[] buf = new byte[4096];
                    int len;
                    try {
                        if (fileInputStream != null) {
                            while ((len = fileInputStream.read(buf, 0, buf.length)) > 0) {
                                fileOutputStream.write(buf, 0, len);
                                fileOutputStream.flush();
                            }
                        }
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // FileContent reads the database file itself when execute() runs, so the upload
                // holds the file's bytes at that moment.
                FileContent updateContent = new FileContent("application/x-sqlite3", databaseFile);
                try {
                    result = drive.files().create(dFile,updateContent).execute();
                    resultDatabase.setResult(result.getId());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The task is completed exactly once: with the new id when create returns,
                // otherwise with this exception, which replaces the logged IOException.
                if(result == null){
                    resultDatabase.setException(new RuntimeException("Error while creating"));
                }
            }
        }).start();
        return resultDatabase.getTask();
    }


    /**
     * Lists the database backups in Drive, newest first.

     * @param context    unused.
     * @return A {@link Task} that will be resolved with the matching files, or with null if the query failed
     */

    public Task<FileList> listDatabaseFiles(final Context context, final String name) {

        final TaskCompletionSource<FileList> fileList = new TaskCompletionSource<>();

        new Thread(new Runnable() {
            @Override
            public void run() {

                FileList result = null;
                // quotes and backslashes must be escaped inside a Drive query literal
                String safeName = name == null ? null : name.replace("\\", "\\\\").replace("'", "\\'");
                try {
                    // Whatever name is passed, the query also matches the listed fixed backup
                    // names. Only the "drive" space is searched, so appDataFolder files never
                    // appear. Only the named metadata fields are fetched.
                    result = drive.files().list()
                            .setQ("(name='"+safeName+"'" +" or name ='creditdebit.db' or name ='الائتمان مدين.db' or name ='জমা ঋণ.db' or name ='贷方借方.db' or name ='krediet debet.db' or name ='créditdébit.db' or name ='habensoll.db' or name ='જમા ઉધાર.db' or name ='जमा उधार.db' or name ='kreditdebit.db' or name ='debito di credito.db' or name ='クレジットデビット.db' or name ='신용 직불.db' or name ='créditodébito.db' or name ='Кредит Дебет.db' or name ='créditodébito.db' or name ='Πιστωτική Χρέωση.db' or name ='ΠιστωτικήΧρέωση.db' or name ='krediborcu.db' or name ='کریڈٹ ڈیبٹ.db' or name ='ghi nợ tín dụng.db' or name ='بدهی اعتباری.db' or name ='เดบิตเครดิต.db') and mimeType ='application/x-sqlite3'")
                            .setSpaces("drive")
                            .setFields("files(id, name,size,createdTime,modifiedTime,starred)")
                            .setOrderBy("modifiedTime desc")
                            .execute();
                } catch (IOException e) {
                    // a failed query resolves with null
                }
                // The task never fails. The caller must treat a null FileList as a failed query.
                fileList.setResult(result);
            }
        }).start();
        return fileList.getTask();
    }


    /**
     * Downloads the given Drive file over the local accounts database.
     *
     * @param context    context used to locate the local database.
     * @return A {@link Task} that will be resolved with the file name and the text left in the download stream
     */

    public Task<Pair<String, String>> downloadDatabase(final String fileId, final Context context) {

        final TaskCompletionSource<Pair<String, String>> resultPref = new TaskCompletionSource<>();

        new Thread(new Runnable() {
            @Override
            public void run() {

                File file = null;
                try {
                    // A failed metadata fetch is only logged. The download still runs and the
                    // result then carries a null name.
                    file = drive.files().get(fileId).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String name = null;
                if (file != null) {
                    name = file.getName();
                }


                // The metadata and the content are two separate requests for the same fileId.
                try (InputStream inputStream = drive.files().get(fileId).executeMediaAsInputStream();
                     BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {

                    String path = context.getApplicationContext().getDatabasePath("accounts.db").getPath();
                    java.io.File dataFile = new java.io.File(path);

                    // The download is read whole, then written over the local database in place,
                    // so the open database connection reads it. An IOException partway through
                    // leaves the database untouched, and the task then fails with "read Error".
                    ByteArrayOutputStream download = new ByteArrayOutputStream();
                    int read = 0;
                    byte[] bytes = new byte[1024];

                    while ((read = inputStream.read(bytes)) > 0) {
                        download.write(bytes, 0, read);
                    }
                    try (OutputStream stop = new FileOutputStream(dataFile)) {
                        download.writeTo(stop);
                        stop.flush();
                    }

                    // The reader wraps the same stream the copy loop has just read to its end. It
                    // only sees bytes left after that loop, and line breaks are dropped when lines
                    // are joined.
                    StringBuilder rst = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        rst.append(line);
                    }

                    String result = rst.toString();

                    resultPref.setResult(Pair.create(name,result));


                } catch (IOException e) {
                    e.printStackTrace();
                    resultPref.setException(new IOException("read Error"));
                }
            }
        }).start();
        return resultPref.getTask();
    }


    /**
     * Overwrites an existing Drive file with the local accounts database.
     *
     * @param fileId     id of the Drive file to update.
     * @param context    context used to locate the local database.
     * @return A {@link Task} that will be resolved when the file has been updated
     */

    public Task<Void> updateDatabase(final String fileId, final String name, final Context context) {
        final TaskCompletionSource<Void> resultFile = new TaskCompletionSource<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // No parents are set, so the update leaves the file's folder unchanged. The given
                // name replaces the file's current name.
                File dFile = new File()
                        .setMimeType("application/x-sqlite3")
                        .setName(name);


                OutputStream fileOutputStream = new ByteArrayOutputStream();
                InputStream fileInputStream = null;


                String path = context.getDatabasePath("accounts.db").getPath();

                java.io.File databaseFile = new java.io.File(path);

                try {
                    try {
                        fileInputStream = new FileInputStream(databaseFile);

                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = fileInputStream.read(buf, 0, buf.length)) > 0) {
                            fileOutputStream.write(buf, 0, len);
                            fileOutputStream.flush();
                        }
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // As in uploadDatabase, the content is read straight from the database file when
                // the request runs.
                FileContent updateContent = new FileContent("application/x-sqlite3", databaseFile);
                try {
                    drive.files().update(fileId,dFile , updateContent).execute();
                    resultFile.setResult(null);
                } catch (IOException e) {
                    // The original IOException is replaced, so callers only see this message.
                    resultFile.setException(new IOException("save file Error"));
                }
            }
        }).start();
        return resultFile.getTask();

    }
}
