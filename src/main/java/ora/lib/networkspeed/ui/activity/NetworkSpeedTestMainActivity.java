/*
 * Drives the screen that shows a running network speed test, turning presenter callbacks into text
 * labels, a line chart and an animated gauge. onCreate binds the views and, on first creation
 * only, asks the presenter to request location permissions; onConfirmed(true) then binds the gauge
 * and plays its entry animation, and every callback that touches the gauge assumes this has
 * already run. Download callbacks come first, then upload callbacks. Each records its speed and
 * success flag in fields that reportTestResult later reads. When upload ends, either way, the
 * result is sent to analytics and finish is posted one second later. That finish always goes
 * through an interstitial before the activity really closes.
 */
package ora.lib.networkspeed.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import battery.clean.master.antivirus.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.mediation.l0_2;
import com.facebook.login.g_2;
import com.github.mikephil.charting.charts.LineChart;
import com.welvelix.common.ui.view.TitleBar;

import app.common.util.FormatHelper;
import analytics.Analytics;
import animation.SweepEndListener;
import mvp.BaseMvpActivity;
import app.callback.MultiAnimatorUpdateListener;
import callback.ViewClickAction;
import chart.SpeedChartController;
import speedcontract.SpeedTestPresenter;
import speedcontract.SpeedTestView;
import app.model.FormattedSize;
import gauge.SpeedGaugeListener;
import app.main.LicenseStatusHandler;
import locale.LocaleHelper;
import com.velvotra.core.AdsManager;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Locale;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.networkspeed.ui.view.GaugeAnimationEndListener;
import ora.lib.networkspeed.ui.view.GaugeView;

import mvp.BindPresenter;
import permission.PermissionAware;

/**
 * 显示网速测试UI的Activity
 */
