/*
 * Defers one of nineteen unrelated UI, ad, storage or cleanup actions behind a single Runnable.
 * The constructor stores a target object and an integer code, and run switches on that code, casts
 * the target to the type that branch expects and performs the action once. The cast depends only
 * on the code, so a caller must pair each code with a target of the matching type or run throws
 * ClassCastException. Codes 0 to 18 each have their own branch, and any other value reaches the
 * network speed test branch.
 */
package com.applovin.mediation.nativeAds.adPlacer;

import app.permission.vendor.MiuiPermissionHelper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.view.animation.LinearInterpolator;

import animation.ProgressUpdateListener;
import app.callbacks.DispatchRunnable;
import app.callbacks.MultiCallback3;
import app.license.view.LicenseView;
import app.ui.widget.DotProgressAnimatorListener;

import antivirus.VirusScanner;
import antivirus.ui.ScanView2;

import com.velvotra.core.AdsManager;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.media.b0_2;
import com.inmobi.media.gb_2;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.sdk.mediation.R;
import com.mbridge.msdk.c.b.c_2;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.license.ui.presenter.IabItemsFailureListener;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.w_2;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import async.HandlerHolder;

import landing.AppOpenAdHolder;
import landing.LandingAdHelper;

import logging.Logger;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.junkclean.ui.view.DotProgress;
import ora.lib.junkclean.ui.view.JunkCleaningView;
import ora.lib.junkclean.ui.view.JunkProcessView;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

import files.FileUtil;
import storage.StorageStatsProvider;
import applock.BreakInAlertManager;
import mvp.BasePresenter;
import mvp.AppStateHolder;

// Runs one of several deferred actions on the target object, selected by the type code.
public final class a_2 implements Runnable {
    /**
     * Selects the branch in run and is fixed at construction, so an instance performs the same
     * action every time it runs.
     */
    public final int b;
    /**
     * Object the action works on; the runtime type it must have depends on b, and it is cast again
     * on each run.
     */
    public final Object c;

    /**
     * The target comes first and the code second, which is the reverse of the field order.
     */
    public a_2(Object target, int taskType) {
        this.b = taskType;
        this.c = target;
    }

