/*
 * Interstitial callbacks that move from the init screen to the configured main activity. The
 * navigated flag lets onStart and onFailed start that activity at most once between them. The host
 * is finished on completion or on failure.
 */
package ora.lib.main.ui.activity;

import android.app.Activity;
import android.content.Intent;

import app.common.util.FormatHelper;

import ora.lib.application.ApplicationDelegateManager;

public final class InitEngineNavigationListener implements FormatHelper.InterstitialListener {
    public final InitEngineActivity hostActivity;

    public boolean navigated;

    public InitEngineNavigationListener(InitEngineActivity hostActivity) {
        this.hostActivity = hostActivity;
        this.navigated = false;
    }

    @Override
    public final void onStart() {
        if (!navigated) {
            navigated = true;
            hostActivity.startActivity(new Intent(hostActivity, ApplicationDelegateManager.instance.config.mainActivityClass));
        }
    }

    @Override
    public final void onComplete() {
        hostActivity.finish();
    }

    @Override
    public final void onFailed(Activity activity) {
        // Failure both navigates, if not already done, and finishes the host.
        if (!navigated) {
            navigated = true;
            hostActivity.startActivity(new Intent(hostActivity, ApplicationDelegateManager.instance.config.mainActivityClass));
        }

        hostActivity.finish();
    }
}
