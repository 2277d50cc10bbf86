/*
 * Developer tools for the junk cleaner. createJunks writes four zero-filled 64 KB files under
 * external storage: two in a test folder, one in a dot-folder and one in an app data folder.
 * cleanEmptyFolders scans storage for empty folders with hidden ones excluded and deletes all
 * found. Both run on new threads and report back through a main-looper Handler only while a view
 * is attached.
 */
package ora.lib.junkclean.ui.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import emptyfolder.EmptyFolderCleaner;
import emptyfolder.EmptyFolderScanner;
import junkcontract.JunkCleanDeveloperPresenterContract;
import junkcontract.JunkCleanDeveloperView;
import logging.Logger2;
import mvp.BasePresenter;

/** Developer actions: write sample junk to the storage, and remove every empty folder. */
public class JunkCleanDeveloperPresenter extends BasePresenter<JunkCleanDeveloperView> implements JunkCleanDeveloperPresenterContract {
    public static final Logger2 LOG = Logger2.forClass(JunkCleanDeveloperPresenter.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void createJunks() {
        new Thread(() -> {
            File root = Environment.getExternalStorageDirectory();
            String[] paths = {"junk_test/a.tmp", "junk_test/b.log", ".adcache/ad.dat", "Android/data/com.example.removed/files/f.dat"};
            for (String path : paths) {
                File file = new File(root, path);
                // Parent folders are made first. mkdirs returns false when they already exist, and
                // the write goes ahead either way.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // 64 * 1024 = 65536 zero bytes per file, so four files add 256 KB.
                    out.write(new byte[64 * 1024]);
                } catch (IOException e) {
                    // A failed file is logged and the loop moves on to the next path.
                    LOG.error("Fail to create junk " + file, e);
                }
            }
            handler.post(() -> {
                if (attachedView != null) {
                    attachedView.onCreateJunksComplete();
                }
            });
        }).start();
    }

    @Override
    public void cleanEmptyFolders() {
        // With no view there is no progress to show, and the clean does not start.
        JunkCleanDeveloperView view = attachedView;
        if (view == null) {
            return;
        }
        view.showCleaningProgress("cleaning_empty_folders");
        new Thread(() -> {
            // Scanning and cleaning happen in one step on the worker. false leaves hidden folders
            // out, and count is the number the cleaner returns.
            int count = new EmptyFolderCleaner().clean(new EmptyFolderScanner(false).scan(Environment.getExternalStorageDirectory()));
            handler.post(() -> {
                if (attachedView != null) {
                    attachedView.onEmptyFoldersCleaned(count);
                }
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
