/*
 * Fills external storage with placeholder files for the WhatsApp cleaner's developer screen. run
 * walks six path lists of WhatsAppCleanerDeveloperActivity. For each relative path it creates the
 * directory and one preallocated file, whose extension marks the media kind. run reads neither
 * target nor code.
 */
package androidx.activity;

import android.os.Environment;

import java.io.File;
import java.util.List;

import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;

/** App code the shrinker placed here: merged runnable, built as new e_2(target, code); 9: the WhatsApp developer screen's "Create Junks". */
public final class e_2 implements Runnable {
    public final Object target;
    public final int code;

    public e_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        File root = Environment.getExternalStorageDirectory();
        createFiles(root, WhatsAppCleanerDeveloperActivity.imagePaths, ".jpg");
        createFiles(root, WhatsAppCleanerDeveloperActivity.videoPaths, ".mp4");
        createFiles(root, WhatsAppCleanerDeveloperActivity.voiceNotePaths, ".opus");
        createFiles(root, WhatsAppCleanerDeveloperActivity.audioPaths, ".mp3");
        createFiles(root, WhatsAppCleanerDeveloperActivity.documentPaths, ".pdf");
        createFiles(root, WhatsAppCleanerDeveloperActivity.junkPaths, "");
    }

    private static void createFiles(File root, List<String> paths, String extension) {
        for (String path : paths) {
            File dir = new File(root, path);
            // mkdirs returns false when the directory already exists; that result is ignored and
            // the file is created anyway.
            dir.mkdirs();
            // The name is junk_ plus the current milliseconds plus the extension, e.g.
            // junk_<millis>.jpg; files under junk paths get no extension.
            WhatsAppCleanerDeveloperActivity.preallocateFile(new File(dir, "junk_" + System.currentTimeMillis() + extension));
        }
    }
}
