/*
 * Runs the antivirus scan screen. On create it either jumps straight to a result when threats were
 * cleaned within a configured interval, or asks the bound presenter to start a scan, deep if the
 * intent says so. The presenter then drives the ScanView2 callbacks here: they move four
 * ItemScanView rows through start, progress and finish, fill the progress bar, spin the scan
 * image, and tint the indicator red once threats appear. When the result arrives, a risk section
 * and a safe section fill the adapter, and each showThreatFound call trims them, recounting risks
 * until none remain. The isScanning and exitConfirmed flags gate back presses and finish. The
 * main-thread handler's posts, the rotation animator and the banner are released in onDestroy.
 */
package ora.lib.antivirus.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.SafetyThreatData;
import ora.lib.antivirus.model.ThreatData;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.antivirus.ui.view.ItemScanView;
import ora.lib.antivirus.ui.view.PreserverAnimationLinearLayoutManager;
import ora.lib.antivirus.ui.view.ScanView;
import ora.lib.main.ui.view.TaskCompleteAnimView;

import app.ui.compat.ActionRunnable;

import app.antivirus.adapter.FilterPredicate;
import app.antivirus.adapter.RiskThreatSection;
import app.antivirus.adapter.SafetyThreatPredicate;
import app.antivirus.adapter.SafetyThreatSection;
import app.antivirus.adapter.ThreatScanResultAdapter;

import ui.click.AntivirusMainCallback;
import ui.click.MainActivityUpdateRunnable;
import ui.click.MultiDialogClickListener;
import ui.click.ThreatRemoveClickListener;

import antivirus.ui.ScanView2;
import antivirus.ui.ThreatListView;

import antivirus.AntivirusConstants;

import remoteconfig.AntivirusConfig;

import commonutil.AppContext;

import compat.ColorResources;

import compat.ColorResources.DrawableResources;

import ora.ads.AdsHelper;
import app.common.util.FormatHelper;


import adplacement.NativeAdPlacement;

import scan.ScanResult;

import result.ResultInfo;

import permission.DelayedAction;
import permission.PermissionAware;

import base.Base;

import mvp.BindPresenter;

/**
 * The presenter named here is reached through presenterDelegate.getPresenter() for startScan,
 * onThreatCountChanged and checkUninstallResult.
 */
