/*
 * Feeds the recycle bin screen. loadPhotos reads the bin on a worker thread, groups the photos by
 * whole days left before expiry in the order the dao returns them, and posts the groups to the
 * view on the main thread. restorePhotos and deletePhotos share one worker loop and end by calling
 * loadPhotos again, so the screen shows the bin as it is after the change.
 */
package ora.lib.similarphoto.ui.presenter;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.photo.similar.RecycledPhotoList;
import mvp.BasePresenter;
import ora.lib.similarphoto.model.RecycledPhoto;
import photorecyclebin.PhotoRecycleBinDao;
import view.BaseView;

/** The similar photo recycle bin: lists it grouped by days left, restores or deletes photos for good. */
public class PhotoRecycleBinPresenter extends BasePresenter<PhotoRecycleBinPresenter.View> {
    /**
     * Main-thread handler; the worker threads post every view call through it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface View extends BaseView {
        Context getContext();

        void showPhotos(List<RecycledPhotoList> groups);
    }

    public final void loadPhotos() {
        // The context comes from the view, so nothing runs without one.
        if (view == null) {
            return;
        }
        PhotoRecycleBinDao dao = new PhotoRecycleBinDao(view.getContext());
        new Thread(() -> {
            long now = System.currentTimeMillis();
            LinkedHashMap<Integer, List<RecycledPhoto>> byDays = new LinkedHashMap<>();
            for (RecycledPhoto photo : dao.getRecycledPhotos()) {
                // Time left is rounded up to whole days and never goes below 0. For example, 1.5
                // days left is 129600000 ms; adding 86399999 gives 215999999, which divides to 2.
                // An expired photo gives 0.
                int leftDays = (int) Math.max(0, (photo.deletedTime + PhotoRecycleBinDao.KEEP_TIME - now + 86399999L) / 86400000L);
                // Photos with the same days left share one list. LinkedHashMap keeps the groups in
                // the order their first photo appeared.
                byDays.computeIfAbsent(leftDays, days -> new ArrayList<>()).add(photo);
            }
            ArrayList<RecycledPhotoList> groups = new ArrayList<>();
            for (Map.Entry<Integer, List<RecycledPhoto>> entry : byDays.entrySet()) {
                groups.add(new RecycledPhotoList(entry.getKey(), entry.getValue()));
            }
            handler.post(() -> {
                // The view may have detached while the thread ran.
                if (view != null) {
                    view.showPhotos(groups);
                }
            });
        }).start();
    }

    public final void restorePhotos(Collection<RecycledPhoto> photos) {
        process(photos, true);
    }

    public final void deletePhotos(Collection<RecycledPhoto> photos) {
        process(photos, false);
    }

    private void process(Collection<RecycledPhoto> photos, boolean restore) {
        if (view == null) {
            return;
        }
        // Uses the application context, which outlives the screen, so the worker can finish after
        // the view is gone.
        Context context = view.getContext().getApplicationContext();
        PhotoRecycleBinDao dao = new PhotoRecycleBinDao(context);
        // Copied before the thread starts, so later changes to the caller's collection do not
        // affect the job.
        ArrayList<RecycledPhoto> list = new ArrayList<>(photos);
        new Thread(() -> {
            ArrayList<String> restored = new ArrayList<>();
            for (RecycledPhoto photo : list) {
                // Collects only the items that succeeded; their source paths are used only for a
                // restore.
                if (restore ? dao.restore(photo) : dao.deletePermanently(photo)) {
                    restored.add(photo.sourcePath);
                }
            }
            if (restore && !restored.isEmpty()) {
                // Asks the media scanner to index the restored files at their old paths.
                MediaScannerConnection.scanFile(context, restored.toArray(new String[0]), null, null);
            }
            // Reloads on the main thread; loadPhotos itself does nothing if the view has gone.
            handler.post(this::loadPhotos);
        }).start();
    }
}
