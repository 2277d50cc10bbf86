/*
 * Plays the junk-cleaning screen and shows its result. A caller either passes a cleaning result
 * through TransientDataStore, with two cache sizes in the intent, or asks for the no-junk case. On
 * a fresh start, the no-junk path goes straight to the result, and the normal path hands the
 * result to the presenter and creates a banner ad. showCleanJunkComplete stores the cleaned size,
 * and showCleanResult saves the clean time, fills the result text and share info, and starts
 * TaskCompleteAnimView. A main-thread handler carries the delayed steps, and onDestroy clears it
 * and destroys the banner.
 */
package ora.lib.junkclean.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import analytics.Analytics;

import base.Base;

import battery.clean.master.antivirus.ora.R;

import compat.ColorResources;

import logging.Logger;
import logging.Logger2;

import app.dispatch.SwitchRunnable;

import junkcontract.CleanJunkPresenterContract;
import junkcontract.CleanJunkView;

import junklistener.JunkCleaningListener;

import junkmodel.JunkCleanResult;

import logtext.LogMessages;

import mvp.BindPresenter;

import ora.lib.junkclean.ui.presenter.CleanJunkPresenter;
import ora.lib.junkclean.ui.view.JunkCleaningView;
import ora.lib.main.ui.view.TaskCompleteAnimView;

import permission.PermissionAware;

import runnables.IndexedRunnable;

import share.ShareInfo;

import trace.TraceTracker;

import commonutil.AppContext;
import commonutil.Formatter;
import util.TransientDataStore;

import app.antivirus.VirusPatternUpdater;

/**
 * The activity for junk cleaning animation.
 */
@BindPresenter(CleanJunkPresenter.class)
public class CleanJunkActivity extends Base<CleanJunkPresenterContract> implements CleanJunkView, TaskCompleteAnimView.Listener, PermissionAware {
    public static final Logger LOG = new Logger2("CleanJunkActivity");

    /**
     * Intent extra keys shared by startWithCleanResult and onCreate; both must use the same names.
     */
    private static final String KEY_APP_CACHE_TO_CLEAN = "app_cache_to_clean";
    private static final String KEY_APP_CACHE_CLEANED = "app_cache_cleaned";
    private static final String TRACE_NAME_JUNK_CLEAN = "N_TR_JunkClean";
    public JunkCleaningView junkCleaningView;
    public RelativeLayout mainLayout;
    public TaskCompleteAnimView taskCompleteAnimView;
    public ImageView okIcon;
    public TextView resultText;
    public com.velvotra.core.AdsManager.BannerAdPresenter bannerAd;
    /**
     * Main-looper handler for the delayed posts; onDestroy removes everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bytes cleaned, set by showCleanJunkComplete before showCleanResult reads it; 0 selects the
     * generic cleaned message.
     */
    public long junkCleanedSize = 0;
    public ShareInfo shareInfo;
    /**
     * True only between onResume and onPause; showCleanJunkComplete uses it to decide whether to
     * show the result now.
     */
    public boolean isResumed = false;

    public static void startWithCleanResult(Activity activity, JunkCleanResult junkCleanResult, long appCacheToClean, long appCacheCleaned) {

        Intent intent = new Intent(activity, CleanJunkActivity.class);
        // The result object goes through TransientDataStore under a fixed key rather than the
        // intent, and onCreate reads it back with the same key.
        TransientDataStore.getInstance().put(junkCleanResult, "junk_clean://selected_junk_items");
        intent.putExtra(KEY_APP_CACHE_TO_CLEAN, appCacheToClean);
        intent.putExtra(KEY_APP_CACHE_CLEANED, appCacheCleaned);
        activity.startActivity(intent);
        // Zero for both animation resources turns off the transition animation.
        activity.overridePendingTransition(0, 0);
    }

