/*
 * Shows the pre-test screen with network type, Wi-Fi name, location and IP, and launches the speed
 * test screen when the user proceeds. On first creation onCreate asks the presenter to request
 * permission. onConfirmed(true) then asks the presenter to check the network, while false closes
 * the screen. The presenter answers with onWifiConnected, onNetworkDisconnected or
 * onNetworkRefreshed, each updating the labels and then asking the presenter to load IP info. That
 * info comes back through showIp and showLocation. animateOutAndStartTest slides the four rows
 * away, and only when the last one ends does it start NetworkSpeedTestMainActivity and finish.
 */
package ora.lib.networkspeed.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import battery.clean.master.antivirus.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listeners.DialogButtonClickListener;
import app.ui.listener.DialogClickListener;
import locale.LocaleHelper;

import java.util.Locale;

import ora.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;

import mvp.BaseMvpActivity;
import contract.PrepareSpeedTestPresenter;
import contract.PrepareSpeedTestView;
import mvp.BindPresenter;
import permission.PermissionAware;

/**
 * “点击开始测试网速”的准备页面
 */
@BindPresenter(PrepareNetworkSpeedTestPresenter.class)
public class PrepareNetworkSpeedTestActivity extends BaseMvpActivity<PrepareSpeedTestPresenter> implements
        PrepareSpeedTestView, PermissionAware {

    public static final int DEFAULT_CODE = 0;

    // 显示网络类型
    public TextView networkTypeText;

    // 显示Wi-Fi名称
    public TextView wifiNameText;

    // 显示当前位置信息
    public TextView locationText;

    // 显示当前IP
    public TextView ipText;

    // 当前连接的是否是Wi-Fi
    public boolean wifiConnected = false;

    /**
     * The four rows slide out in animateOutAndStartTest, in this order of start delay.
     */
    public View networkTypeContainer;
    public View wifiContainer;
    public View locationContainer;
    public View ipContainer;

    public LottieAnimationView lottieAnimation;


    @Override
    public final void showLocation(String location, boolean isCountryIsoCode) {
        if (!isCountryIsoCode) {
            locationText.setText(location);
            return;
        }
        Locale locale = new Locale(LocaleHelper.getLocale().getLanguage(), location);
        locationText.setText(locale.getDisplayCountry(locale));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prepare_netowrk_speed_test);

        TitleBar.Configure titleBarConfigure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        titleBarConfigure.f(getString(R.string.title_speed_test));
        titleBarConfigure.g(v -> finish());
        titleBarConfigure.a();

        // 数据初始化
        networkTypeText = findViewById(R.id.tv_network_type);
        wifiNameText = findViewById(R.id.tv_wifi_name);
        locationText = findViewById(R.id.tv_location);
        ipText = findViewById(R.id.tv_ip);

        networkTypeContainer = findViewById(R.id.network_type_container);
        wifiContainer = findViewById(R.id.wifi_container);
        locationContainer = findViewById(R.id.location_container);
        ipContainer = findViewById(R.id.ip_container);

        lottieAnimation = findViewById(R.id.lottie_animation);

        findViewById(R.id.rl_ready).setOnClickListener(new app.callback.ActionClickListener(this, 10));

        // Skipped when the activity is recreated from saved state, so permission is requested only
        // once per fresh launch.
        if (savedInstanceState == null) {
            presenterDelegate.getPresenter().requestPermission();
        }
    }

    @Override
    public final void onDestroy() {
        // Stops the Lottie animation so it does not keep running after the activity is destroyed.
        lottieAnimation.cancelAnimation();
        super.onDestroy();
    }

    @Override
    public final void showIp(String ip) {
        ipText.setText(ip);
    }

    @Override
    public final void onWifiConnected(String wifiName) {
        wifiConnected = true;
        wifiNameText.setText(wifiName);
        networkTypeText.setText(R.string.wifi);
        presenterDelegate.getPresenter().loadIpInfo();
    }

    @Override
    public final void onNetworkDisconnected() {
        wifiConnected = false;

        updateNetworkType();
    }

    @Override
    public final void onNetworkRefreshed() {
        wifiConnected = false;

        updateNetworkType();
    }

    /**
     * Leaves the type at 0 unless there is an active network that reports itself available. It
     * checks Wi-Fi first, counting connecting as well as connected. Cellular generation is read
     * only when READ_PHONE_STATE is granted; otherwise the type is 6 and shown as generic
     * cellular.
     */
    public final void updateNetworkType() {
        // 0: 无网络, 1: Wi-Fi, 2~5: 2G~5G, 6: 其他蜂窝网络
        int networkType = 0;

        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, or one not available, the type stays 0 and the label reads
            // "none".
            if (activeInfo != null && activeInfo.isAvailable()) {
                // 判断 Wi-Fi 是否已连接或正在连接
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State state = (wifiInfo != null ? wifiInfo.getState() : null);
                boolean isWifi = state != null
                        && (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING);
                if (isWifi) {
                    networkType = 1;
                } else {
                    TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    // Without this permission no generation lookup is done and the type falls to
                    // 6.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") ==
                            PackageManager.PERMISSION_GRANTED) {
                        switch (telephony.getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_GSM:
                                networkType = 2;
                                break;

                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                networkType = 3;
                                break;

                            case TelephonyManager.NETWORK_TYPE_NR:
                                networkType = 5;
                                break;

                            case TelephonyManager.NETWORK_TYPE_LTE:
                            case TelephonyManager.NETWORK_TYPE_IWLAN:
                                //19表示 TelephonyManager.NETWORK_TYPE_LTE_CA (TelephonyManager中的常量是@hide，所以无法获取，此处使用实际值19)
                            case 19:
                                networkType = 4;
                                break;

                            // UNKNOWN and any code not listed, including ones added in later
                            // platform releases, map to 6 and show the generic cellular label.
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            default:
                                networkType = 6;
                        }
                    } else {
                        networkType = 6;
                    }
                }
            }
        }
        // Type 6 has no case of its own and falls to the default label; only 0 reaches the "none"
        // branch below.
        if (networkType != 0) {
            switch (networkType) {
                case 5:
                    networkTypeText.setText(R.string.text_network_5g);
                    break;
                case 4:
                    networkTypeText.setText(R.string.text_network_4g);
                    break;
                case 3:
                    networkTypeText.setText(R.string.text_network_3g);
                    break;
                case 2:
                    networkTypeText.setText(R.string.text_network_2g);
                    break;
                case 1:
                    networkTypeText.setText(R.string.wifi);
                    break;
                default:
                    networkTypeText.setText(R.string.cellular_network);
                    break;
            }
        } else {
            networkTypeText.setText(R.string.none);
        }
        // Runs on every call, even when the check above yields type 1, so this path always hides
        // the Wi-Fi row and resets its name before requesting IP info.
        wifiContainer.setVisibility(View.GONE);
        wifiNameText.setText(R.string.none);
        presenterDelegate.getPresenter().loadIpInfo();
    }

    /**
     * Each row moves left by its own width and fades over 300 ms. With start delays of 0, 100, 100
     * and 200 ms the IP row ends last, at about 500 ms. Its end listener is the one that starts
     * the test screen and finishes this one, so the launch waits for every row to be gone.
     */
    public final void animateOutAndStartTest() {
        // 执行隐藏动画
        networkTypeContainer.animate().x(-networkTypeContainer.getWidth()).alpha(0.0f).setDuration(300).start();
        wifiContainer.animate().x(-wifiContainer.getWidth()).alpha(0.0f).setDuration(300).setStartDelay(100).start();
        locationContainer.animate().x(-locationContainer.getWidth()).alpha(0.0f).setDuration(300).setStartDelay(100).start();
        ipContainer.animate().x(-ipContainer.getWidth()).alpha(0.0f).setDuration(300).setStartDelay(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ipContainer.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(PrepareNetworkSpeedTestActivity.this, NetworkSpeedTestMainActivity.class);
                startActivity(intent);

                finish();
            }
        }).start();
    }

    @Override
    public final void onConfirmed(boolean confirmed) {
        if (confirmed) {
            presenterDelegate.getPresenter().checkNetwork();
        } else {
            finish();
        }
    }

    /**
     * Dialog whose continue and cancel buttons each get a listener bound to this fragment, with
     * different codes.
     */
    public static class NotAvailableWifiDialogFragment
            extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<PrepareNetworkSpeedTestActivity> {
        public static final int DIALOG_CODE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder builder =
                    new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getActivity());
            builder.g(R.string.dialog_title_not_available_wifi);
            builder.c(R.string.dialog_msg_not_available_wifi);
            builder.e(R.string.th_continue, new DialogClickListener(this, 2));
            builder.d(R.string.cancel, new DialogButtonClickListener(this, 3));
            return builder.a();
        }

        @Override
        public final void onStart() {
            // Grays the negative button once the dialog exists; a NullPointerException while doing
            // so is swallowed and the default color stays.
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