@BindPresenter(AntivirusMainPresenter.class)
public class AntivirusMainActivity extends Base<ThreatListView> implements ScanView2, TaskCompleteAnimView.Listener, PermissionAware {
    public static final Logger2 logger = new Logger2("AntivirusMainActivity");
    public AdsManager.BannerAdPresenter bannerAd;
    /**
     * Read from the "deep_scan" intent extra in onCreate. It decides whether the fourth scan row
     * is shown, what startScan receives, and whether "has_deep_scan" is stored once results
     * arrive.
     */
    public boolean deepScan;
    public ItemScanView fileScanView;
    public RelativeLayout mainLayout;
    public ItemScanView malwareScanView;
    public TextView progressValueText;
    public LinearLayout resultLayout;
    /**
     * Set only by showScanResult. showResultAnimation passes it on, so it is null if that
     * animation runs before a result was shown.
     */
    public ResultInfo resultInfo;
    public ObjectAnimator rotateAnimator;
    public ImageView scanIconView;
    public ImageView scanImageView;
    public TextView scanProcedureText;
    public TextView threatStateText;
    public ThreatScanResultAdapter threatsAdapter;
    public TextView threatsDetailsText;
    public ImageView okImageView = null;
    public TextView resultMessageText = null;
    public TaskCompleteAnimView taskCompleteAnimView = null;
    public ItemScanView initialScanView = null;
    public ItemScanView virusScanView = null;
    public TextView detailsText = null;
    public ProgressBar progressBar = null;
    public ViewFlipper flipper = null;
    public final NativeAdPlacement analyticsTag = new NativeAdPlacement("N_TR_Antivirus");
    /**
     * Set to true by showScanEmpty and back to false by showScanResultItem. While it is true, a
     * back press opens the exit-confirm dialog instead of leaving.
     */
    public boolean isScanning = false;
    /**
     * Bound to the main looper, so every delayed UI step posted here runs on the UI thread.
     * onDestroy clears all pending posts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While false, finish() shows an interstitial instead of closing. onCreate resets it to false
     * on both of its exit paths.
     */
    public boolean exitConfirmed = false;
    /**
     * The 0-to-10 animator started by showScanDone. showScanSpeed cancels it if it is still
     * running.
     */
    public ValueAnimator progressAnimator = null;
    public TitleBar titleBar = null;
    public TitleBar.ButtonItem settingsItem = null;
    public final ThreatScanResultAdapter.OnThreatClickListener threatClickListener = new ThreatClickListener(this) {
        @Override
        public void onDeleteBtnClick(RiskThreatData threatData) {
            // Builds a package: URI from the threat's title and fires the system uninstall action.
            // Request code 0 makes onActivityResult ask the presenter to check the outcome.
            Uri packageNameData = Uri.parse("package:" + threatData.title);
            Intent intent = new Intent("android.intent.action.DELETE", packageNameData);
            AntivirusMainActivity.this.startActivityForResult(intent, 0);
        }

        @Override
        public void onItemClick(ThreatData threatData) {
            // Only risk items open the confirm dialog. Taps on safety items do nothing.
            if (threatData instanceof RiskThreatData) {
                ConfirmDeleteThreatDialogFragment dialogFragment = new ConfirmDeleteThreatDialogFragment();
                Bundle args = new Bundle();
                // Stored under "threat_data", the same key the dialog reads back in
                // onCreateDialog.
                args.putParcelable("threat_data", threatData);
                dialogFragment.setArguments(args);
                dialogFragment.showSafely(AntivirusMainActivity.this, "ConfirmDeleteThreatDialogFragment");
            }
        }
    };

    /**
     * Keeps a reference to the activity for the static listener subclasses below.
     */
    public static class ThreatAdapterListener {
        public final AntivirusMainActivity activity;

        public ThreatAdapterListener(AntivirusMainActivity activity) {
            this.activity = activity;
        }
    }

    public abstract static class ThreatClickListener extends ThreatAdapterListener implements ThreatScanResultAdapter.OnThreatClickListener {
        public ThreatClickListener(AntivirusMainActivity activity) {
            super(activity);
        }
    }

