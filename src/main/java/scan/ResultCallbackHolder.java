package scan;

import android.app.Activity;
import android.content.Intent;

import app.common.util.FormatHelper;
import finder.JunkFinderResult;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import util.TransientDataStore;

/**
 * After the pre-scan interstitial (shown or not): hands the prepared junk finder to the scan screen,
 * or, while the gate is paused, leaves it for the gate's next resume.
 */
public final class ResultCallbackHolder implements FormatHelper.InterstitialListener {
    private final PrepareScanJunkActivity activity;
    private final JunkFinderResult result;

    public ResultCallbackHolder(PrepareScanJunkActivity activity, JunkFinderResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onComplete() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.paused) {
            activity.shouldRedirectToScan = true;
            return;
        }
        TransientDataStore.getInstance().put(result, "junkclean://junkfinder");
        activity.startActivity(new Intent(activity, ScanJunkActivity.class));
        activity.finish();
    }

    @Override
    public void onFailed(Activity failed) {
        onComplete();
    }
}
