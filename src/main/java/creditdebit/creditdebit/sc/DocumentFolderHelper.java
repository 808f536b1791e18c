/*
 * Records the chosen document tree in SharedPreferences. It then finds or makes a folder named by
 * R.string.creditdebit directly under that tree and returns it as a DocumentFile.
 */
package creditdebit.creditdebit.sc;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import creditdebit.creditdebit.R;

/**
 * Keeps the folder tree the user picked (prefs "folderUri") and the app folder inside it.
 */
public class DocumentFolderHelper {

    public static void saveFolder(Context context, Uri treeUri) {
        // apply writes to disk in the background, but readers in this process see the new value at
        // once.
        context.getSharedPreferences("folderUri", Context.MODE_PRIVATE).edit()
                .putString("folderUri", treeUri.toString()).apply();
    }

    /**
     * Saves the tree and returns its app-named folder, made when it is missing.
     */
    public static DocumentFile createFolder(Context context, Uri treeUri) {
        saveFolder(context, treeUri);
        String name = context.getString(R.string.creditdebit);
        DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
        // findFile looks only at direct children of the tree. Null means no such child, so
        // createDirectory makes one with that name.
        DocumentFile folder = tree.findFile(name);
        return folder != null ? folder : tree.createDirectory(name);
    }
}
