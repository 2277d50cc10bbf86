/*
 * Lists, restores and deletes recycled files through one single-thread executor. onStart queues a
 * load that pairs each stored recycled file with its file in the bin directory, then posts the
 * list to the view on the main thread. deletePhotos and restoreItems copy the chosen set and show
 * a progress dialog. A queued task then handles each item, posts progress after each one, rescans
 * restored paths with the media scanner and reloads the list. onAttachView must run first, because
 * it creates the cleaner that all of this uses.
 */
package ora.lib.whatsappcleaner.ui.presenter;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.main.RecycleBinDirs;

import contract.FileRecycleBinContractPresenter;
import contract.FileRecycleBinContractView;

import entity.RecycledFileItem;

import mvp.BasePresenter;

import whatsappclean.WhatsAppJunkCleaner;

/** Lists the file recycle bin, restores files to their place or deletes them for good. */
public class FileRecycleBinPresenter extends BasePresenter<FileRecycleBinContractView> implements FileRecycleBinContractPresenter {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so loads and batches never overlap and run in the order submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public WhatsAppJunkCleaner cleaner;

    @Override
    public void onAttachView(FileRecycleBinContractView view) {
        cleaner = new WhatsAppJunkCleaner(view.getContext());
    }

    @Override
    public void onStart() {
        // Loading reads stored records and files, so it runs off the main thread.
        executor.execute(this::loadRecycledFiles);
    }

    public final void loadRecycledFiles() {
        List<RecycledFileItem> items = new ArrayList<>();
        for (ora.lib.whatsappcleaner.model.RecycledFile file : cleaner.dao.getRecycledFiles()) {
            items.add(new RecycledFileItem(file, RecycleBinDirs.getRecycleBinFile(cleaner.context, file.uuid)));
        }
        // The view may detach during loading, so it is checked on the main thread before use.
        handler.post(() -> {
            if (view != null) {
                view.showRecycledFiles(items);
            }
        });
    }

    @Override
    public void deletePhotos(Set<?> items) {
        // Copying the set gives the background task a fixed, indexable list.
        process(new ArrayList<>(items), false);
    }

    @Override
    public void restoreItems(Set<?> items) {
        process(new ArrayList<>(items), true);
    }

    private void process(List<?> items, boolean restore) {
        // Returns with nothing to do when there is no view to show progress or no items.
        if (view == null || items.isEmpty()) {
            return;
        }
        // The task id joins the action with the current time in milliseconds, such as "delete_"
        // followed by that time.
        String taskId = (restore ? "restore_" : "delete_") + System.currentTimeMillis();
        if (restore) {
            view.showRestoreProgressDialog(items.size(), taskId);
        } else {
            view.showDeleteProgressDialog(items.size(), taskId);
        }
        executor.execute(() -> {
            ArrayList<String> restoredPaths = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                // Each item must be a RecycledFileItem; any other type throws ClassCastException
                // inside the task.
                RecycledFileItem item = (RecycledFileItem) items.get(i);
                // Keeps the source path of each item the cleaner reports as done; the list is used
                // only when restoring.
                if (restore ? cleaner.restore(item.recycledFile) : cleaner.deletePermanently(item.recycledFile)) {
                    restoredPaths.add(item.recycledFile.sourcePath);
                }
                // Copied to a final local so each posted update carries its own count. Progress
                // counts items tried, not only successes: 3 items give updates 1, 2 and 3 even if
                // one fails.
                int done = i + 1;
                handler.post(() -> {
                    if (view != null) {
                        if (restore) {
                            view.updateRestoreProgress(done);
                        } else {
                            view.updateDeleteProgress(done);
                        }
                    }
                });
            }
            if (restore && !restoredPaths.isEmpty()) {
                // Asks the media scanner to index the restored files again at their original
                // paths.
                MediaScannerConnection.scanFile(cleaner.context, restoredPaths.toArray(new String[0]), null, null);
            }
            // Reloads on this same thread, so the view gets the bin contents as they are after the
            // batch.
            loadRecycledFiles();
        });
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
    }
}
