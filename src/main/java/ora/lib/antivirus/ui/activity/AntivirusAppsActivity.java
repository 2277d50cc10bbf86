/*
 * Scans one installed app named in the launching intent and shows one of two outcomes. The danger
 * outcome turns the background red and shows the scan description with ignore-list and uninstall
 * actions. The safe outcome plays a completion animation. The scan is requested from
 * AppScanController, and the AntivirusScanView callbacks switch the views, the status bar color
 * and the background animator. Each path into the safe state first stores a TaskResultInfo, which
 * showResultPage later passes to the task result page together with the native ad tracker and the
 * ok icon.
 */
package ora.lib.antivirus.ui.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import adkit.ActivityRunnable;
import adplacement.NativeAdPlacement;
import appmodel.AppInfo;
import antivirus.ui.AntivirusScanView;
import antivirus.ui.FileListView;
import callbacks.ClickCallback;
import ui.click.AppsDialogClickListener;
import app.glide.GlideRequests;
import result.TaskResultInfo;
import app.ui.listener2.ActivityClickListener;

import java.util.HashMap;

import logging.Logger;
import logging.Logger2;
import analytics.Analytics;
import taskresult.TaskResultManager;

import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import ora.lib.common.avengine.model.ScanResult;
import ora.lib.main.ui.view.TaskCompleteAnimView;

import mvp.BindPresenter;
import base.Base;
import commonutil.AppContext;

@BindPresenter(AntivirusAppsPresenter.class)
public class AntivirusAppsActivity extends Base<FileListView> implements AntivirusScanView, TaskCompleteAnimView.Listener {
    public static final Logger LOG = new Logger2("AntivirusAppsActivity");
    public AppInfo appInfo;
    public ImageView appIconView;
    public View appSafeView;
    /**
     * Both colors are resolved in onCreate. backgroundAnimator runs from safeColor to dangerColor,
     * and the status bar takes one or the other.
     */
    public int dangerColor;
    public ImageView okIcon;
    public String packageName;
    public TextView scanSummaryView;
    public View scanningView;
    public int safeColor;
    public TaskCompleteAnimView taskCompleteView;
    public TitleBar titleBar;
    public View virusDetectedView;
    public ObjectAnimator backgroundAnimator;
    public View rootView;
    public LottieAnimationView lottieView;
    /**
     * Set just before every showSafeState call and read by showResultPage; the danger path never
     * sets it.
     */
    public TaskResultInfo resultInfo;

