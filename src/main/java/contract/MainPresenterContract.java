package contract;

import mvp.Presenter;

/** What the Wi-Fi security screen asks of its presenter. */
public interface MainPresenterContract extends Presenter {
    void initialize();

    void checkWifiState();

    void startScan();

    void handleConfirmedExit();
}
