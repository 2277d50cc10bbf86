/*
 * Reacts to the interstitial ad shown while a scan is being prepared. Completion only sets
 * isReadyToNavigate and leaves the move to the next screen to the activity. A failed show goes
 * straight to the engine-ready screen and closes the current one.
 */
package ui.click;

import android.app.Activity;
import android.content.Intent;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;

import app.common.util.FormatHelper;

public final class PrepareScanAdCallback implements FormatHelper.InterstitialListener {
    public final PrepareScanVirusActivity activity;

    public PrepareScanAdCallback(PrepareScanVirusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // 功能：广告结束后标记可以跳转
        this.activity.isReadyToNavigate = true;
    }

    @Override
    public final void onFailed(Activity context) {
        // 功能：广告展示失败时直接进入引擎就绪页面并关闭当前页
        PrepareScanVirusActivity.logger.log("==> onAdFailedToShow", null);
        // The intent uses the context passed with the failure, while startActivity and finish go
        // through the stored activity.
        Intent intent = new Intent(context, AntivirusEngineReadyActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