    /**
     * Confirmation dialog for adding the app to the ignore list. The confirm button is handled by
     * an AppsDialogClickListener bound to this fragment, and cancel has no listener.
     */
    public static class ConfirmIgnoreDialog extends ThinkDialogFragment.ActivityDialogFragment<AntivirusAppsActivity> {
        public static final int defaultCode = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle bundle) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.text_ask_add_to_ignore_list);
            builder.setMessage(R.string.text_msg_confirm_add_app_to_ignore_list);
            builder.setPositiveButton(R.string.confirm, new AppsDialogClickListener(this, 0));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }

    @Override // TaskCompleteAnimView.AnimListener
    public final void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView) {
        // Posts the follow-up task on the root view one second after the completion animation
        // ends, so it runs on the main thread after the finished animation has been visible.
        this.rootView.postDelayed(new ActivityRunnable(this, 14), 1000L);
    }

    /**
     * Native ad placement id that is passed to the task result page.
     */
    public final NativeAdPlacement tracker = new NativeAdPlacement("N_TR_AntivirusApps");

    @Override // AntivirusScanView
    public final void showScanResult(@Nullable ScanResult scanResult) {
        // Stops the scanning animation and brings back the title bar before either outcome is
        // shown.
        this.lottieView.cancelAnimation();
        this.scanningView.setVisibility(View.GONE);
        this.titleBar.setVisibility(View.VISIBLE);
        // Only a score above 6 counts as a threat. A score of 7 takes the danger path, while 6,
        // any lower score or a null result falls through to the safe state.
        if (scanResult != null && scanResult.score > 6) {
            Logger logger = LOG;
            StringBuilder message = new StringBuilder("Show virus detected, scanResult: ");
            message.append(scanResult);
            logger.info(message.toString(), null);
            this.scanSummaryView.setText(scanResult.description);
            // Animates the root background from the safe color to the danger color over 500 ms.
            this.backgroundAnimator.start();
            this.virusDetectedView.setVisibility(View.VISIBLE);
            AppContext.setStatusBarColor(getWindow(), this.dangerColor);
            AppContext.setStatusBarLightMode(getWindow(), false);
            Analytics analytics = Analytics.getInstance();
            HashMap hashMap = new HashMap();
            hashMap.put("score", Integer.valueOf(scanResult.score));
            hashMap.put("package_name", this.packageName);
            analytics.sendEvent("OTH_VirusDetected", hashMap);
            // The danger path returns here, leaving resultInfo unchanged.
            return;
        }
        this.resultInfo = new TaskResultInfo(getResources().getString(R.string.title_antivirus), getResources().getString(R.string.text_no_virus_threat_found));
        showSafeState();
    }

    @Override // AntivirusScanView
    public final void onScanStarted() {
        // Hides the danger view and runs the background animation backward toward the safe color,
        // then shows the safe state.
        this.virusDetectedView.setVisibility(View.GONE);
        this.backgroundAnimator.reverse();
        this.resultInfo = new TaskResultInfo(getResources().getString(R.string.title_antivirus), getResources().getString(R.string.text_no_virus_threat_found));
        showSafeState();
    }

    @Override // AntivirusScanView
    public final void onScanFinished() {
        // Shows the scanning overlay and starts the Lottie animation that was loaded in onCreate.
        this.scanningView.setVisibility(View.VISIBLE);
        this.lottieView.playAnimation();
    }

    @Override // AntivirusScanView
    public final Context getContext() {
        return this;
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the only one handled. If the app is still installed on return, the
        // screen stays as it is; otherwise it switches to the safe state.
        if (requestCode == 1) {
            if (AppContext.isAppInstalled(this, this.packageName)) {
                return;
            }
            this.virusDetectedView.setVisibility(View.GONE);
            this.backgroundAnimator.reverse();
            AppContext.setStatusBarColor(getWindow(), this.safeColor);
            AppContext.setStatusBarLightMode(getWindow(), false);
            this.resultInfo = new TaskResultInfo(getResources().getString(R.string.title_antivirus), getResources().getString(R.string.text_no_virus_threat_found));
            showSafeState();
        }
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_antivirus_apps);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing intent or an empty package extra finishes the activity before any view is
        // bound, so all later code can rely on packageName being non-empty.
        String stringExtra = intent.getStringExtra("avsa://package_name");
        this.packageName = stringExtra;
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }
        AppInfo appInfo = new AppInfo(this.packageName);
        this.appInfo = appInfo;
        appInfo.setAppName(AppContext.getAppName(this, this.packageName));
        this.rootView = findViewById(R.id.main);
        this.okIcon = findViewById(R.id.iv_ok);
        this.virusDetectedView = findViewById(R.id.v_virus_detected);
        this.appSafeView = findViewById(R.id.v_app_is_safe);
        this.scanningView = findViewById(R.id.cl_scanning);
        this.lottieView = findViewById(R.id.lav_anim);
        this.appIconView = findViewById(R.id.iv_icon);
        this.scanSummaryView = findViewById(R.id.tv_scan_summary);
        ((TextView) findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name)).setText(this.appInfo.appName);
        this.taskCompleteView = findViewById(R.id.task_complete_anim_view);
        this.taskCompleteView.setTaskCompleteAnimViewListener(this);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        this.titleBar = titleBar;
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.titleMode = TitleBar.TitleMode.View;
        configure.setTitle(R.string.title_antivirus);
        configure.setUpButtonClickListener(new com.applovin.mediation.nativeAds.a_2(this, 4));
        configure.apply();
        // Lottie takes its images from this assets folder and the animation description from the
        // JSON file beside it.
        this.lottieView.setImageAssetsFolder("lottie/antivirus/antivirus_scan_app/images");
        this.lottieView.setAnimation("lottie/antivirus/antivirus_scan_app/data.json");
        ((GlideRequests) com.bumptech.glide.Glide.with(this)).load(this.appInfo).into(this.appIconView);
        // The danger view's logo below loads from the same AppInfo model as the header icon above,
        // so both go through Glide for this package.
        View ignoreListButton = this.virusDetectedView.findViewById(R.id.tv_add_ignore_list);
        View uninstallButton = this.virusDetectedView.findViewById(R.id.btn_uninstall);
        ImageView imageView = this.virusDetectedView.findViewById(R.id.iv_app_logo);
        ignoreListButton.setOnClickListener(new ActivityClickListener(this, 2));
        uninstallButton.setOnClickListener(new ClickCallback(this, 3));
        ((GlideRequests) com.bumptech.glide.Glide.with(this)).load(this.appInfo).into(imageView);
        this.safeColor = getResources().getColor(R.color.antivirus_safe_01);
        int color = getResources().getColor(R.color.antivirus_danger_01);
        this.dangerColor = color;
        // ofInt on its own would interpolate the two colors as plain integers. The ArgbEvaluator
        // set below blends each channel, so the in-between frames are real mixed colors.
        this.backgroundAnimator = ObjectAnimator.ofInt(this.rootView, "backgroundColor", this.safeColor, color);
        this.backgroundAnimator.setDuration(500L);
        this.backgroundAnimator.setEvaluator(new ArgbEvaluator());
        // The scan is requested only on a fresh launch; a recreation with saved state does not
        // request it again.
        if (bundle == null) {
            AppScanController.getInstance().scanApp(this.packageName);
        }
    }

    /**
     * Requests a new scan of the same package with the call onCreate makes on first launch.
     */
    public final void startScan() {
        AppScanController.getInstance().scanApp(this.packageName);
    }

    @Override // Base
    @Nullable
    public final String getInterstitialAdScene() {
        // Ad scene name that Base uses for its interstitial.
        return "I_TR_AntivirusSingleApp";
    }

    public final void showResultPage() {
        getIntent();
        Logger logger = TaskResultManager.LOG;
        // Opens the result page in the R.id.main container with the stored resultInfo, which only
        // the safe-state paths set.
        openTaskResultPage(11, R.id.main, this.resultInfo, this.tracker, this.okIcon, 500);
    }

    public final void showSafeState() {
        // Shared by every safe outcome: it resets the status bar to the safe color and plays the
        // completion animation, whose end reaches onAnimationComplete through the listener
        // registered in onCreate.
        this.appSafeView.setVisibility(View.VISIBLE);
        AppContext.setStatusBarColor(getWindow(), this.safeColor);
        AppContext.setStatusBarLightMode(getWindow(), false);
        this.taskCompleteView.setVisibility(View.VISIBLE);
        this.taskCompleteView.playAnimation();
    }

    @Override // AntivirusScanView
    public final void showScanProgress() {
        this.scanningView.setVisibility(View.GONE);
        this.titleBar.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_success)).setText(R.string.result_app_has_uninstalled);
        // Stores a result carrying the uninstalled message, matching the success text set just
        // above, before showing the safe state.
        this.resultInfo = new TaskResultInfo(getString(R.string.title_antivirus), getString(R.string.result_app_has_uninstalled));
        showSafeState();
    }
}
