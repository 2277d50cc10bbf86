package contract;

import mvp.Presenter;

/** What the speed test's preparing screen asks of its presenter. */
public interface PrepareSpeedTestPresenter extends Presenter {
    void requestPermission();

    void checkNetwork();

    void loadIpInfo();
}