@BindPresenter(NetworkSpeedTestPresenter.class)
public class NetworkSpeedTestMainActivity extends BaseMvpActivity<SpeedTestPresenter> implements
        SpeedTestView, PermissionAware {

    public static final int REQUEST_CODE = 0;

    /**
     * Bound to the main looper so the delayed finish calls run on the UI thread; onDestroy clears
     * its queue so a pending finish cannot fire after teardown.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TextView errorText;

    public GaugeView gaugeView;
    public SpeedChartController speedChartController;

    public TextView downloadSpeedText;
    public TextView uploadSpeedText;

    public View lottieContainer;
    public LottieAnimationView lottieAnimation;

    public View locationContainer;
    public TextView locateInfoText;
    public TextView ipInfoText;

    /**
     * Created once in onCreate if absent, then destroyed and nulled in onDestroy.
     */
    public AdsManager.NativeAdPresenter nativeAdPresenter;
    public View nativeAdPlaceHolder;

    /**
     * The success flags and speeds are shared state for reportTestResult, so every callback that
     * ends a phase must set them before the report is built.
     */
    public boolean downloadSucceeded = false;
    /**
     * Overwritten by every progress callback and then by the completion value. If download never
     * completes, the report uses the last progress value, or 0 if none arrived.
     */
    public long downloadSpeed;
    public boolean uploadSucceeded = false;
    public long uploadSpeed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_network_speed_test);

        // The lambda routes to the overridden finish, so leaving this way also goes through the
        // interstitial.
        TitleBar.Configure titleBarConfigure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        titleBarConfigure.f(getString(R.string.title_speed_test));
        titleBarConfigure.g(v -> finish());
        titleBarConfigure.a();

        // 数据初始化
        errorText = findViewById(R.id.error_text);

        lottieContainer = findViewById(R.id.lottie_container);
        lottieAnimation = findViewById(R.id.lottie_animation);

        // 显示中间区域图表的数据
        downloadSpeedText = findViewById(R.id.tv_download_speed);
        uploadSpeedText = findViewById(R.id.tv_upload_speed);

        // 显示信息区域的数据
        locationContainer = findViewById(R.id.ll_location);
        locateInfoText = findViewById(R.id.tv_locate_info);
        ipInfoText = findViewById(R.id.tv_ip_info);

        nativeAdPlaceHolder = findViewById(R.id.rl_native_ad_placeholder_2);
        // Licensed users get neither the native ad slot nor the divider above it.
        if (LicenseStatusHandler.isLicensed(this)) {
            nativeAdPlaceHolder.setVisibility(View.GONE);
            findViewById(R.id.v_divider).setVisibility(View.GONE);
        } else {
            nativeAdPlaceHolder.setVisibility(View.VISIBLE);
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        }

        LineChart lineChart = findViewById(R.id.SpeedChart);
        speedChartController = new SpeedChartController(this, lineChart);

        lottieContainer.setOnClickListener(new ViewClickAction(this, 12));
        // Skipped when the activity is recreated from saved state, so a rotation neither
        // re-requests permissions nor logs a second start event.
        if (savedInstanceState == null) {
            presenterDelegate.getPresenter().requestLocationPermissions();
            Analytics.getInstance().sendEvent("ACT_NetworkSpeedTestStart", null);
        }

        if (nativeAdPresenter == null) {
            nativeAdPresenter = AdsManager.getInstance().createNativeAdPresenter(() -> { });
        }
    }

    @Override
    public final void onDestroy() {
        // The handler is cleared and the presenter's test stopped before super.onDestroy, so no
        // queued finish or further callback reaches a destroyed activity.
        if (nativeAdPresenter != null) {
            nativeAdPresenter.destroy();
            nativeAdPresenter = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        lottieAnimation.cancelAnimation();
        presenterDelegate.getPresenter().stopTest();
        super.onDestroy();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onBackPressed() {
        // While the presenter reports a test in progress, back opens a confirmation dialog instead
        // of leaving.
        if (presenterDelegate.getPresenter().isTesting()) {
            new ExitConfirmDialogFragment().S(this, "ConfirmExitSpeedTestDialogFragment");
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shows the error label and resets the gauge but does not close the screen; the user has to
     * leave by hand.
     */
    @Override
    public final void onSpeedTestError() {
        errorText.setVisibility(View.VISIBLE);
        gaugeView.reset();
    }

    @Override
    public final void onDownloadProgress(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
        downloadSpeedText.setText(formatSpeed(downloadSpeed));
        // The chart gets the speed divided by 1024 twice, while the gauge gets the raw value. For
        // example, 5,242,880 is plotted as 5.0.
        speedChartController.addDownloadSpeed(downloadSpeed / 1024f / 1024f);
        gaugeView.setSpeed(downloadSpeed, GaugeView.SpeedType.Download);
    }

    @Override
    public final void onUploadProgress(long uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
        uploadSpeedText.setText(formatSpeed(uploadSpeed));
        speedChartController.addUploadSpeed(uploadSpeed / 1024f / 1024f);
        gaugeView.setSpeed(uploadSpeed, GaugeView.SpeedType.Upload);
    }

    @Override
    public final void onDownloadFailed() {
        errorText.setVisibility(View.VISIBLE);
        gaugeView.reset();
    }

    @Override
    public final void onDownloadCompleted(long speedBps) {
        downloadSucceeded = true;
        downloadSpeed = speedBps;
        downloadSpeedText.setText(formatSpeed(speedBps));
        speedChartController.addDownloadSpeed(speedBps / 1024f / 1024f);
        gaugeView.reset();
    }

    @Override
    public final void onUploadFailed() {
        uploadSucceeded = false;
        reportTestResult();
        gaugeView.reset();
        mainHandler.postDelayed(this::finish, 1000L);
    }

    @Override
    public final void onUploadCompleted(long speedBps) {
        uploadSucceeded = true;
        uploadSpeed = speedBps;
        speedChartController.addUploadSpeed(speedBps / 1024f / 1024f);
        // Flag and speed are set just above, so the report sees this upload as successful with its
        // final speed.
        reportTestResult();
        uploadSpeedText.setText(formatSpeed(speedBps));
        mainHandler.postDelayed(this::finish, 1000L);
        gaugeView.reset();

        // 每次网速测试成功之后更新上次成功测试时间
        long lastTestTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_network_speed_test_time", lastTestTime);
            editor.apply();
        }
    }

    @Override
    public final void onDownloadStopped() {
        gaugeView.reset();
        downloadSucceeded = false;
    }

    @Override
    public final void showUnknownResult() {
        locateInfoText.setText(getString(R.string.text_unknown));
        ipInfoText.setText(getString(R.string.text_unknown));
        locationContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLocation(String ip, String isoCountryCode) {

        // The country name is localized into the app's language. For example, language "fr" with
        // code "DE" displays "Allemagne".
        Locale locale = new Locale(LocaleHelper.getLocale().getLanguage(), isoCountryCode);
        locateInfoText.setText(locale.getDisplayCountry(locale));
        ipInfoText.setText(ip);
        locationContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the analytics parameters from the four shared fields: success or failure for each
     * phase, plus each speed bucketed by NetworkUtils.formatSpeedRange.
     */
    public final void reportTestResult() {
        String downloadResult = downloadSucceeded ? "success" : "failure";
        String uploadResult = uploadSucceeded ? "success" : "failure";
        Analytics analytics = Analytics.getInstance();
        HashMap params = l0_2.e("speed_test_status_download", downloadResult,
                "speed_test_status_upload", uploadResult);
        // 测试结束检测到的网速
        params.put("speed_test_download", NetworkUtils.formatSpeedRange(downloadSpeed));
        params.put("speed_test_upload", NetworkUtils.formatSpeedRange(uploadSpeed));
        analytics.sendEvent("network_speed_test_done", params);
    }

    /**
     * Joins the formatted value and unit with one space, so the unit starts at value.length() + 1.
     * For value "12.5" and unit "KB" the text is "12.5 KB", and the span covers indices 5 to 7.
     * The size uses the system scaled density rounded half up, so 3.0 gives 36 px.
     */
    public static SpannableString formatSpeed(long bps) {
        FormattedSize formattedSize = NetworkUtils.formatSize(bps);
        String value = (String) formattedSize.value;
        String text = String.format("%s %s", value, formattedSize.unit);
        SpannableString cs = new SpannableString(text);
        // 单位部分使用 12sp 的字号
        cs.setSpan(new AbsoluteSizeSpan((int) (Resources.getSystem().getDisplayMetrics().scaledDensity * 12 + 0.5f)),
                value.length() + 1, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return cs;
    }

    @Override
    public final void onConfirmed(boolean confirmed) {
        // Only the true branch binds gaugeView, so progress callbacks must not arrive before it.
        // False closes the screen.
        if (confirmed) {
            gaugeView = findViewById(R.id.gaugeView);
            gaugeView.setListener(new SpeedGaugeListener(this));
            GaugeView gauge = gaugeView;
            // 表盘入场动画
            ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0.0f, 270.0f);
            ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
            sweepAnimator.setDuration(gauge.animationDuration)
                    .addUpdateListener(new MultiAnimatorUpdateListener(gauge, 3));
            sweepAnimator.addListener(new SweepEndListener(gauge, alphaAnimator));
            alphaAnimator.setDuration(gauge.animationDuration / 2)
                    .addUpdateListener(new MultiAnimatorUpdateListener(gauge, 3));
            alphaAnimator.addListener(new GaugeAnimationEndListener(gauge));
            sweepAnimator.start();
        } else {
            finish();
        }
    }

    @Override
    public final void finish() {

        // Both listener branches call finishDirectly, so the activity closes whether the
        // interstitial completes or fails.
        FormatHelper.showInterstitialAd(this, "I_NetworkSpeedTest", new FormatHelper.InterstitialListener() {
            @Override
            public void onComplete() {
                NetworkSpeedTestMainActivity.this.finishDirectly();
            }

            @Override
            public void onFailed(Activity activity) {
                NetworkSpeedTestMainActivity.this.finishDirectly();
            }
        });
    }

    /**
     * Confirmation shown by onBackPressed while a test runs. The continue button has no listener
     * and only closes the dialog; the exit button's listener is bound to this fragment.
     */
    public static class ExitConfirmDialogFragment
            extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<NetworkSpeedTestMainActivity> {
        public static final int DIALOG_CODE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder builder =
                    new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getActivity());
            builder.g(R.string.dialog_title_exit_network_speed_test);
            builder.c(R.string.dialog_msg_exit_network_speed_test);
            builder.e(R.string.th_continue, null);
            builder.d(R.string.exit, new g_2(this, 7));
            return builder.a();
        }

        @Override
        public final void onStart() {
            // Grays the negative button once the dialog exists; any NullPointerException from the
            // cast dialog or its button is swallowed, leaving the default color.
            super.onStart();

            Context context = getContext();
            if (context != null) {
                try {
                    AlertDialog alertDialog = (AlertDialog) getDialog();

                    if (alertDialog != null) {
                        Button button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        button.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
                    }
                } catch (NullPointerException ignored) {
                }
            }
        }
    }
}
