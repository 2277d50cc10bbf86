/*
 * Finds similar photos off the main thread. startScan walks the DCIM and Pictures folders for
 * image files, passes them to a new SimilarPhotoFinder and posts the result as a ScanState to the
 * main thread. The finder is kept in a field so that stopScan, which onDestroy also calls, can set
 * its cancelled flag; the scan thread reads its own local finder. cleanPhotos moves photos into
 * the recycle bin on a worker thread and reports the count and bytes of the moves that succeeded.
 */
package ora.lib.similarphoto.ui.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.keyboard.commit.MultiTargetHandler;
import app.photo.similar.PhotoFile;
import app.photo.similar.PhotoGroup;

import mvp.BasePresenter;

import photorecyclebin.PhotoRecycleBinDao;

import photoview.SimilarPhotoView;

import similarphoto.SimilarPhotoFinder;

/** Scans the photo folders for groups of similar photos and hands them to the view. */
public class SimilarPhotoMainPresenter extends BasePresenter<SimilarPhotoView> {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SimilarPhotoFinder finder;

    /**
     * The result of one scan: whether its finder was cancelled when it returned, and the groups it
     * returned.
     */
    public static final class ScanState {
        public final boolean interrupted;
        public final List<PhotoGroup> groups;

        public ScanState(boolean interrupted, List<PhotoGroup> groups) {
            this.interrupted = interrupted;
            this.groups = groups;
        }
    }

    public final void startScan() {
        SimilarPhotoFinder scanFinder = new SimilarPhotoFinder();
        // Replaces any earlier finder, so stopScan then cancels only the newest scan.
        finder = scanFinder;
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
                collectImages(Environment.getExternalStoragePublicDirectory(dir), files);
            }
            List<PhotoGroup> groups = scanFinder.findSimilarPhotos(files);
            // Reads the cancelled flag after the finder returns, so a stop that lands during the
            // search is reported.
            ScanState state = new ScanState(scanFinder.cancelled, groups);
            handler.post(() -> new MultiTargetHandler(this, 0).accept(state));
        }).start();
    }

    /** Moves the photos into the similar photo recycle bin. */
    public final void cleanPhotos(Collection<PhotoFile> photos) {
        // Nothing happens without a view, because the dao needs its context.
        if (view == null) {
            return;
        }
        PhotoRecycleBinDao dao = new PhotoRecycleBinDao(view.getContext());
        // Copied, so the job keeps its own list.
        ArrayList<PhotoFile> toClean = new ArrayList<>(photos);
        new Thread(() -> {
            int count = 0;
            long size = 0;
            for (PhotoFile photo : toClean) {
                // Only photos the dao moved count toward the totals. For example, moving two of
                // three 2 MB photos reports 2 and 4 MB.
                if (dao.moveToRecycleBin(photo.file)) {
                    count++;
                    size += photo.size;
                }
            }
            // Final copies for the posted lambda, which cannot capture the changing counters.
            int cleaned = count;
            long freed = size;
            handler.post(() -> {
                if (view != null) {
                    view.showCleanComplete(cleaned, freed);
                }
            });
        }).start();
    }

    public final void stopScan() {
        if (finder != null) {
            finder.cancelled = true;
        }
    }

    private static void collectImages(File file, List<File> out) {
        // listFiles returns null for a missing or unreadable folder, which quietly ends that
        // branch.
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Folders whose names start with a dot are skipped with all their contents.
                if (!child.getName().startsWith(".")) {
                    collectImages(child, out);
                }
            } else {
                // Lower-cased with Locale.US, so the extension check does not depend on the device
                // language; "IMG.JPG" matches ".jpg".
                String name = child.getName().toLowerCase(Locale.US);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                    out.add(child);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a scan still running when the presenter is destroyed.
        stopScan();
    }
}
