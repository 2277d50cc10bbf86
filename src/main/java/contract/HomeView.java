package contract;

import android.content.Context;

import app.model.LongPair;

import view.BaseView;

/**
 * The home tab as HomePresenter drives it.
 */
public interface HomeView extends BaseView {
    Context getContext();

    void updateScreenOnTime(long millis);

    void updateStandbyTime(long millis);

    void updateBatteryPercentage(float percent);

    void updateBatteryIsCharging(boolean isCharging);

    void updateTemperature(float temperature);

    void updateNetworkSpeed(LongPair networkSpeed);
}
