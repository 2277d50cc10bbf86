/*
 * Entry screen of the junk cleaning flow that decides whether a scan is worth running and, if so,
 * hands a prepared junk finder result to the scan screen. onCreate first compares the stored times
 * of the last junk and cache clean against a remotely configured interval, and may jump straight
 * to the result screen; otherwise it starts preparing and shows a banner. The presenter reports
 * back through onJunkFinderReady, which either queues the result while paused or shows an
 * interstitial. Once shouldRedirectToScan is true, onResume stores the finder result in
 * TransientDataStore under the key that ScanJunkActivity reads, then opens that screen.
 */
package ora.lib.junkclean.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import base.BaseActivity;

import scan.ResultCallbackHolder;

import permission.PermissionAware;

import contract.IPrepareScanJunkPresenter;
import contract.IPrepareScanJunkView;

import app.player.tasks.TaskRunnable;

import finder.JunkFinderResult;

import app.common.util.FormatHelper;

import listener.BackClickListener;

import logging.Logger;
import logging.Logger2;

import mvp.BindPresenter;

import ora.lib.junkclean.ui.presenter.PrepareScanJunkPresenter;

import remoteconfig.AntivirusConfig;

import junkclean.JunkCleanConfig;

import activityhost.TaskQueue;

import util.TransientDataStore;

@BindPresenter(PrepareScanJunkPresenter.class)
public class PrepareScanJunkActivity extends BaseActivity<IPrepareScanJunkPresenter> implements IPrepareScanJunkView, PermissionAware {
    public static final Logger2 LOG = new Logger2("PrepareScanJunkActivity");
    /**
     * Checked on every resume; while it is false, onResume only resumes the banner.
     */
    public boolean shouldRedirectToScan = false;
    public AdsManager.BannerAdPresenter bannerAd;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final int getTitleResId() {
        return R.string.title_junk_clean;
    }

    @Nullable
    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Delegates to the presenter, whose outcome comes back to this view through onJunkFinderReady.
     */
    @Override
    public final void startPrepareTask() {
        presenterDelegate.getPresenter().prepare();
    }

    @Override
    public final void onPrepareTaskCancelled() {
    }

    @Override
    public final void onPrepareViewCreated() {
    }

    @Override
    public final void onJunkFinderReady(JunkFinderResult junkFinderResult) {
        // paused comes from the base activity; while it is set, the result is added to
        // pendingTasks and no ad is opened over a hidden screen.
        if (paused) {
            // Defer until the activity is active again
            TaskRunnable runnable = new TaskRunnable(16, this, junkFinderResult);
            TaskQueue queue = this.pendingTasks;
            TaskQueue.Task task = new TaskQueue.Task();
            task.runnable = runnable;
            task.tag = null;
            queue.tasks.add(task);
        } else {
            getIntent();
            Logger configLog = JunkCleanConfig.LOG;
            // On the active path, the interstitial for placement I_PreScanJunk is shown with a
            // holder that carries this activity and the finder result.
            FormatHelper.showInterstitialAd(this, "I_PreScanJunk", new ResultCallbackHolder(this, junkFinderResult));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_scan_junk);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_junk_clean);
        titleBar.titleColor = -1;
        titleBar.subtitleColor = -16777216;
        titleBar.backgroundColor = -16777216;
        configure.setBackButtonListener(new BackClickListener(this, 11));
        configure.apply();
        long currentTimeMillis = System.currentTimeMillis();
        // The interval defaults to 300000 ms (5 minutes). Example: a junk clean 120000 ms ago is
        // under it, so the cache time is checked too; a cache clean 600000 ms ago is not, so the
        // scan runs. A missing time reads as 0, which makes the difference the whole current time
        // and so larger than the interval.
        long entryInterval = AntivirusConfig.getInstance().getLong(300000L, "ScanJunkInEntryInterval");
        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        // Skip scanning if junk and cache were both cleaned recently
        if (currentTimeMillis - (sharedPreferences == null ? 0L : sharedPreferences.getLong("last_clean_junk_time", 0L)) < entryInterval) {
            SharedPreferences cachePreferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
            if (currentTimeMillis - (cachePreferences == null ? 0L : cachePreferences.getLong("last_clean_cache_time", 0L)) < entryInterval) {
                SharedPreferences mainPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
                // Even when both cleans are recent, the shortcut is skipped if the main
                // preferences have always_optimize_enabled set, and a scan still runs.
                if (mainPreferences == null || !mainPreferences.getBoolean("always_optimize_enabled", false)) {
                    // This screen finishes before startPreparing or the banner are reached, so
                    // bannerAd stays null on this path; onDestroy and onPause check for that.
                    CleanJunkActivity.startWithoutCleaning(this);
                    finish();
                    return;
                }
            }
        }
        startPreparing();
        bannerAd = AdsManager.getInstance().createBannerAdPresenter(this, (ViewGroup) findViewById(R.id.v_banner_ad_container), "B_JunkScanning", null);
    }

    @Override
    public final void onDestroy() {
        // Drops anything still queued on mainHandler, so nothing runs against a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        // Skipped when the activity is already finishing.
        if (shouldRedirectToScan && !isFinishing()) {
            JunkFinderResult junkFinderResult = presenterDelegate.getPresenter().getJunkFinderResult();
            Logger scanLog = ScanJunkActivity.LOG;
            Intent intent = new Intent(this, ScanJunkActivity.class);
            // The result travels through TransientDataStore, not the intent.
            // ScanJunkActivity.onCreate reads it back under this same key and finishes at once if
            // it is absent.
            TransientDataStore.getInstance().put(junkFinderResult, "junkclean://junkfinder");
            startActivity(intent);
            finish();
        }
    }
}
