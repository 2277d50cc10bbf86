/*
 * Runs one task chosen by runnableType against target, so a single instance always does the same
 * work. Some cases hand target to a single call on a third-party SDK class. Others send a
 * first-open analytics event once, show dialogs, report a billing error, or advance a network
 * speed test. The runtime type of target must fit runnableType, because each case casts it without
 * a check. Any runnableType outside 0 to 15 hands deferred work to a PhotoCompressingActivity.
 */
package app.callback;

import android.app.Activity;

import android.content.Context;
import com.applovin.impl.aa_2;
import com.applovin.impl.vg_2;
import com.applovin.impl.we_2;
import com.applovin.impl.z9_2;
import com.inmobi.media.v1_2;
import com.welvelix.license.ui.presenter.BillingErrorReporter;
import com.unity3d.ads.IUnityAdsInitializationListener;

import analytics.Analytics;
import app.callbacks.ViewActionHandler;
import billing.BillingManager;
import logging.Logger2;
import app.main.FeatureGate;
import permissionguide.Dialogs;
import networkspeed.SpeedTestTimer;
import speedcontract.SpeedTestView;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;

// Runnable whose task is picked by runnableType; target is the object the task works on.
public final class SwitchRunnable implements Runnable{
    public final int runnableType;
    public final Object target;

    public SwitchRunnable(Object target, int runnableType) {
        this.runnableType = runnableType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.runnableType){
            case 0:
                Worker worker = (Worker)this.target;
                // Starts the hide animation and posts hideRunnable 2000 ms later; the delay counts
                // from the start of the animation, not from its end.
                worker.hideAnimator.start();
                worker.postDelayed(worker.hideRunnable, 2000L);
                break;
            case 1:
                // Cases 1 through 8 each pass target to a single call on the target's own class.
                aa_2.F((aa_2) this.target);
                break;
            case 2:
                com.applovin.impl.sdk.k_2.n((com.applovin.impl.sdk.k_2) this.target);
                break;
            case 3:
                com.applovin.impl.sdk.network.b_2.d((com.applovin.impl.sdk.network.b_2) target);
                break;
            case 4:
                vg_2.m((vg_2) target);
                break;
            case 5:
                ((we_2) target).h();
                break;
            case 6:
                z9_2.K((z9_2) target);
                break;

        case 7:
            com.inmobi.ads.controllers.a_2.d((com.inmobi.ads.controllers.a_2) target);
            break;

        case 8:
            v1_2.a((v1_2) target);
            break;

        case 9:
            Activity promptActivity = (Activity) this.target;
            Logger2 dialogsLog = Dialogs.LOG;
            // Shows Dialogs entry 0 with flag true on this activity; target can be any Activity.
            Dialogs.show(promptActivity, 0, true);
            break;

        case 10:
            Analytics analytics = (Analytics)this.target;
            Analytics.EventConfig firstOpenParams = analytics.eventConfig;
            // The first-open event is sent only while has_send_first_open_event in the
            // th_easytracker preferences is unset, and that flag defaults to false.
            if (!firstOpenParams.analytics.context.getSharedPreferences("th_easytracker", Context.MODE_PRIVATE).getBoolean("has_send_first_open_event", false)) {
                analytics.sendEvent("th_first_open", null);
                // The flag is written only after sendEvent returns; if sendEvent throws, it stays
                // unset and a later run tries again.
                firstOpenParams.analytics.context.getSharedPreferences("th_easytracker", Context.MODE_PRIVATE).edit().putBoolean("has_send_first_open_event", true).apply();
            }
            break;

            case 11:
                BillingManager.BillingListener billingListener = (BillingManager.BillingListener)this.target;
                Logger2 billingLog = BillingManager.logger;
                ((BillingErrorReporter)billingListener).reportBillingError();
                break;
            case 12:
                ((IUnityAdsInitializationListener)this.target).onInitializationComplete();
                break;

            case 13:
                VirusPatternUpdateActivity virusPatternUpdateActivity = (VirusPatternUpdateActivity) this.target;
                int defaultValue = VirusPatternUpdateActivity.DEFAULT_VALUE;
                virusPatternUpdateActivity.showNoNeedUpdate();
                break;
            case 14:
                AppLockMainActivity appLockMainActivity = (AppLockMainActivity) this.target;
                int defaultValue1 = AppLockMainActivity.DEFAULT_VALUE;
                appLockMainActivity.getClass();
                // The dialog appears only when overlay permission is missing and no fragment with
                // that tag exists, so repeated runs do not stack copies.
                if (!FeatureGate.canDrawOverlays(appLockMainActivity) && appLockMainActivity.getSupportFragmentManager().findFragmentByTag("GrantFloatWindowDialogFragment") == null) {
                    new AppLockMainActivity.GrantFloatWindowDialog().showSafely(appLockMainActivity, "GrantFloatWindowDialogFragment");
                }
                break;

            case 15:
                SpeedTestTimer speedTestTimer = (SpeedTestTimer)target;
                NetworkSpeedTestPresenter networkSpeedTestPresenter = speedTestTimer.presenter;
                SpeedTestView networkSpeedTestView = (SpeedTestView)networkSpeedTestPresenter.view;
                // With the view detached, this step is dropped: no flag is set, no callback runs
                // and nothing further is scheduled.
                if (networkSpeedTestView != null) {
                    networkSpeedTestPresenter.locationGranted = true;
                    networkSpeedTestView.onDownloadCompleted(networkSpeedTestPresenter.speedTest.downloadSpeed);
                    // Chains TaskRunnable2 with type 14 on the presenter's handler, 1000 ms after
                    // the download speed is reported to the view.
                    networkSpeedTestPresenter.handler.postDelayed(new TaskRunnable2(speedTestTimer, 14), 1000L);
                }
                break;
            default:
                PhotoCompressingActivity photoCompressingActivity = (PhotoCompressingActivity) this.target;
                int defaultValue2 = PhotoCompressingActivity.defaultValue;
                // A finishing activity skips the work; otherwise onFinished of a type-14
                // ViewActionHandler is passed to runDeferred.
                if (!photoCompressingActivity.isFinishing()) {
                    photoCompressingActivity.runDeferred(new ViewActionHandler((PhotoCompressingActivity) photoCompressingActivity, 14)::onFinished);
                }
        }
    }
}