    public static void startWithoutCleaning(Activity activity) {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        // This extra makes onCreate skip the presenter and show the no-junk result at once.
        intent.putExtra("no_need_to_clean_junk", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView) {
        // Hides the finished animation view and reveals the OK icon in its place.
        taskCompleteAnimView.setVisibility(View.INVISIBLE);

        okIcon.setVisibility(View.VISIBLE);

        // The next step runs 500 ms later on the main handler, so onDestroy can still cancel it.
        handler.postDelayed(new SwitchRunnable(this, 15), 500);
    }

    public void refreshCleanView() {
        junkCleaningView.invalidate();
    }

    @Override
    public void startJunkAnimation() {
        View cleaningView = junkCleaningView;
        cleaningView.post(new com.applovin.mediation.nativeAds.adPlacer.a_2(cleaningView, 16));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_junk);
        junkCleaningView = findViewById(R.id.junk_cleaning);
        mainLayout = findViewById(R.id.main);
        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        okIcon = findViewById(R.id.iv_ok);
        resultText = findViewById(R.id.tv_clean_result);

        if (taskCompleteAnimView != null) {
            taskCompleteAnimView.setTaskCompleteAnimViewListener(this);
        }
        junkCleaningView.setListener(new JunkCleaningListener(this));

        // Runs only on a fresh start; after recreation from saved state the result is not recorded
        // again and no banner is created.
        if (savedInstanceState == null) {
            boolean noNeedToClean = getIntent().getBooleanExtra("no_need_to_clean_junk", false);
            if (noNeedToClean) {
                // No-junk path: primary-color background, and the result is shown with
                // hasNoJunkToClean set to true.
                mainLayout.setBackgroundColor(ColorResources.Compat.getColor(this, R.color.colorPrimary));
                showCleanResult(true);
            } else {
                // Read back from the key that startWithCleanResult wrote.
                JunkCleanResult junkCleanResult = (JunkCleanResult) TransientDataStore.getInstance()
                        .get("junk_clean://selected_junk_items");
                mainLayout.setBackgroundColor(Color.TRANSPARENT);


                // Missing extras default to 0.
                long appCacheToClean = getIntent().getLongExtra(KEY_APP_CACHE_TO_CLEAN, 0);
                long appCacheCleaned = getIntent().getLongExtra(KEY_APP_CACHE_CLEANED, 0);
                presenterDelegate.getPresenter().recordCleanResult(junkCleanResult, appCacheToClean, appCacheCleaned);

                // The banner is created only on the cleaning path, so the pause, resume and
                // destroy calls check it for null.
                bannerAd = com.velvotra.core.AdsManager.getInstance().createBannerAdPresenter(this, (ViewGroup) findViewById(R.id.v_banner_ad_container),
                        "B_JunkCleaning", null);
            }
        }
        VirusPatternUpdater.getInstance(this).checkForUpdate(180813);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // 500 ms and 200 ms posts.
        handler.removeCallbacksAndMessages(null);

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so a completion that arrives while paused is deferred.
        isResumed = false;
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void showCleanJunkComplete(long cleanedSize) {
        LOG.i(LogMessages.format("=> showCleanJunkComplete, junkCleaned: ", cleanedSize, " bytes"));
        junkCleanedSize = cleanedSize;

        // Example: if cleaning finishes while the activity is paused, isResumed is false and the
        // result is not built now; a runnable is posted for 200 ms later instead.
        if (isResumed) {
            showCleanResult(false);
        } else {
            handler.postDelayed(new IndexedRunnable(this, 12), 200);
        }

        Analytics.getInstance().logEvent("clean_junk", null);
    }

    @Nullable
    @Override
    public String getInterstitialTrackName() {
        return "I_TR_JunkClean";
    }

    @Override
    public void showTaskCompleteAnimation() {
        startTaskCompleteAnimation(1, R.id.main, shareInfo, traceTracker, okIcon, 500);
    }

    /**
     * Trace tracker passed to startTaskCompleteAnimation with the share info.
     */
    public final TraceTracker traceTracker = new TraceTracker(TRACE_NAME_JUNK_CLEAN);

    public void showCleanResult(boolean hasNoJunkToClean) {
        AppContext.setLightStatusBar(getWindow(), false);
        // The status bar takes the primary color for the result screen.
        AppContext.setStatusBarColor(getWindow(), ColorResources.Compat.getColor(this, R.color.colorPrimary));

        long currentTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        // The editor is used only when preferences are non-null, and apply writes the change in
        // the background.
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            // Stored as milliseconds since the epoch under last_clean_junk_time in the junk_clean
            // file.
            editor.putLong("last_clean_junk_time", currentTime);
            editor.apply();
        }

        if (hasNoJunkToClean) {
            junkCleaningView.setVisibility(View.GONE);
            resultText.setText(R.string.text_junk_is_cleaned);
            resultText.setVisibility(View.VISIBLE);

            shareInfo = new ShareInfo(getString(R.string.title_junk_clean),
                    getString(R.string.text_junk_is_cleaned));
        } else {
            // A positive size shows the message with the size formatted by Formatter.formatSize; 0
            // or less falls back to the plain cleaned message.
            if (junkCleanedSize > 0) {
                String text = getString(R.string.text_junk_cleaned_size, Formatter.formatSize(1, junkCleanedSize));
                resultText.setText(text);
                resultText.setVisibility(View.VISIBLE);

                shareInfo = new ShareInfo(getString(R.string.title_junk_clean),
                        text);
            } else {
                resultText.setText(R.string.text_junk_is_cleaned);
                resultText.setVisibility(View.VISIBLE);

                shareInfo = new ShareInfo(getString(R.string.title_junk_clean),
                        getString(R.string.text_junk_is_cleaned));
            }
        }

        // Every branch ends here; onAnimationComplete is this activity's listener for that view.
        taskCompleteAnimView.setVisibility(View.VISIBLE);
        taskCompleteAnimView.playAnimation();
    }
}
