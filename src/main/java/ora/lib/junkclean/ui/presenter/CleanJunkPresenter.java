/*
 * Starts the view's junk animation, runs JunkCleanTask to delete the selected junk, and posts the
 * total bytes freed back on the main thread, only to a view still attached then.
 */
package ora.lib.junkclean.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import junkclean.JunkCleanTask;
import junkcontract.CleanJunkPresenterContract;
import junkcontract.CleanJunkView;
import junkmodel.JunkCleanResult;
import mvp.BasePresenter;

/** Deletes the selected junk in the background while the view animates, then shows the bytes freed. */
public class CleanJunkPresenter extends BasePresenter<CleanJunkView> implements CleanJunkPresenterContract {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void recordCleanResult(JunkCleanResult junkCleanResult, long appCacheToClean, long appCacheCleaned) {
        CleanJunkView view = attachedView;
        if (view == null) {
            return;
        }
        view.startJunkAnimation();
        new JunkCleanTask(junkCleanResult, cleaned -> {
            // The total adds the task's cleaned bytes to the app cache bytes the caller passes in.
            // For example, 3 MB from the task plus 1 MB of cache shows 4 MB.
            long freed = cleaned + appCacheCleaned;
            handler.post(() -> {
                CleanJunkView v = attachedView;
                if (v != null) {
                    v.showCleanJunkComplete(freed);
                }
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        // Drops any pending result post so a torn-down view is not called.
        handler.removeCallbacksAndMessages(null);
    }
}
