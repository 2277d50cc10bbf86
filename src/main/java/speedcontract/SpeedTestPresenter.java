package speedcontract;

import mvp.Presenter;

/** What the speed test screen asks of its presenter. */
public interface SpeedTestPresenter extends Presenter {
    void requestLocationPermissions();

    boolean isReadyToTest();

    void startMonitoring();

    void startTest();

    void stopTest();

    boolean hasActiveTest();

    boolean isTesting();
}