    /**
     * Confirms deleting one risk threat. It expects the arguments bundle set in onItemClick.
     */
    public static class ConfirmDeleteThreatDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AntivirusMainActivity> {
        public static final int requestCode = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle bundle) {
            ThreatData threatData = (ThreatData) getArguments().getParcelable("threat_data");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_title_confirm_to_delete);
            // The positive button hands the threat to ThreatRemoveClickListener. The cancel button
            // has a null listener, so it only closes the dialog.
            builder.setPositiveButton(R.string.delete, new ThreatRemoveClickListener(this, threatData));
            FragmentActivity activity = getActivity();
            Object colorResources = ColorResources.LOCK;
            int contextColors = ColorResources.ContextColors.getColor(activity, R.color.index_color_red_start);
            // The flag and the color are set together so the builder applies the red color to the
            // delete button. The same pairing is used for the gray cancel button below.
            builder.positiveButtonColorSet = true;
            builder.positiveButtonColor = contextColors;
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            int contextColors2 = ColorResources.ContextColors.getColor(getActivity(), R.color.th_text_gray);
            builder.negativeButtonColorSet = true;
            builder.negativeButtonColor = contextColors2;
            return builder.create();
        }
    }

    /**
     * Shown by onBackPressed during a scan. "Continue" only closes the dialog, while "Exit" goes
     * to MultiDialogClickListener with 0. showScanResultItem looks it up by this tag to dismiss it
     * when the scan ends.
     */
    public static class ConfirmExitScanDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AntivirusMainActivity> {
        public static final int requestCode = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle bundle) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_content_confirm_exit_scan_virus);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.exit, new MultiDialogClickListener(this, 0));
            FragmentActivity activity = getActivity();
            Object colorResources = ColorResources.LOCK;
            int contextColors = ColorResources.ContextColors.getColor(activity, R.color.th_text_gray);
            builder.negativeButtonColorSet = true;
            builder.negativeButtonColor = contextColors;
            return builder.create();
        }
    }

    /**
     * Notifies the presenter of the new count first, then swaps the scan image, shield icon and
     * progress drawable. Zero or a negative count selects the normal, non-red set.
     */
    public final void updateThreatState(int threatCount) {
        presenterDelegate.getPresenter().onThreatCountChanged(threatCount);
        if (threatCount > 0) {
            this.scanImageView.setImageResource(R.drawable.img_virus_scan_red);
            this.scanIconView.setImageResource(R.drawable.ic_vector_scan_virus_shield_red);
            this.progressBar.setProgressDrawable(DrawableResources.getDrawable(this, R.drawable.antivirus_progress_danger_indicator));
        } else {
            this.scanImageView.setImageResource(R.drawable.img_virus_scan);
            this.scanIconView.setImageResource(R.drawable.ic_vector_scan_virus_shield);
            this.progressBar.setProgressDrawable(DrawableResources.getDrawable(this, R.drawable.antivirus_progress_indicator));
        }
    }

    /**
     * For a positive count it shows the red danger state and a plural description rendered as
     * HTML. For example, 3 selects the plural form of desc_threats_found filled with 3. Otherwise
     * it shows the safe state in the primary color and hides the details text.
     */
    public final void updateThreatSummary(int threats) {
        if (threats > 0) {
            TextView textView = this.threatStateText;
            Object colorResources = ColorResources.LOCK;
            textView.setTextColor(ColorResources.ContextColors.getColor(this, R.color.red_main));
            this.threatStateText.setText(R.string.text_threat_danger);
            this.threatsDetailsText.setText(Html.fromHtml(getResources().getQuantityString(R.plurals.desc_threats_found, threats, Integer.valueOf(threats))));
            return;
        }
        TextView textView2 = this.threatStateText;
        Object colorResources2 = ColorResources.LOCK;
        textView2.setTextColor(ColorResources.ContextColors.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
        this.threatStateText.setText(R.string.text_threat_safe);
        this.threatsDetailsText.setVisibility(View.GONE);
    }

    @Override
    @Nullable
    public final String getInterstitialAdPosition() {
        // The same placement string is passed to the interstitial in finish().
        return "I_TR_Antivirus";
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void finish() {
        // Unless exit was confirmed, closing is turned into an interstitial request, with
        // AntivirusMainCallback deciding what follows.
        if (this.exitConfirmed) {
            super.finish();
        } else {
            FormatHelper.showInterstitialAd(this, "I_TR_Antivirus", new AntivirusMainCallback(this));
        }
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView) {
        // INVISIBLE keeps the view's space while the OK image takes its place.
        taskCompleteAnimView.setVisibility(View.INVISIBLE);
        this.okImageView.setVisibility(View.VISIBLE);
        // After the OK image is shown, a DelayedAction with code 15 runs half a second later.
        this.handler.postDelayed(new DelayedAction(this, 15), 500L);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, which is the code used by both uninstall launches in
        // this class.
        if (requestCode != 0) {
            return;
        }
        logger.debug("==> onActivityResult: REQUEST_SINGLE_UNINSTALL");
        presenterDelegate.getPresenter().checkUninstallResult();
    }

    @Override
    public final void onBackPressed() {
        // Mid-scan, a back press asks for confirmation instead of leaving.
        if (this.isScanning) {
            new ConfirmExitScanDialogFragment().showSafely(this, "ConfirmExitScanDialogFragment");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_main);
        getWindow().setStatusBarColor(-1);
        // Defaults to a normal scan when the extra is absent.
        this.deepScan = getIntent().getBooleanExtra("deep_scan", false);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        this.titleBar = titleBar;
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        // The settings button is built and added to the list, then hidden by the visible=false
        // flag set after apply.
        TitleBar.ButtonItem configure = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_setting), new TitleBar.TextRes(com.ironsource.sdk.mediation.R.string.settings), new androidx.core.app.c_2(this, 9));
        this.settingsItem = configure;
        arrayList.add(configure);
        TitleBar.Configure configure2 = this.titleBar.getConfigure();
        configure2.setTitle(R.string.title_antivirus);
        configure2.setBackgroundColorRes(R.color.transparent);
        configure2.setBackClickListener(new com.applovin.mediation.nativeAds.a_2(this, 5));
        // The button list is assigned directly before apply(). The update() call after hiding the
        // button makes the title bar redraw with it hidden.
        configure2.titleBar.buttonItems = arrayList;
        configure2.apply();
        this.settingsItem.visible = false;
        this.titleBar.update();
        ViewFlipper viewFlipper = findViewById(R.id.flipper);
        this.flipper = viewFlipper;
        // These animations play whenever the flipper changes its displayed child.
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_in));
        this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_out));
        ScanView scanView = findViewById(R.id.v_scan);
        this.mainLayout = findViewById(R.id.main);
        // Row indexes are fixed: 0 is the initial row, 1 is virus, 2 is malware and 3 is file. The
        // scan callbacks below depend on this mapping.
        this.initialScanView = scanView.getItemView(0);
        this.virusScanView = scanView.getItemView(1);
        this.malwareScanView = scanView.getItemView(2);
        this.fileScanView = scanView.getItemView(3);
        // The file row is visible only for a deep scan, otherwise it is gone.
        this.fileScanView.setVisibility(this.deepScan ? 0 : 8);
        this.detailsText = findViewById(R.id.tv_details);
        this.progressBar = findViewById(R.id.pb_progress);
        this.progressValueText = findViewById(R.id.tv_progress_value);
        this.scanImageView = findViewById(R.id.iv_scan);
        this.scanIconView = findViewById(R.id.iv_scan_icon);
        this.scanProcedureText = findViewById(R.id.tv_scan_procedure);
        this.threatStateText = findViewById(R.id.tv_threat_state);
        this.threatsDetailsText = findViewById(R.id.tv_threats_details);
        ThinkRecyclerView thinkRecyclerView = findViewById(R.id.rv_threats);
        ThreatScanResultAdapter threatScanResultAdapter = new ThreatScanResultAdapter(this);
        this.threatsAdapter = threatScanResultAdapter;
        // The click listener is attached before the adapter is set on the list.
        threatScanResultAdapter.listener = this.threatClickListener;
        thinkRecyclerView.setAdapter(threatScanResultAdapter);
        thinkRecyclerView.setHasFixedSize(true);
        thinkRecyclerView.setLayoutManager(new PreserverAnimationLinearLayoutManager(this));
        this.resultLayout = findViewById(R.id.ll_result);
        this.okImageView = findViewById(R.id.iv_ok);
        TaskCompleteAnimView taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        this.taskCompleteAnimView = taskCompleteAnimView;
        // findViewById returns null when the layout has no such view, so the completion listener
        // is attached only if the view exists.
        if (taskCompleteAnimView != null) {
            taskCompleteAnimView.setTaskCompleteAnimViewListener(this);
        }
        this.resultMessageText = findViewById(R.id.tv_result_message);
        // Resets "upgraded_non_scanned_apps_count" to 0 on every entry.
        AntivirusConstants.LOG.setInt(this, 0, "upgraded_non_scanned_apps_count");
        long currentTimeMillis = System.currentTimeMillis();
        // The skip applies when the clock is past the stored clean time and the gap is under the
        // configured interval. For example, a clean 10 minutes ago with a 30-minute interval shows
        // the result directly. With the default interval of 0, or a clock set earlier than the
        // stored time, a scan always runs.
        long lastCleanTime = AntivirusConstants.LOG.getLong(0L, this, "last_clean_threats_time");
        // Skip the scan when threats were cleaned recently, unless always-optimize is on
        if (currentTimeMillis > lastCleanTime && currentTimeMillis - lastCleanTime < AntivirusConfig.getInstance().getLong(0L, "ScanVirusInEntryInterval")) {
            // When "always_optimize_enabled" in the "main" preferences is true, the code falls
            // through and scans anyway.
            SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
            if (sharedPreferences == null || !sharedPreferences.getBoolean("always_optimize_enabled", false)) {
                // This path shows "no threats found" and returns before the banner is created.
                showScanResult(false);
                this.exitConfirmed = false;
                return;
            }
        }
        // The one-minute notice is shown only on the first entry, and the flag stored next keeps
        // it from showing again.
        if (!AntivirusConstants.LOG.getBoolean(this, "has_entered_antivirus", false)) {
            Toast.makeText(this, R.string.toast_first_time_scan_take_one_minute, 1).show();
            AntivirusConstants.LOG.setBoolean(this, "has_entered_antivirus", true);
        }
        // The scan is started before the scanning banner is created.
        presenterDelegate.getPresenter().startScan(this.deepScan);
        this.bannerAd = AdsManager.getInstance().createBannerAdPresenter(this, (ViewGroup) findViewById(R.id.v_banner_ad_container), "B_AntivirusScanning", null);
        this.exitConfirmed = false;
    }

    @Override
    public final void onDestroy() {
        // Dropping pending posts keeps delayed steps from touching views after the activity is
        // destroyed.
        this.handler.removeCallbacksAndMessages(null);
        if (this.rotateAnimator != null) {
            // Listeners are removed before cancel so that cancelling fires no end callbacks.
            this.rotateAnimator.removeAllListeners();
            this.rotateAnimator.cancel();
            this.rotateAnimator = null;
        }
        AdsManager.BannerAdPresenter bannerAdPresenter = this.bannerAd;
        if (bannerAdPresenter != null) {
            bannerAdPresenter.destroy();
            this.bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdsManager.BannerAdPresenter bannerAdPresenter = this.bannerAd;
        // The banner may be null, either because it was never created on the skip path or because
        // showScanResult already destroyed it.
        if (bannerAdPresenter != null) {
            bannerAdPresenter.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdsManager.BannerAdPresenter bannerAdPresenter = this.bannerAd;
        if (bannerAdPresenter != null) {
            bannerAdPresenter.resume();
        }
    }

    @Override
    public final void showFoundCount(int progress) {
        // Sets the final value on the virus row and marks it finished, which closes the step that
        // showScanCancelled opened.
        this.virusScanView.setProgressNum(progress);
        this.virusScanView.finishScanning();
    }

    @Override
    public final void showInitialScanProgress(int progress) {
        // Progress for the initial row that showScanEmpty started.
        this.initialScanView.setProgressNum(progress);
    }

    @Override
    public final void showIgnoredCount(int progress) {
        // Sets the final value on the malware row and marks it finished.
        this.malwareScanView.setProgressNum(progress);
        this.malwareScanView.finishScanning();
    }

    @Override
    public final void showProgressValue(int progress) {
        this.fileScanView.setProgressNum(progress);
    }

    /**
     * Posts the listener's onFinished call onto the main-thread handler.
     */
    public final void postCallback(progress.ProgressAnimation.Listener listener) {
        handler.post(listener::onFinished);
    }

    @Override
    public final void showResultAnimation() {
        // Hands the stored resultInfo, the native placement tag and the OK image to the base
        // class's result display.
        showTaskResult(9, R.id.main, this.resultInfo, this.analyticsTag, this.okImageView, 0);
    }

    @Override
    public final void showRiskCount(int progress) {
        this.fileScanView.setProgressNum(progress);
    }

    @Override
    public final void showRiskFound(RiskThreatData riskThreatData) {
        // Opens the same uninstall flow as the delete button, and its result is handled in
        // onActivityResult.
        Uri packageNameData = Uri.parse("package:" + riskThreatData.title);
        Intent intent = new Intent("android.intent.action.DELETE", packageNameData);
        startActivityForResult(intent, 0);
    }

    @Override
    public final void showSafeCount(int progress) {
        this.malwareScanView.setProgressNum(progress);
    }

    @Override
    public final void showScanCancelled() {
        // Starts the virus step by setting the procedure text and starting the virus row.
        this.scanProcedureText.setText(R.string.desc_scan_virus);
        this.virusScanView.startScanning();
    }

    @Override
    public final void showMalwareScanStarted() {
        // Starts the malware step, whose progress goes to showSafeCount and whose end goes to
        // showIgnoredCount.
        this.scanProcedureText.setText(R.string.desc_scan_malware);
        this.malwareScanView.startScanning();
    }

    @Override
    public final void updateScanIndicator(int threatCount) {
        // Applies the same visuals as updateThreatState but does not notify the presenter.
        if (threatCount > 0) {
            this.scanImageView.setImageResource(R.drawable.img_virus_scan_red);
            this.scanIconView.setImageResource(R.drawable.ic_vector_scan_virus_shield_red);
            this.progressBar.setProgressDrawable(DrawableResources.getDrawable(this, R.drawable.antivirus_progress_danger_indicator));
        } else {
            this.scanImageView.setImageResource(R.drawable.img_virus_scan);
            this.scanIconView.setImageResource(R.drawable.ic_vector_scan_virus_shield);
            this.progressBar.setProgressDrawable(DrawableResources.getDrawable(this, R.drawable.antivirus_progress_indicator));
        }
    }

    @Override
    public final void showScanDone() {
        // Counts from 0 to 10 linearly over 2000 ms, about 5 steps per second. The update listener
        // applies each value.
        ValueAnimator animator = ValueAnimator.ofInt(0, 10);
        this.progressAnimator = animator;
        animator.setInterpolator(new LinearInterpolator());
        this.progressAnimator.setDuration(2000L);
        this.progressAnimator.addUpdateListener(new com.applovin.exoplayer2.ui.l_2(this, 1));
        this.progressAnimator.start();
    }

    @Override
    public final void showScanEmpty() {
        // Marks the scan as running, which arms the back-press confirmation.
        this.isScanning = true;
        ObjectAnimator objectAnimator = this.rotateAnimator;
        // Any earlier rotation is cancelled first so that two animators never rotate the same
        // image.
        if (objectAnimator != null) {
            objectAnimator.removeAllListeners();
            this.rotateAnimator.cancel();
            this.rotateAnimator = null;
        }
        ObjectAnimator rotation = ObjectAnimator.ofFloat(this.scanImageView, View.ROTATION, 0.0f, 360.0f);
        this.rotateAnimator = rotation;
        rotation.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.setDuration(800L);
        // -1 is ValueAnimator.INFINITE, so the image keeps turning once every 800 ms until
        // onDestroy cancels it.
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.start();
        this.initialScanView.startScanning();
    }

    @Override
    public final void showScanFinish() {
        // Starts the file step, showing the external storage root until showScanPath reports
        // specific paths.
        this.scanProcedureText.setText(R.string.desc_scan_files);
        this.fileScanView.startScanning();
        this.detailsText.setText(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    public final void showScanPath(String path) {
        this.detailsText.setText(path);
    }

    @Override
    public final void showScanPercent(int progress) {
        // Progress for the virus row during its step.
        this.virusScanView.setProgressNum(progress);
    }

    public final void showScanResult(boolean threatsResolved) {
        // The banner is destroyed on the result screen, and the field is nulled so the pause,
        // resume and destroy guards skip it.
        AdsManager.BannerAdPresenter bannerAdPresenter = this.bannerAd;
        if (bannerAdPresenter != null) {
            bannerAdPresenter.destroy();
            this.bannerAd = null;
        }
        View view = this.mainLayout;
        Object colorResources = ColorResources.LOCK;
        view.setBackgroundColor(ColorResources.ContextColors.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
        getWindow().setStatusBarColor(ColorResources.ContextColors.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
        AppContext.setLightStatusBar(getWindow(), false);
        // Swaps the scanning flipper for the result panel.
        this.flipper.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.VISIBLE);
        String string;
        // Only a resolved result records "last_clean_threats_time" in the "antivirus" preferences.
        if (threatsResolved) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
            if (editor != null) {
                editor.putLong("last_clean_threats_time", currentTimeMillis);
                editor.apply();
            }
            string = getString(R.string.text_threats_resolved);
        } else {
            string = getString(R.string.text_no_threats_found);
        }
        this.resultMessageText.setText(string);
        this.resultInfo = new ResultInfo(getString(R.string.title_antivirus), string);
        // Empties the threat list and hides the title bar, then runs an ActionRunnable with code
        // 11 after 500 ms.
        this.threatsAdapter.setSections(null);
        this.threatsAdapter.notifyDataSetChanged();
        this.titleBar.setVisibility(View.INVISIBLE);
        this.handler.postDelayed(new ActionRunnable(this, 11), 500L);
    }

    @Override
    public final void showScanResultItem(ScanResult scanResult) {
        SharedPreferences.Editor editor;
        // The scan is over, so the back press no longer asks for confirmation.
        this.isScanning = false;
        Logger2 adsLogger = AdsHelper.LOG;
        // Any exit dialog still open is dismissed because the scan has finished. For a
        // ThinkDialogFragment, a pending tag is handled and cleared first, then the dialog is
        // dismissed even if state was already saved. Other dialogs use dismiss, and any exception
        // from it is swallowed.
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("ConfirmExitScanDialogFragment");
        if (dialogFragment != null) {
            if (dialogFragment instanceof ThinkDialogFragment) {
                ThinkDialogFragment.DialogStateHelper stateHelper = ((ThinkDialogFragment) dialogFragment).stateHelper;
                String pendingTag = stateHelper.pendingTag;
                if (pendingTag != null) {
                    handlePendingTag(pendingTag);
                    stateHelper.pendingTag = null;
                }
                stateHelper.dialogFragment.dismissAllowingStateLoss();
            } else {
                try {
                    dialogFragment.dismiss();
                } catch (Exception e) {
                    // Ignored
                }
            }
        }
        // The summary is based on the risk count alone.
        updateThreatSummary(scanResult.getRiskCount());
        // The risk section joins virus, malware, file and system threats in that order. For
        // example, 2 virus threats and 1 file threat give a risk section of 3. The risk section is
        // index 0 and the safe section index 1, and showThreatFound depends on those positions.
        ArrayList arrayList = new ArrayList(3);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.addAll(scanResult.virusThreats);
        arrayList2.addAll(scanResult.malwareThreats);
        arrayList2.addAll(scanResult.fileThreats);
        arrayList2.addAll(scanResult.systemThreats);
        RiskThreatSection riskThreatSection = new RiskThreatSection();
        riskThreatSection.title = getString(R.string.text_header_risk);
        riskThreatSection.iconResId = R.drawable.ic_vector_result_risk;
        riskThreatSection.threats = arrayList2;
        arrayList.add(riskThreatSection);
        List<SafetyThreatData> list = scanResult.safetyThreats;
        SafetyThreatSection safetyThreatSection = new SafetyThreatSection();
        safetyThreatSection.title = getString(R.string.text_header_safe);
        safetyThreatSection.iconResId = R.drawable.ic_vector_result_safe;
        safetyThreatSection.threats = list;
        arrayList.add(safetyThreatSection);
        this.threatsAdapter.setSections(arrayList);
        this.threatsAdapter.notifyDataSetChanged();
        // Records that a deep scan produced results.
        if (this.deepScan) {
            SharedPreferences sharedPreferences = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
            editor = sharedPreferences != null ? sharedPreferences.edit() : null;
            if (editor != null) {
                editor.putBoolean("has_deep_scan", true);
                editor.apply();
            }
        }
        // The one-second follow-up is posted only while the activity is not finishing.
        if (!isFinishing()) {
            this.handler.postDelayed(new androidx.lifecycle.w_2(this, 11), 1000L);
        }
    }

    @Override
    public final void showScanSize(int progress) {
        // The same value feeds both the number text and the bar.
        this.progressValueText.setText(String.valueOf(progress));
        this.progressBar.setProgress(progress);
    }

    @Override
    public final void showScanSpeed(int progress) {
        ValueAnimator valueAnimator = this.progressAnimator;
        // Stops the showScanDone animator if it is still running, then finishes the initial row.
        if (valueAnimator != null && valueAnimator.isStarted()) {
            this.progressAnimator.removeAllListeners();
            this.progressAnimator.cancel();
        }
        this.initialScanView.setProgressNum(progress);
        this.initialScanView.finishScanning();
    }

    @Override
    public final void showScanStart() {
        Logger2 logger2 = AppContext.logger;
        // Opens the developer settings screen.
        Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        intent.addFlags(268468224);
        // If the launch throws, the error is logged and the method returns without the toast. On
        // success, a toast asks the user to disable USB debugging.
        try {
            startActivity(intent);
        } catch (Exception e) {
            AppContext.logger.error(null, e);
            logger.error("Fail to start development settings", null);
            return;
        }
        Toast.makeText(this, getString(R.string.text_toast_disable_usb_debugging), 1).show();
    }

    @Override
    public final void showThreatFound(ThreatData threatData) {
        ThreatScanResultAdapter threatScanResultAdapter = this.threatsAdapter;
        // Removes the matching item from section 0 for a risk threat or from section 1 for a
        // safety threat. Any other type removes nothing.
        if (threatData instanceof RiskThreatData) {
            ((RiskThreatSection) threatScanResultAdapter.sections.get(0)).threats.removeIf(new FilterPredicate(threatData, 0));
        } else if (threatData instanceof SafetyThreatData) {
            ((SafetyThreatSection) threatScanResultAdapter.sections.get(1)).threats.removeIf(new SafetyThreatPredicate(threatData));
        }
        // Rebuilds the visible list so that sections left empty are dropped from display.
        threatScanResultAdapter.visibleSections = new ArrayList();
        for (int i = 0; i < threatScanResultAdapter.sections.size(); i++) {
            if (threatScanResultAdapter.sections.get(i).getItemCount() != 0) {
                threatScanResultAdapter.visibleSections.add(threatScanResultAdapter.sections.get(i));
            }
        }
        threatScanResultAdapter.setItems(threatScanResultAdapter.visibleSections);
        this.threatsAdapter.notifyDataSetChanged();
        ThreatScanResultAdapter threatScanResultAdapter2 = this.threatsAdapter;
        // Only section 0 is counted, so safe items never affect the threat state. For example,
        // removing the last of one risk item gives 0, which resets the visuals, shows the safe
        // text and schedules the follow-up.
        int itemCount = (threatScanResultAdapter2.sections == null || threatScanResultAdapter2.sections.isEmpty()) ? 0 : threatScanResultAdapter2.sections.get(0).getItemCount();
        updateThreatState(itemCount);
        updateThreatSummary(itemCount);
        if (itemCount == 0) {
            // Once no risks remain, a MainActivityUpdateRunnable with true runs after 1.8 seconds.
            this.handler.postDelayed(new MainActivityUpdateRunnable(this, true), 1800L);
        }
    }
}
