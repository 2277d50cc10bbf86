/*
 * Closes the antivirus main screen when an interstitial ad ends, whether it was shown or failed to
 * show.
 */
package ui.click;

import android.app.Activity;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

import app.common.util.FormatHelper;

public final class AntivirusMainCallback implements FormatHelper.InterstitialListener {
    public final AntivirusMainActivity activity;

    public AntivirusMainCallback(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // 功能：插屏展示结束后继续后续流程
        this.activity.exitConfirmed = true;
        // exitConfirmed is set before finish() in both callbacks, so either outcome leaves the
        // activity in the same state.
        this.activity.finish();
    }

    @Override
    public final void onFailed(Activity context) {
        // 功能：插屏展示失败同样继续后续流程
        this.activity.exitConfirmed = true;
        // The Activity passed with the failure is not used.
        this.activity.finish();
    }
}
