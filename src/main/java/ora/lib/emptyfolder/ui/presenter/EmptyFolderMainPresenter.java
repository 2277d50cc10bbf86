/*
 * Scans external storage for empty folders and deletes chosen groups, each job on a new background
 * thread. Results come back through a main-looper Handler and reach the view only if one is
 * attached when the post runs. onDestroy drops pending posts, so a late result is not delivered
 * after teardown.
 */
package ora.lib.emptyfolder.ui.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import emptyfolder.EmptyFolderCleaner;
import emptyfolder.EmptyFolderGroup;
import emptyfolder.EmptyFolderScanner;
import mvp.BasePresenter;
import ora.lib.emptyfolder.ui.contract.EmptyFolderMainContract;

/** Scans the external storage for empty folders and removes the chosen ones, off the main thread. */
public class EmptyFolderMainPresenter extends BasePresenter<EmptyFolderMainContract.V> implements EmptyFolderMainContract.P {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void scanEmptyFolders() {
        // The view is read once. With none attached, nothing is scanned and no thread starts.
        EmptyFolderMainContract.V view = attachedView;
        if (view == null) {
            return;
        }
        view.showScanning();
        // Read on the calling thread, before the worker starts, because it needs the view's
        // context.
        boolean includeHidden = EmptyFolderScanner.isHiddenFoldersIncluded(view.getContext());
        new Thread(() -> {
            List<EmptyFolderGroup> groups = new EmptyFolderScanner(includeHidden).scan(Environment.getExternalStorageDirectory());
            handler.post(() -> {
                // Checked again at delivery time, because the view may have detached while the
                // scan ran.
                if (attachedView != null) {
                    attachedView.showEmptyFolders(groups);
                }
            });
        }).start();
    }

    @Override
    public void cleanEmptyFolders(List<EmptyFolderGroup> groups) {
        // The worker gets its own copy of the list, so later changes to the caller's list do not
        // change what is deleted.
        List<EmptyFolderGroup> chosen = new ArrayList<>(groups);
        new Thread(() -> {
            int count = new EmptyFolderCleaner().clean(chosen);
            handler.post(() -> {
                if (attachedView != null) {
                    attachedView.showCleanComplete(count);
                }
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
