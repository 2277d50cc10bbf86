package batterylistener;

import app.model.LongPair;

import batterymonitor.BatteryStatusMonitor;

import contract.HomeView;

import ora.battery.ui.presenter.HomePresenter;

/**
 * Hands the monitor's network speed to the home view while it is attached.
 */
public final class BatteryMonitorListener implements BatteryStatusMonitor.Listener {
    public final HomePresenter presenter;

    public BatteryMonitorListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStatusUpdate(LongPair status) {
        HomeView view = (HomeView) presenter.view;
        if (view != null) {
            view.updateNetworkSpeed(status);
        }
    }
}
