/*
 * Runs the whole scan on the calling thread, then buckets the kept files by getMimeType, keeping
 * each group in scan order.
 */
package bigfilescontroller;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bigfiles.BigFileFilter;
import bigfiles.BigFileScanner;

/** Finds the big files of the external storage and groups them by MIME type ("" when unknown). */
public class BigFilesController {
    public static volatile BigFilesController instance;
    public Context context;

    /**
     * The size and time categories go to BigFileFilter, which clamps them into range; the callback
     * sees progress and can cancel.
     */
    public Map<String, List<File>> findBigFiles(int sizeCategory, int timeCategory, BigFileScanner.Callback callback) {
        List<File> files = new ArrayList<>();
        new BigFileScanner(new BigFileFilter(sizeCategory, timeCategory))
                .scan(Environment.getExternalStorageDirectory(), files, callback);
        Map<String, List<File>> result = new HashMap<>();
        for (File file : files) {
            String mimeType = getMimeType(file);
            List<File> group = result.get(mimeType);
            // The first file of a type starts its group.
            if (group == null) {
                group = new ArrayList<>();
                result.put(mimeType, group);
            }
            group.add(file);
        }
        return result;
    }

    public static String getMimeType(File file) {
        String name = file.getName();
        // Takes the extension after the last dot, lower-cased: "Clip.MP4" looks up "mp4" and
        // "a.tar.gz" looks up "gz". No dot or an unknown extension gives "".
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "" : type;
    }
}
