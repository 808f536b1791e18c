/*
 * Checks whether a stored tree URI string still refers to a usable folder. The URI needs a
 * persisted grant with both read and write access, and its DocumentFile must have a non-empty
 * name.
 */
package app.util;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import java.util.List;

public class UriPermissionChecker {

    /**
     * Matches a grant's URI by exact string equality, so a differently encoded form of the same
     * URI does not match. A grant with only read or only write access is skipped.
     */
    private static boolean hasPersistedUriPermission(Context context, String uriString) {
        List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        boolean s = false;
        for (int x = 0; x < permissions.size(); x++ ) {
            if (permissions.get(x).getUri().toString().equals(uriString)) {
                if (permissions.get(x).isWritePermission() && permissions.get(x).isReadPermission()) {
                    s = true;
                    break;
                }
            }
        }
        return s;
        }

    /**
     * Returns true unless a full grant exists, the lookup gives a non-null result and its name
     * is non-empty.
     */
    public static boolean isDocumentEmpty(Context context, String uriString) {
        DocumentFile documentFolder;
        if (uriString == null) {
            return true;
        }
        if (hasPersistedUriPermission(context, uriString)) {
            documentFolder = DocumentFile.fromTreeUri(context, Uri.parse(uriString));
            if (documentFolder != null) {
                return TextUtils.isEmpty(documentFolder.getName());
            } else {
                return true;
            }
        }
        return true;
    }
}
