/*
 * Builds the input for a junk scan on a worker thread: the set of installed package names, and the
 * external storage root as the only folder to search. The result is stored on the main thread and
 * passed to onJunkFinderReady. getJunkFinderResult returns null until that post has run.
 */
package ora.lib.junkclean.ui.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import contract.IPrepareScanJunkPresenter;
import contract.IPrepareScanJunkView;
import finder.JunkFinderResult;
import mvp.BasePresenter;

/** Collects the installed packages and the storage root in the background, then hands them to the view. */
public class PrepareScanJunkPresenter extends BasePresenter<IPrepareScanJunkView> implements IPrepareScanJunkPresenter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JunkFinderResult junkFinderResult;

    @Override
    public void prepare() {
        IPrepareScanJunkView view = attachedView;
        if (view == null) {
            return;
        }
        // The application context is taken, so the worker holds no reference to the view's
        // activity.
        Context context = view.getContext().getApplicationContext();
        new Thread(() -> {
            JunkFinderResult result = buildJunkFinderResult(context);
            handler.post(() -> {
                // Stored even if the view has gone, so getJunkFinderResult can still return it
                // later.
                junkFinderResult = result;
                IPrepareScanJunkView v = attachedView;
                if (v != null) {
                    v.onJunkFinderReady(result);
                }
            });
        }).start();
    }

    /**
     * Flags 0 asks for basic PackageInfo per package, and the HashSet keeps each name once. The
     * storage root is wrapped in a one-element list.
     */
    public static JunkFinderResult buildJunkFinderResult(Context context) {
        Set<String> packages = new HashSet<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        File root = Environment.getExternalStorageDirectory();
        return new JunkFinderResult(packages, Collections.singletonList(root));
    }

    @Override
    public JunkFinderResult getJunkFinderResult() {
        return junkFinderResult;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
