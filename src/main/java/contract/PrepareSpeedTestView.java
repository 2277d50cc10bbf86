package contract;

import ui.view.ActivityView;

public interface PrepareSpeedTestView extends ActivityView {
    void showLocation(String location, boolean isCountryIsoCode);

    void showIp(String ip);

    void onWifiConnected(String wifiName);

    void onNetworkDisconnected();

    void onNetworkRefreshed();

    void onConfirmed(boolean confirmed);
}
