/*
 * Drives the Wi-Fi security scan screen as the view half of a presenter reached through
 * presenterDelegate. onCreate binds every view and then asks the presenter to initialize. State
 * callbacks then show one of the not-available, not-connected, location-needed or connected
 * panels, and the connected panel stamps scanStartTime and starts the scan. Each of the four risk
 * results and the final scan result is posted on one main-thread handler, delayed so it lands at a
 * randomized time counted from scanStartTime, and each post holds the activity only through a weak
 * reference. Pending posts are dropped when either not-available panel is shown and on destroy.
 */
package ora.lib.wifisecurity.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.yv_2;
import com.welvelix.common.ui.view.TitleBar;
import com.vungle.ads.p0_2;

import actions.ActionListener;
import app.callback.ActionRunnable;
import app.callback.ActivityActionClickListener;
import app.callback.SwitchClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import result.TaskResultInfo;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import tasks.ResultRunnable;

import jobs.ItemRunnable;

import ads.AdScene;
import base.Base;
import app.callbacks.MiscTaskRunnable;
import callbacks.WeakRunnable;
import compat.ColorResources;
import contract.MainPresenterContract;
import contract.MainViewContract;
import dialogs.ConfirmDialog;
import dispatch.TitleActionClickListener;
import app.listeners.ActivityClickListener;
import wifiresult.ScanResultInfo;
import mvp.BindPresenter;
import app.player.tasks.TaskRunnable;
import commonutil.AppContext;

@BindPresenter(WifiSecurityMainPresenter.class)
public class WifiSecurityMainActivity extends Base<MainPresenterContract> implements MainViewContract, ConfirmDialog.Listener {

    public static final int DEFAULT_INDEX = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reveal times in milliseconds, counted from scanStartTime. Entry i is the slot used by the
     * (i+1)th showRiskItem method, so the list must keep exactly four entries.
     */
    public final ArrayList<Long> delays = new ArrayList<>();

    public ViewGroup rootView;
    public LottieAnimationView scanAnimView;
    public LottieAnimationView connectingAnimView;

    public ViewFlipper flipper;
    public TextView wifiNameText;

    public ViewGroup safeContainer;
    public ImageView okIcon;
    public TaskCompleteAnimView taskCompleteAnimView;

    public TextView notAvailableTipText;
    public Button enableWifiButton;

    /**
     * Result handed to showTaskResult. It stays null until showSafeResult sets it or
     * showResultWithAd fills in the no-threats default.
     */
    public TaskResultInfo resultData;

    /**
     * Wall-clock start of the current scan, set in showWifiConnected. While it is still 0, every
     * elapsed time is huge and each computed delay clamps to 0.
     */
    public long scanStartTime = 0L;

    public View locationNotAvailableView;
    
    public View riskResultView;
    public ImageView netAccessStateIcon;
    public ImageView authStateIcon;
    public ImageView sslStripStateIcon;
    public ImageView sslSplitStateIcon;

    /**
     * Holds the message TextView of one risk row for RiskListAdapter.
     */
    public static final class RiskMessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageText;

