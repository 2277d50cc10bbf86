/*
 * Shows four cards of device facts. Storage, screen and device rows are filled once in onCreate.
 * The battery rows start empty and are filled by a receiver registered in onStart and removed in
 * onStop. Each battery update goes to MultiTaskRunnable case 13 together with this activity.
 * Storage and screen cards carry buttons handled by ClickActionListener case 6 and ClickHandler
 * case 7, and a native ad presenter built in onCreate is destroyed in onDestroy.
 */
package ora.lib.devicestatus.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import app.billing.ActivityActionHandler;
import app.callbacks.MultiTaskRunnable;
import app.fragment.ClickHandler;
import app.permissionguide.ClickActionListener;

import batteryinfo.BatteryInfoProvider;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import commonutil.AppContext;
import commonutil.Formatter;

import mvp.BaseMvpActivity;

import ora.lib.devicestatus.ui.view.InfoCard;

import ui.view.ActivityView;

/**
 * Device status: battery values from the battery broadcast (live), storage with a junk clean
 * button, screen size with a screen check button, and the device model.
 */
public class DeviceStatusActivity extends BaseMvpActivity<ActivityView> {
    public InfoCard infoCard;
    public View placeholderView;
    public AdsManager.NativeAdPresenter adPresenter;

    /**
     * Runs on the main thread for each battery broadcast. It parses the intent through
     * BatteryInfoProvider and runs the update at once, not posted.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new MultiTaskRunnable(13, DeviceStatusActivity.this, BatteryInfoProvider.getBatteryInfo(context, intent)).run();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.e(R.string.title_device_status);
        configure.g(view -> finish());
        configure.a();

        // The battery card keeps a field because the receiver's update works on it later, whereas
        // the other cards are local.
        infoCard = findViewById(R.id.ic_battery);
        infoCard.titleView.setText(R.string.battery);
        int[] keys = {R.string.battery_technology, R.string.battery_capacity, R.string.battery_remaining_capacity,
                R.string.battery_voltage, R.string.battery_temperature, R.string.battery_status, R.string.battery_plug_type,
                R.string.battery_health};
        // Each battery row gets id i + 1, so ids 1 to 8 follow the key order (for example, voltage
        // at index 3 gets id 4). Values start blank until the first broadcast. Rows on the other
        // cards use -1.
        for (int i = 0; i < keys.length; i++) {
            infoCard.addItem(i + 1, getString(keys[i]), "");
        }

        InfoCard storageCard = findViewById(R.id.ic_storage);
        storageCard.titleView.setText(R.string.storage);
        // StatFs over the data directory, so these are internal storage figures, read once and not
        // refreshed when the user returns.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long total = statFs.getTotalBytes();
        long free = statFs.getAvailableBytes();
        storageCard.addItem(-1, getString(R.string.storage_total), Formatter.formatSize(1, total));
        // Used is total minus available bytes, so blocks reserved from apps count as used.
        // Example: total 64 GB and 20 GB available shows 44 GB used.
        storageCard.addItem(-1, getString(R.string.storage_used), Formatter.formatSize(1, total - free));
        storageCard.addItem(-1, getString(R.string.storage_free), Formatter.formatSize(1, free));
        storageCard.actionButton.setText(R.string.clean);
        storageCard.actionButton.setVisibility(View.VISIBLE);
        storageCard.actionButton.setOnClickListener(new ClickActionListener(this, 6));

        InfoCard screenCard = findViewById(R.id.ic_screen);
        screenCard.titleView.setText(R.string.screen);
        // The resolution is width × height in pixels as AppContext reports them.
        Point size = AppContext.getScreenSize(this);
        screenCard.addItem(-1, getString(R.string.screen_resolution), size.x + " × " + size.y);
        screenCard.addItem(-1, getString(R.string.screen_density), getResources().getDisplayMetrics().densityDpi + " dpi");
        screenCard.actionButton.setText(R.string.title_screen_check);
        screenCard.actionButton.setVisibility(View.VISIBLE);
        screenCard.actionButton.setOnClickListener(new ClickHandler(this, 7));

        InfoCard deviceCard = findViewById(R.id.ic_device);
        deviceCard.titleView.setText(R.string.device);
        deviceCard.addItem(-1, getString(R.string.device_model), Build.MANUFACTURER + " " + Build.MODEL);
        deviceCard.addItem(-1, getString(R.string.device_android_version), Build.VERSION.RELEASE);

        placeholderView = findViewById(R.id.v_ad_placeholder);
        // The ad presenter gets an ActivityActionHandler with case 8. It is held so onDestroy can
        // release it.
        adPresenter = AdsManager.getInstance().createNativeAdPresenter(new ActivityActionHandler(this, 8));
    }

    @Override
    public void onStart() {
        super.onStart();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
        // the battery rows fill on each start.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, pairing each onStart registration so the receiver
        // never stays registered while stopped.
        unregisterReceiver(batteryReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The null check covers an onCreate that failed before the presenter was assigned.
        if (adPresenter != null) {
            adPresenter.destroy();
        }
        super.onDestroy();
    }
}