    @Override
    public final void run() {
        int taskType = this.b;
        // Only case 15 sets this flag. It starts false, so a volume whose size is already a whole
        // number of MiB keeps its exact value.
        boolean unaligned = false;
        switch (taskType) {
            case 0:
                MaxAdPlacer.b((MaxAdPlacer) this.c);
                return;
            case 1:
                ((CarouselLayoutManager) this.c).C();
                return;
            case 2:
                ((TextInputLayout) this.c).getEditText().requestLayout();
                return;
            case 3:
                b0_2.a((b0_2) this.c);
                return;
            case 4:
                gb_2.a((gb_2) this.c);
                return;
            case 5:
                TestSuiteActivity.d((TestSuiteActivity) this.c);
                return;
            case 6:
                ((CommonGuideDialogActivity) this.c).finish();
                return;
            case 7:
                Activity activity = (Activity) this.c;
                Logger permissionLogger = MiuiPermissionHelper.logger;
                // The message is built by inserting the app name into a format string, and the app
                // name is also passed again as a separate argument.
                CommonAnimGuideEnableDialogActivity.showGuide(activity, false, activity.getString(battery.clean.master.antivirus.ora.R.string.dialog_msg_find_and_enable, new Object[]{activity.getString(R.string.app_name)}), activity.getString(R.string.app_name));
                return;
            case 8:
                HandlerHolder handlerHolder = (HandlerHolder) this.c;
                // Nothing is done directly here; a follow-up is posted to the holder's handler, so
                // it runs on that handler's looper thread.
                handlerHolder.handler.post(new androidx.activity.e_2(handlerHolder, 5));
                return;
            case 9:
                // A null view skips both calls. Otherwise the pending-payment state is shown
                // before the license detail.
                LicenseView presentedView = (LicenseView) ((IabItemsFailureListener) this.c).presenter.view;
                if (presentedView != null) {
                    presentedView.showPaymentPending();
                    presentedView.showLicenseDetail();
                    return;
                }
                return;
            case 10:
                LoadOperationState.a((LoadOperationState) this.c);
                return;
            case 11:
                w_2.a.d((w_2) this.c);
                return;
            case 12:
                VirusScanner virusScanner = (VirusScanner) this.c;
                VirusScanner.Listener callback = virusScanner.callback;
                if (callback != null) {
                    // The current number of entries in the threat list becomes the shown progress
                    // value.
                    int size = virusScanner.threatList.size();
                    AntivirusMainPresenter.VirusScanListener scanListener = (AntivirusMainPresenter.VirusScanListener) callback;
                    ScanView2 scanView2 = (ScanView2) scanListener.outer.view;
                    if (scanView2 != null) {
                        scanView2.showProgressValue(size);
                        // nextInt(4, 100) yields a value from 4 to 99 inclusive, chosen anew on
                        // each run.
                        scanView2.showScanSize(scanListener.random.nextInt(4, 100));
                        return;
                    }
                    return;
                }
                return;
            case 13:
                AntivirusMainActivity antivirusMainActivity = (AntivirusMainActivity) this.c;
                Logger logger = AntivirusMainActivity.logger;
                // The callback is posted first, and the exit flag is set right after it within the
                // same run call.
                antivirusMainActivity.postCallback(new MultiCallback3(antivirusMainActivity, 10));
                antivirusMainActivity.exitConfirmed = true;
                return;
            case 14:
                BreakInAlertListPresenter breakInAlertListPresenter = (BreakInAlertListPresenter) this.c;
                BreakInAlertManager alertManager = breakInAlertListPresenter.alertManager;
                // A delete with a null where clause removes every row and returns how many were
                // removed. The report directory is removed only when at least one row was deleted,
                // so an empty table leaves the files untouched.
                if (alertManager.reportStore.database.getWritableDatabase().delete("break_in_report", null, null) > 0) {
                    Context context = alertManager.context;
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BreakInReports");
                    if (!FileUtil.deleteDirectory(file)) {
                        // A failed directory delete is only logged, and the refresh below still
                        // happens.
                        BreakInAlertManager.LOG.error(c_2.b(file, new StringBuilder("Failed to delete directory, ")), (Throwable) null);
                    }
                }
                // This is posted in every case, so the list refresh follows the delete attempt
                // whether or not any rows existed.
                breakInAlertListPresenter.mainHandler.post(new DispatchRunnable(breakInAlertListPresenter, 12));
                return;
            case 15:
                Context context2 = (Context) this.c;
                Logger logger2 = StorageStatsProvider.LOG;
                // getTotalBytes on the default volume UUID can throw IOException, which is handled
                // by the catch below.
                StorageStatsManager storageStatsManager = (StorageStatsManager) context2.getSystemService("storagestats");
                try {
                    long totalBytes = storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT);
                    // Sizes that are not a whole number of MiB get rounded
                    if (totalBytes % 1048576L != 0) {
                        unaligned = true;
                    }
                    // The flag is written on every successful run, including when it is false, so
                    // an earlier rounded result cannot leave it stale.
                    StorageStatsProvider.roundUp = unaligned;
                    if (unaligned) {
                        // For example, 64,000,000,000 bytes leaves a nonzero remainder after
                        // division by 1,048,576, so it is rounded here. By contrast,
                        // 68,719,476,736 bytes is exactly 65,536 MiB and is kept as it is.
                        totalBytes = StorageStatsProvider.roundToMegabytes(totalBytes);
                    }
                    StorageStatsProvider.totalSize = totalBytes;
                    return;
                } catch (IOException e) {
                    // On failure roundUp keeps whatever value it had before, and totalSize takes
                    // the fallback value.
                    StorageStatsProvider.LOG.error((String) null, e);
                    long fallbackSize = StorageStatsProvider.getFallbackSize();
                    StorageStatsProvider.totalSize = fallbackSize;
                    return;
                }
            case 16:
                JunkCleaningView junkCleaningView = (JunkCleaningView) this.c;
                DotProgress dotProgress = junkCleaningView.dotProgress;
                // nextInt(2000) gives 0 to 1999, so each cycle lasts 6000 to 7999 ms. The duration
                // is picked once per run.
                long nextInt = new Random().nextInt(2000) + 6000;
                // Within each cycle the value moves from 0 to 1080, and the LinearInterpolator set
                // below keeps the rate constant.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1080.0f});
                dotProgress.animator = ofFloat;
                ofFloat.setDuration(nextInt);
                // -1 is ValueAnimator.INFINITE and the repeat mode 1 is RESTART, so the value
                // jumps back to 0 at the end of each cycle and repeats until stopped.
                dotProgress.animator.setRepeatCount(-1);
                dotProgress.animator.setRepeatMode(1);
                dotProgress.animator.setInterpolator(new LinearInterpolator());
                dotProgress.animator.addUpdateListener(new ProgressUpdateListener(dotProgress, 2));
                // This listener receives the same randomly chosen duration that the animator uses.
                dotProgress.animator.addListener(new DotProgressAnimatorListener(dotProgress, nextInt));
                dotProgress.animator.start();
                JunkProcessView junkProcessView = junkCleaningView.processView;
                // The scan, clean and done animators are all started in this same call, after the
                // dot animation has begun.
                junkProcessView.scanAnimator.start();
                junkProcessView.cleanAnimator.start();
                junkProcessView.doneAnimator.start();
                return;
            case 17:
                LandingAdHelper landingAdHelper = (LandingAdHelper) this.c;
                int landingRequestCode = LandingAdHelper.requestCode;
                Logger landingLogger = BackToFrontLandingActivity.LOG;
                // The landing activity is finished through its after-ad path.
                landingAdHelper.activity.finishAfterAd();
                return;
            case 18:
                AppOpenAdHolder appOpenAdHolder = (AppOpenAdHolder) this.c;
                Activity activity2 = appOpenAdHolder.activity;
                // The interstitial is requested only while the activity is not finishing. The
                // request carries the placement name I_AppOpen and a callback bound to this
                // holder.
                if (!activity2.isFinishing()) {
                    AdsManager.getInstance().showInterstitialAd(activity2, "I_AppOpen", new AppOpenAdHolder.AppOpenCallback(appOpenAdHolder));
                    return;
                }
                return;
            default:
                // Any code outside 0 to 18 lands here, so an unknown code still casts the target
                // to this activity.
                NetworkSpeedTestMainActivity networkSpeedTestMainActivity = (NetworkSpeedTestMainActivity) this.c;
                int speedTestRequestCode = NetworkSpeedTestMainActivity.REQUEST_CODE;
                AppStateHolder appStateHolder = networkSpeedTestMainActivity.stateHolder;
                ((BasePresenter) appStateHolder.getPresenter()).onPause();
                ((BasePresenter) appStateHolder.getPresenter()).onResume();
                return;
        }
    }
}