        public RiskMessageViewHolder(@NonNull ViewGroup parent) {
            super(o_2.c(parent, R.layout.list_item_wifi_risk_item, parent, false));
            messageText = itemView.findViewById(R.id.tv_risk_message);
        }
    }

    // Randomized, shuffled delays at which the four check results are revealed.
    {
        Random r = new Random();
        // Each slot is its base plus 0 to 999 ms, so the ranges 500–1499, 2500–3499, 4500–5499 and
        // 6500–7499 never overlap. Shuffling then decides which check gets which slot; for
        // example, the first check may land in the 4500 range.
        delays.add((long) (500 + r.nextInt(1000)));
        delays.add((long) (2500 + r.nextInt(1000)));
        delays.add((long) (4500 + r.nextInt(1000)));
        delays.add((long) (6500 + r.nextInt(1000)));

        Collections.shuffle(delays);
    }

    /**
     * Scanning takes precedence over safe. (true, anything) shows the scanning icon and spins it
     * with the rotate animation, while (false, true) and (false, false) show the safe or warning
     * icon and stop any spin left from scanning.
     */
    public static void setSecurityStateIcon(ImageView iconView, boolean scanning, boolean safe) {
        iconView.setImageResource(scanning ? R.drawable.ic_vector_security_scanning :
                (safe ? R.drawable.ic_vector_security_safe : R.drawable.ic_vector_security_warn));
        if (scanning) {
            iconView.startAnimation(AnimationUtils.loadAnimation(iconView.getContext(), R.anim.rotate));
        } else {
            iconView.clearAnimation();
        }
    }

    public final boolean shouldFinishOnBack() {
        return true;
    }

    @Override
    public final String getPageName() {
        return "I_TR_WifiSecurity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_main);

        rootView = findViewById(R.id.main);

        flipper = findViewById(R.id.flipper);
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_out));
        wifiNameText = findViewById(R.id.tv_wifi_name);

        TextView successTextView = findViewById(R.id.tv_success);
        successTextView.setText(R.string.text_no_threats_found);

        safeContainer = findViewById(R.id.v_app_is_safe);
        okIcon = findViewById(R.id.iv_ok);
        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);

        riskResultView = findViewById(R.id.cl_risk_result);
        scanAnimView = findViewById(R.id.lav_scan_anim);
        connectingAnimView = findViewById(R.id.lav_wifi_connecting);
        notAvailableTipText = findViewById(R.id.tv_wifi_not_available_tip);
        enableWifiButton = findViewById(R.id.btn_enable_wifi);

        netAccessStateIcon = findViewById(R.id.iv_net_access_state);
        authStateIcon = findViewById(R.id.iv_wifi_auth_state);
        sslStripStateIcon = findViewById(R.id.iv_wifi_sslstrip_state);
        sslSplitStateIcon = findViewById(R.id.iv_wifi_sslsplit_state);

        locationNotAvailableView = findViewById(R.id.cl_location_not_available);
        View enableLocationButton = findViewById(R.id.btn_enable_location);
        enableLocationButton.setOnClickListener(new ActivityClickListener(this, 15));
        View stillUseWifiButton = findViewById(R.id.btn_still_use);
        stillUseWifiButton.setOnClickListener(new ActivityActionClickListener(this, 21));
        View changeWifiButton = findViewById(R.id.btn_change_wifi);
        changeWifiButton.setOnClickListener(new p0_2(this, 15));

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_wifi_security);
        titleBar.titleMode = TitleBar.TitleMode.View;
        configure.setBackClickListener(new SwitchClickListener(this, 12));
        titleBar.buttonItems = getTitleBarItems();
        configure.apply();

        // Runs after every view field above is bound, because the show callbacks the presenter
        // drives read those fields and would fail on null ones.
        presenterDelegate.getPresenter().initialize();
    }

    @Override
    public final void onDestroy() {
        // Drops every pending reveal and result post, so none runs once the activity is gone.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public final void showWifiNotAvailable() {
        // Cancels reveals still pending from an earlier scan, so its delayed results do not appear
        // over this panel.
        handler.removeCallbacksAndMessages(null);

        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);

        flipper.setVisibility(View.GONE);

        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.VISIBLE);
        // The static logo replaces the connecting animation, which is also stopped so it does not
        // keep running while hidden.
        connectingAnimView.setVisibility(View.GONE);
        connectingAnimView.cancelAnimation();

        enableWifiButton.setText(R.string.text_enable_wifi);
        notAvailableTipText.setText(R.string.text_wifi_not_enable);
        enableWifiButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 16));
    }

    @Override
    public final void showWifiNotConnected() {
        // Same cancellation as showWifiNotAvailable. Here the connecting animation plays instead
        // of the static logo, and the shared button gets a new text and listener.
        handler.removeCallbacksAndMessages(null);

        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);

        flipper.setVisibility(View.GONE);

        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.GONE);
        connectingAnimView.setVisibility(View.VISIBLE);
        connectingAnimView.playAnimation();

        enableWifiButton.setText(getString(R.string.text_choose_wifi));
        notAvailableTipText.setText(R.string.text_wifi_not_connected);
        enableWifiButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 17));
    }

    @Override
    public final void showWifiConnected(String connectionInfo) {
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.GONE);

        flipper.setVisibility(View.VISIBLE);
        connectingAnimView.setVisibility(View.GONE);
        connectingAnimView.cancelAnimation();

        // The network name fills both the scanning header and the risk result panel.
        wifiNameText.setText(connectionInfo);
        TextView wifiText = findViewById(R.id.tv_risk_wifi_name);
        wifiText.setText(connectionInfo);

        // Must be set before startScan, because every reveal delay is measured from this moment.
        scanStartTime = System.currentTimeMillis();
        presenterDelegate.getPresenter().startScan();
    }

    @Override
    public final void showLocationNotAvailable() {
        locationNotAvailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLocationNotAvailable() {
        locationNotAvailableView.setVisibility(View.GONE);
        // Hiding the location prompt is followed by a fresh Wi-Fi state check; showState's default
        // case relies on this.
        presenterDelegate.getPresenter().checkWifiState();
    }

    @Override
    public final void startScanAnimation() {
        // Puts all four check icons into the spinning scanning state before the scan animation
        // plays.
        setSecurityStateIcon(netAccessStateIcon, true, false);
        setSecurityStateIcon(authStateIcon, true, false);
        setSecurityStateIcon(sslStripStateIcon, true, false);
        setSecurityStateIcon(sslSplitStateIcon, true, false);

        scanAnimView.playAnimation();
    }

    @Override
    public final void showScanResult(Vector data) {

        long currentTime = System.currentTimeMillis();
        // Stores the scan time and the has-scanned flag in the private wifi_security preferences.
        // apply() writes asynchronously, and the null checks skip a write if no preferences object
        // comes back.
        SharedPreferences sharedPreferences = getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_clean_threats_time", currentTime);
            editor.apply();
        }
        SharedPreferences sharedPreferences2 = getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
        if (editor2 != null) {
            editor2.putBoolean("has_scanned_wifi_security", true);
            editor2.apply();
        }
        // Targets a random moment 7500 to 8999 ms after scanStartTime, minus time already spent.
        // With a random 800 and 2000 ms elapsed, the post waits 8300 − 2000 = 6300 ms. The latest
        // risk slot is 7499 ms, so risk items posted before their slots run before this one.
        long delay = Math.max(0, (new Random().nextInt(1500) + 7500) - (System.currentTimeMillis() - scanStartTime));
        handler.postDelayed(wrapWithWeakActivity(new ResultRunnable(11, this, data)), delay);
    }

    @Override
    public final void showRiskItemFirst(ScanResultInfo data) {
        // Waits for slot 0 of delays. With a 3000 ms slot and 1200 ms elapsed, the post waits 1800
        // ms; if 4000 ms have already passed, it runs at once.
        long delay = Math.max(0, delays.get(0) - (System.currentTimeMillis() - scanStartTime));
        handler.postDelayed(wrapWithWeakActivity(new ItemRunnable(8, this, data)), delay);
    }

    @Override
    public final void showRiskItemSecond(ScanResultInfo data) {
        // Same timing rule with slot 1. Each method has a fixed slot, so calling one twice posts
        // twice for the same target time.
        long delay = Math.max(0, delays.get(1) - (System.currentTimeMillis() - scanStartTime));
        handler.postDelayed(wrapWithWeakActivity(new yv_2(10, this, data)), delay);
    }

    @Override
    public final void showRiskItemThird(ScanResultInfo data) {
        // Slot 2, same clamping to zero once its time has passed.
        long delay = Math.max(0, delays.get(2) - (System.currentTimeMillis() - scanStartTime));
        handler.postDelayed(wrapWithWeakActivity(new MiscTaskRunnable(13, this, data)), delay);
    }

    @Override
    public final void showRiskItemFourth(ScanResultInfo data) {
        // Slot 3, the last of the four shuffled reveal times.
        long delay = Math.max(0, delays.get(3) - (System.currentTimeMillis() - scanStartTime));
        handler.postDelayed(wrapWithWeakActivity(new TaskRunnable(18, this, data)), delay);
    }

    public final void onActionConfirmed() {
        showResultWithAd();
    }

    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Only one pending action is kept. A second request before the first result replaces it, and
     * the earlier action never runs.
     */
    private ActionListener pendingAction;

    /** Runs the action once location access (which the Wi-Fi name needs) is granted or refused. */
    public final void checkPermissionsThen(ActionListener action) {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            action.onConfirm();
            return;
        }
        // Stored before the request so onRequestPermissionsResult can find it.
        pendingAction = action;
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The action runs whatever the user chose, since grantResults is not read. Clearing the
        // field first keeps it from running twice.
        if (requestCode == PERMISSION_REQUEST_CODE && pendingAction != null) {
            ActionListener action = pendingAction;
            pendingAction = null;
            action.onConfirm();
        }
    }

    public final void refreshWifiView() {
        presenterDelegate.getPresenter().checkWifiState();
    }

    @Override
    public final void showState(int state) {
        // Values 0, 1 and 2 each select a panel. Any other value hides the location prompt, which
        // triggers another state check.
        switch (state) {
            case 0:
                showWifiNotAvailable();
                break;
            case 1:
                showWifiNotConnected();
                break;
            case 2:
                showLocationNotAvailable();
                break;
            default:
                hideLocationNotAvailable();
        }
    }

    @Override
    public final void showResultWithAd() {
        // Falls back to the no-threats result when showSafeResult has not set one.
        if (resultData == null) {
            resultData = new TaskResultInfo(getString(R.string.title_wifi_security), getString(R.string.text_no_threats_found));
        }
        showTaskResult(12, R.id.main, resultData, new AdScene("N_TR_WifiSecurity"), okIcon, 500);
    }

    @Override
    public final void showSafeResult() {
        // Switches the status bar and root background to the primary color before the safe panel
        // appears.
        AppContext.setLightStatusBar(getWindow(), false);
        AppContext.setStatusBarColor(getWindow(), ColorResources.ContextColors.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
        rootView.setBackgroundColor(ColorResources.ContextColors.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));

        safeContainer.setVisibility(View.VISIBLE);

        riskResultView.setVisibility(View.GONE);
        okIcon.setVisibility(View.VISIBLE);
        okIcon.animate().scaleX(1f).scaleY(1f).setDuration(500L).start();

        // Replaces any earlier result, so a later showResultWithAd shows this message instead of
        // the no-threats default.
        resultData = new TaskResultInfo(getString(R.string.title_wifi_security), getString(R.string.text_risky_wifi_switched));
        // One second after the check mark starts scaling in, a weakly held action runs on the main
        // thread.
        handler.postDelayed(wrapWithWeakActivity(new ActionRunnable(this, 12)), 1000L);
    }


    @Override
    public final void onExitConfirmed(boolean withoutConfirm) {
        // true hands the exit to the presenter; false closes the screen directly.
        if (withoutConfirm) {
            presenterDelegate.getPresenter().handleConfirmedExit();
        } else {
            finish();
        }
    }

    // Runs the given task only while this activity is still referenced.
    public final WeakRunnable wrapWithWeakActivity(Runnable runnable) {
        // Only a WeakReference to the activity is kept, so a delayed post does not keep it alive.
        // onDestroy also removes such posts.
        return new WeakRunnable(24, new WeakReference<>(this), runnable);
    }

    /**
     * A single title button labeled with the white-list string, whose click goes to a listener
     * built from this activity.
     */
    public final ArrayList getTitleBarItems() {
        ArrayList list = new ArrayList();
        list.add(new TitleBar.ButtonItem(new TitleBar.IconRes(), new TitleBar.TextRes(R.string.title_white_list), new TitleActionClickListener(this, 17)));
        return list;
    }
}
