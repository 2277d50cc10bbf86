/*
 * Drives the battery home screen: it pushes a snapshot of battery state to HomeView when started,
 * then keeps it current through EventBus battery events. attachView must run before onStart,
 * because onStart reads the BatteryInfo that attachView stores. onStart also adds its listener to
 * the shared BatteryStatusMonitor from CacheManager and starts monitoring. onStop removes that
 * listener and, once no listeners remain, resets the monitor's update time and detaches its
 * receiver callback. Each event handler runs on the main thread and ignores events while no view
 * is attached.
 */
package ora.battery.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.data.cache.CacheManager;
import app.main.AppPrefs;
import app.model.LongPair;

import batteryinfo.BatteryInfo;

import batteryevents.BatteryChargeChangedEvent;
import batteryevents.BatteryChargingChangedEvent;
import batteryevents.BatteryLifeChangedEvent;
import batteryevents.BatteryPercentChangedEvent;
import batteryevents.BatteryTemperatureEvent;

import contract.HomeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import batterylistener.BatteryMonitorListener;

import batterymonitor.BatteryStatusMonitor;

import batteryreceiver.BatteryReceiverRegistry;

import logging.Logger2;

import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;

import view.BaseView;

public class HomePresenter extends BasePresenter {
    public static final Logger2 LOG = Logger2.forClass(HomePresenter.class);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BatteryInfo batteryInfo;
    /**
     * One listener instance is kept for the presenter's life, so onStop can remove the same object
     * that onStart added.
     */
    public final BatteryMonitorListener batteryStatusListener = new BatteryMonitorListener(this);

    @Override
    public final void onStart() {
        LOG.debug("==> onStart");
        HomeView homeView = (HomeView) this.view;
        if (homeView == null) {
            return;
        }
        Context context = homeView.getContext();
        // Shows the monitor's last cached speed result right away, if it already has one.
        LongPair cacheResult = CacheManager.getInstance(context).cacheService.latestStatus;
        if (cacheResult != null) {
            homeView.updateNetworkSpeed(cacheResult);
        }
        homeView.updateBatteryPercentage(this.batteryInfo.getPercent());
        boolean isCharging = this.batteryInfo.isCharging();
        homeView.updateBatteryIsCharging(isCharging);
        // While charging the view shows the time to full; otherwise it shows the remaining battery
        // life.
        if (isCharging) {
            homeView.updateScreenOnTime(this.batteryInfo.getTimeToFull());
        } else {
            homeView.updateStandbyTime(this.batteryInfo.batteryLife);
        }

        BatteryInfo batteryInfo = this.batteryInfo;
        int tempUnit = AppPrefs.getTemperatureUnit(context);

        Intent batteryIntent = batteryInfo.getBatteryIntent();
        float temp;
        if (batteryIntent == null) {
            temp = -1.0F;
        } else {
            // The battery intent reports temperature in tenths of a degree Celsius. Unit 1 only
            // divides by ten (315 gives 31.5); any other unit converts to Fahrenheit (31.5 * 1.8 +
            // 32 = 88.7). A missing or non-positive reading becomes -1.
            int rawTempInTenthOfTempUnit = batteryIntent.getIntExtra("temperature", -1);
            temp = rawTempInTenthOfTempUnit <= 0 ? -1.0F : tempUnit == 1 ? (float) rawTempInTenthOfTempUnit / 10.0F : (float) rawTempInTenthOfTempUnit / 10.0F * 1.8F + 32.0F;
        }
        // Only a positive reading is shown, so the -1 marker never reaches the view.
        if (temp > 0.0F) {
            homeView.updateTemperature(temp);
        }

        // The check keeps a repeated onStart from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        CacheManager cm = CacheManager.getInstance(context);
        BatteryMonitorListener batteryStatusListener = this.batteryStatusListener;
        BatteryStatusMonitor batteryStatusMonitor = cm.cacheService;
        batteryStatusMonitor.listeners.add(batteryStatusListener);
        batteryStatusMonitor.startMonitor();
    }

    @Override
    public final void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        HomeView homeView = (HomeView) this.view;
        if (homeView == null) {
            return;
        }
        CacheManager cm = CacheManager.getInstance(homeView.getContext());
        BatteryMonitorListener batteryStatusListener = this.batteryStatusListener;
        BatteryStatusMonitor batteryStatusMonitor = cm.cacheService;

        batteryStatusMonitor.listeners.remove(batteryStatusListener);

        BatteryStatusMonitor.LOG.debug("==> stopMonitorIfNeeded");
        // Monitoring stops only after the last listener is gone, so other users of the shared
        // monitor keep getting updates.
        if (batteryStatusMonitor.listeners.isEmpty()) {
            batteryStatusMonitor.lastUpdateTime = 0L;
            BatteryReceiverRegistry.getInstance(batteryStatusMonitor.context).callbacks.remove(batteryStatusMonitor.receiverCallback);
        }
    }


    @Override
    public final void attachView(BaseView homeView) {
        this.batteryInfo = BatteryInfo.getInstance(((HomeView) homeView).getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargeChangedEvent(BatteryChargeChangedEvent event) {
        String batteryLife = String.valueOf(event.timeToFull);
        LOG.debug("==> onBatteryChargeChangedEvent, howLongToBeFull: " + batteryLife);
        HomeView homeView = (HomeView) this.view;
        if (homeView == null) {
            return;
        }
        homeView.updateScreenOnTime(event.timeToFull);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(BatteryChargingChangedEvent event) {
        LOG.debug("==> onBatteryChargingChangedEvent, isCharging: " + event.charging);
        HomeView homeView = (HomeView) this.view;
        if (homeView == null) {
            return;
        }
        homeView.updateBatteryIsCharging(event.charging);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryLifeChangedEvent(BatteryLifeChangedEvent event) {
        LOG.debug("==> onBatteryLifeChangedEvent, batteryLife: " + event.batteryLife);
        HomeView homeView = (HomeView) this.view;
        if (homeView == null) {
            return;
        }
        homeView.updateStandbyTime(event.batteryLife);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentChangedEvent(BatteryPercentChangedEvent event) {
        LOG.debug("==> onBatteryChangedEvent, percent: " + event.percent);
        HomeView homeView = (HomeView) this.view;
        if (homeView == null) {
            return;
        }
        homeView.updateBatteryPercentage(event.percent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryTemperatureUpdate(BatteryTemperatureEvent event) {
        LOG.debug("==> onBatteryTemperatureUpdate");
        HomeView homeView = (HomeView) this.view;
        if (homeView == null) {
            return;
        }
        homeView.updateTemperature(event.temperature);
    }
}
