/*
 * Landing screen shown when the app comes back to the front. On each resume it shows a spinner and
 * may start a countdown timer for an interstitial or app-open ad, chosen by remote config. It
 * skips the ad for a first launch, for pro users and when config turns it off, and otherwise posts
 * a task after two seconds. Pausing clears pending handler tasks, destroying also cancels the
 * timer, and back presses are ignored.
 */
package ora.lib.main.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import battery.clean.master.antivirus.ora.R;

import ora.ads.AdsHelper;

import analytics.Analytics;

import app.callback.TaskRunnable2;

import remoteconfig.AntivirusConfig;

import app.main.LicenseStatusHandler;

import java.util.HashMap;

import logging.Logger2;

import mainui.AppOpenCountDownTimer;
import mainui.InterstitialCountDownTimer;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

public class BackToFrontLandingActivity extends BaseMvpActivity<ActivityView> {
    public static final Logger2 LOG = new Logger2("BackToFrontLandingActivity");
    public CountDownTimer countDownTimer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressBar loadingProgress;
    /**
     * Stops a second timer from being started when the screen resumes again; nothing in this class
     * sets it back to false.
     */
    public volatile boolean adShowing = false;
    /**
     * Reset to false in onCreate; while false, onResume may start the ad flow.
     */
    public volatile boolean adChecked = false;

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        com.velvotra.core.AdsManager.getInstance().startLoading(this);
        setContentView(R.layout.activity_landing);
        this.loadingProgress = findViewById(R.id.pb_loading);
        this.adChecked = false;
    }

    @Override
    public final void onPause() {
        LOG.debug("==> onPause");
        this.loadingProgress.setVisibility(View.GONE);
        // Drops the pending two-second task so it cannot run while paused; the next onResume posts
        // it again if no ad starts.
        this.handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Cancelled and cleared so a running countdown cannot outlive the activity.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LOG.debug("==> onResume");
        this.loadingProgress.setVisibility(View.VISIBLE);
        if (!this.adChecked && AntivirusConfig.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true)) {
            SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
            // Any of these falls through to the delayed task: missing preferences, a launch count
            // of 0 (the first launch), or a pro license.
            if (!(sharedPreferences == null || sharedPreferences.getInt("launch_times", 0) <= 0 || LicenseStatusHandler.isPro(this))) {
                if (this.adShowing) {
                    // Returns without posting the delayed task, leaving the running timer in
                    // charge.
                    return;
                }
                this.adShowing = true;
                if (AntivirusConfig.getInstance().getBoolean("ads", "InterstitialForAppOpen", false)) {
                    Analytics analytics = Analytics.getInstance();
                    HashMap hashMap = new HashMap();
                    hashMap.put("content_type", "Interstitial");
                    analytics.sendEvent("show_aod_back_to_front", hashMap);
                    // Both timers get the same app-open ad duration; only the ad type and the
                    // analytics content_type differ.
                    this.countDownTimer = new InterstitialCountDownTimer(this, AdsHelper.getAppOpenAdDuration());
                    this.countDownTimer.start();
                } else {
                    Analytics analytics = Analytics.getInstance();
                    HashMap params = new HashMap();
                    params.put("content_type", "AppOpen");
                    analytics.sendEvent("show_aod_back_to_front", params);
                    this.countDownTimer = new AppOpenCountDownTimer(this, AdsHelper.getAppOpenAdDuration());
                    this.countDownTimer.start();
                }
                return;
            }
        }
        // Reached when no ad flow starts; runs the task after 2000 ms on the main looper.
        this.handler.postDelayed(new TaskRunnable2(this, 12), 2000);
    }

    /**
     * Called after finish so the closing transition is also suppressed.
     */
    public final void finishAfterAd() {
        LOG.debug("==> afterShowAppOpenAd");
        finish();
        overridePendingTransition(0, 0);
    }
}
