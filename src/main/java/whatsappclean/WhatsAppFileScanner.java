/*
 * Builds a sorted list of FileInfo for one WhatsApp media type. getPaths picks that type's
 * relative folder list from static lists on WhatsAppCleanerDeveloperActivity. scan resolves each
 * folder against external storage, and collect walks it depth-first, adding regular files.
 */
package whatsappclean;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ora.lib.whatsappcleaner.model.FileInfo;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;

/** Lists the files of one WhatsApp media type, walking that type's folders on external storage. */
public final class WhatsAppFileScanner {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_VOICE_NOTE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_DOCUMENT = 4;
    public static final int TYPE_JUNK = 5;

    public static List<String> getPaths(int type) {
        switch (type) {
            case TYPE_IMAGE:
                return WhatsAppCleanerDeveloperActivity.imagePaths;
            case TYPE_VIDEO:
                return WhatsAppCleanerDeveloperActivity.videoPaths;
            case TYPE_VOICE_NOTE:
                return WhatsAppCleanerDeveloperActivity.voiceNotePaths;
            case TYPE_AUDIO:
                return WhatsAppCleanerDeveloperActivity.audioPaths;
            case TYPE_DOCUMENT:
                return WhatsAppCleanerDeveloperActivity.documentPaths;
            default:
                // Any type outside 0 to 4 falls through to the junk paths, not only TYPE_JUNK.
                return WhatsAppCleanerDeveloperActivity.junkPaths;
        }
    }

    /** Newest first (FileInfo's order). */
    public static List<FileInfo> scan(int type) {
        File root = Environment.getExternalStorageDirectory();
        ArrayList<FileInfo> files = new ArrayList<>();
        for (String path : getPaths(type)) {
            collect(new File(root, path), type, files);
        }
        Collections.sort(files);
        return files;
    }

    private static void collect(File file, int type, List<FileInfo> out) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null for a directory that can't be read, so such a folder adds
            // nothing. A missing path is neither a directory nor a file, so it adds nothing
            // either.
            if (children != null) {
                for (File child : children) {
                    collect(child, type, out);
                }
            }
        } else if (file.isFile() && !file.getName().startsWith(".nomedia")) {
            out.add(new FileInfo(file, type, file.getName(), null, file.length(), file.lastModified()));
        }
    }
}
