/*
 * Runs a virus pattern update off the main thread and reports the outcome to the attached
 * CleanView. startUpdate, also reached through updateVirusPattern, calls showCleanDone at once. It
 * then runs VirusPatternUpdater.update(true) on a thread named PatternUpdate and posts the result
 * back through a main-looper handler. That handler maps three cases to three different view calls:
 * updated, no update, and any other result. A view detached before the result arrives gets no
 * call.
 */
package ora.lib.antivirus.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import antivirus.ui.CleanView;
import antivirus.ui.ResultView;
import app.antivirus.VirusPatternUpdater;
import mvp.BasePresenter;

/** Pattern update screen: updating, then updated, no update needed, or failed (retry). */
public class VirusPatternUpdatePresenter extends BasePresenter<CleanView> implements ResultView {
    /**
     * Bound to the main looper, so the result callback reaches the view on the UI thread whichever
     * thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void updateVirusPattern() {
        startUpdate();
    }

    public void startUpdate() {
        CleanView view = this.view;
        if (view == null) {
            return;
        }
        // The application context is taken here so the worker thread keeps no reference to the
        // view itself.
        Context context = view.getContext().getApplicationContext();
        view.showCleanDone();
        new Thread(() -> {
            int result = VirusPatternUpdater.getInstance(context).update(true);
            handler.post(() -> {
                CleanView v = this.view;
                if (v == null) {
                    return;
                }
                if (result == VirusPatternUpdater.RESULT_UPDATED) {
                    v.showCleanProgress();
                } else if (result == VirusPatternUpdater.RESULT_NO_UPDATE) {
                    v.showCleanStart();
                } else {
                    v.showCleanEmpty();
                }
            });
        }, "PatternUpdate").start();
    }

    @Override
    public void showResultEmpty() {
    }

    @Override
    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    @Override
    public void refreshView() {
    }
}
