/*
 * Scans external storage for duplicate groups and deletes chosen files, each on a new background
 * thread. All results return through a main-looper handler. items holds the current groups and is
 * changed only inside handler posts. updateSelection works from a snapshot of items, so it expects
 * a completed scan.
 */
package ora.lib.duplicatefiles.ui.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.main.MediaFileScanner;
import app.ui.clean.CleanView;
import app.ui.clean.ScanResultView;
import duplicatefiles.DuplicateFileFinder;
import duplicatemodel.DuplicateFileGroup;
import hr.ItemDetail;
import hr.ScanItem;
import mvp.BasePresenter;
import ora.lib.bigfiles.model.FileInfo;

/** Finds duplicate groups in the background and deletes the files the user chose. */
public class DuplicateFilesMainPresenter extends BasePresenter<ScanResultView> implements CleanView {
    /**
     * Posting here puts every view call and every change to items on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<ScanItem> items = new ArrayList<>();

    @Override
    public void startScan() {
        // With no attached view the scan is not started.
        ScanResultView view = attachedView;
        if (view == null) {
            return;
        }
        view.showLoading();
        new Thread(() -> {
            List<DuplicateFileGroup> groups = new DuplicateFileFinder().find(Environment.getExternalStorageDirectory(),
                    (count, size) -> handler.post(() -> {
                        if (attachedView != null) {
                            attachedView.updateProgress(count, size);
                        }
                    }));
            // Wraps each group's files in one ScanItem, so one group becomes one item.
            ArrayList<ScanItem> found = new ArrayList<>();
            for (DuplicateFileGroup group : groups) {
                found.add(new ScanItem(group.files));
            }
            handler.post(() -> {
                items.clear();
                items.addAll(found);
                ScanResultView v = attachedView;
                if (v != null) {
                    // The view gets its own copy, so later changes to items do not reach it.
                    v.showItemDetail(new ItemDetail(new ArrayList<>(found)));
                    v.onPreparingDone();
                }
            });
        }).start();
    }

    @Override
    public void updateSelection(Set files) {
        ScanResultView view = attachedView;
        if (view == null) {
            return;
        }
        // Unchecked cast: a non-FileInfo element only fails when the loop reaches it, on the
        // worker thread.
        Set<FileInfo> chosen = (Set<FileInfo>) files;
        // Snapshot taken on the calling thread so the worker never reads items while the main
        // thread replaces it.
        List<ScanItem> groups = new ArrayList<>(items);
        new Thread(() -> {
            boolean success = true;
            List<String> deleted = new ArrayList<>();
            for (FileInfo info : chosen) {
                // A failed delete marks the run as failed but the loop goes on with the remaining
                // files.
                if (new File(info.path).delete()) {
                    deleted.add(info.path);
                } else {
                    success = false;
                }
            }
            List<ScanItem> left = new ArrayList<>();
            for (ScanItem group : groups) {
                List<FileInfo> kept = new ArrayList<>(group.files);
                kept.removeIf(f -> deleted.contains(f.path));
                // A group is kept only while it still has two or more files. Example: deleting 2
                // of a 3-file group leaves 1 file, and the group is dropped.
                if (kept.size() > 1) {
                    left.add(new ScanItem(kept));
                }
            }
            if (!deleted.isEmpty()) {
                // Deleted paths go to MediaFileScanner through the view captured at the start,
                // even if it has since detached.
                MediaFileScanner.scanFiles(view.getContext().getApplicationContext(), deleted.toArray(new String[0]));
            }
            // Copies the flag into a variable the lambda can capture.
            boolean ok = success;
            handler.post(() -> {
                items.clear();
                items.addAll(left);
                ScanResultView v = attachedView;
                if (v != null) {
                    v.showItems(new ArrayList<>(left));
                    if (ok) {
                        v.onDeleteCompleted();
                    } else {
                        v.onDeleteFailed();
                    }
                }
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        // Drops pending posts so no result reaches the view after destruction. The worker threads
        // keep running, so deletions already started still finish.
        handler.removeCallbacksAndMessages(null);
    }
}
