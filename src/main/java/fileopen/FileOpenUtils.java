/*
 * Asks another app to show a file by sending an ACTION_VIEW intent with the file's URI and MIME
 * type. It returns false for a null context or when starting the activity throws.
 */
package fileopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import commonutil.AppContext;

/** Opens a file in another app through a view intent; false when no app takes it. */
public final class FileOpenUtils {
    public static boolean openFile(Context context, String path, String mimeType) {
        if (context == null) {
            return false;
        }
        Uri uri = AppContext.getFileUri(context, new File(path), true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Lets the receiving app read the URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            return false;
        }
    }
}
