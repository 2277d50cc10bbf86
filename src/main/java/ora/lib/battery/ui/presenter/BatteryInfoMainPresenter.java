/*
 * Backs a battery screen whose view must be a ProgressView, or each cast of attachedView fails.
 * Attaching a view fetches the BatteryInfo instance for that view's context. onStart pushes one
 * snapshot of the battery state into the view and then registers on the default EventBus. The
 * @Subscribe handlers then push single-field updates on the main thread until onStop unregisters.
 * onStart and every handler return early while no view is attached, so events arriving after
 * detach change nothing.
 */
package ora.lib.battery.ui.presenter;

import android.content.Intent;
import android.os.BatteryManager;

import batteryinfo.BatteryInfo;

import batteryevents.BatteryChargeChangedEvent;
import batteryevents.BatteryChargingChangedEvent;
import gp.BatteryInfoData;
import gp.BatteryInfoUpdateEvent;
import batteryevents.BatteryLifeChangedEvent;
import batteryevents.BatteryPercentChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.contract.ProgressView;

import logging.Logger2;

import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;
import view.BaseView;

public class BatteryInfoMainPresenter extends BasePresenter {

    public static final Logger2 LOG = new Logger2("BatteryInfoMainPresenter");

    public BatteryInfo batteryManager;

    @Override
    public final void onAttachView(BaseView view) {
        // batteryManager is only assigned here, and onStart and onBatteryChargingChangedEvent
        // dereference it, so those paths rely on a view having been attached first.
        batteryManager = BatteryInfo.getInstance(((ProgressView) view).getContext());
    }

    @Override
    public final void onStart() {
        ProgressView view = (ProgressView) attachedView;
        if (view == null) {
            return;
        }

        // Seeds the progress ring from the current percent so the screen is filled before any
        // BatteryPercentChangedEvent arrives.
        view.setProgressRatio(this.batteryManager.getPercent());

        final boolean isCharging = this.batteryManager.isCharging();
        String counts = this.batteryManager.getPowerSource();
        // A null power source skips the text, so the view keeps whatever it showed before.
        if (counts != null) {
            view.showResultText(counts, isCharging);
        }

        // Exactly one estimate is pushed: time to full while charging, remaining battery life
        // otherwise; the other value is left as it was.
        if (isCharging) {
            view.setTotalSize(this.batteryManager.getTimeToFull());
        } else {
            view.setScannedSize(this.batteryManager.batteryLife);
        }

        Intent mIntent = this.batteryManager.getBatteryIntent();
        // -1 stands for both "no battery intent" and "no health extra", and the > 0 test below
        // filters it out. BatteryManager health codes start at 1, so an "unknown" health (1) still
        // reaches the view.
        final int health = mIntent == null
                ? -1
                : mIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        if (health > 0) {
            view.setHealth(health);
        }

        // The battery intent is fetched again for each extra, and each read is null-checked on its
        // own, so one missing extra does not hide the others.
        final Intent intent = this.batteryManager.getBatteryIntent();
        String technology = intent == null ? null : intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        if (technology != null) {
            view.showTitle(technology);
        }

        final Intent voltageIntent = this.batteryManager.getBatteryIntent();
        // EXTRA_VOLTAGE is reported in millivolts, e.g. 4200 for 4.2 V, and that raw number is
        // passed to setCount.
        int voltage = voltageIntent == null ? -1 : voltageIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        if (voltage > 0) {
            view.setCount(voltage);
        }

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onStart without an onStop from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        // Guarded the same way, so an onStop without a matching onStart leaves the bus untouched.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onPause() {

    }

    /**
     * When the power level percent value changed
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentChangedEvent(BatteryPercentChangedEvent event) {
        LOG.debug("==> onBatteryPercentChangedEvent, percent: " + event.percent);
        ProgressView view = (ProgressView) attachedView;
        if (view == null) {
            return;
        }

        view.setProgressRatio(event.percent);
    }

    /**
     * When the charging state changed
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(BatteryChargingChangedEvent event) {
        LOG.debug("==> onBatteryChargingChangedEvent, isCharging: " + event.charging);
        ProgressView view = (ProgressView) attachedView;
        if (view == null) {
            return;
        }

        // Only the charging flag comes from the event; the power source string is re-read from
        // batteryManager at this moment.
        String counts = this.batteryManager.getPowerSource();
        if (counts != null) {
            view.showResultText(counts, event.charging);
        }
    }

    /**
     * When the battery info is updated
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryInfoUpdateEvent(BatteryInfoUpdateEvent event) {
        LOG.debug("==> onBatteryInfoUpdateEvent");
        ProgressView view = (ProgressView) attachedView;
        if (view == null) {
            return;
        }

        BatteryInfoData batteryInfo = event.batteryInfo;

        this.batteryManager.getPercent();
        // The list is filled from the BatteryInfoData carried by the event, not from
        // batteryManager.
        view.showFileList(batteryInfo);
    }

    /**
     * When the battery life changed
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryLifeChangedEvent(BatteryLifeChangedEvent event) {
        LOG.debug("==> onBatteryLifeChangedEvent, batteryLife: " + event.batteryLife);
        ProgressView view = (ProgressView) attachedView;
        if (view == null) {
            return;
        }

        // Mirrors the not-charging branch of onStart, so a life update overwrites the same field
        // that the snapshot set.
        view.setScannedSize(event.batteryLife);
    }

    /**
     * When the time until fully charged changed
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargeChangedEvent(BatteryChargeChangedEvent event) {
        LOG.debug("==> onBatteryChargeChangedEvent, howLongToBeFull: " + event.timeToFull);
        ProgressView view = (ProgressView) attachedView;
        if (view == null) {
            return;
        }

        // Mirrors the charging branch of onStart by writing the same total-size field.
        view.setTotalSize(event.timeToFull);
    }
}
