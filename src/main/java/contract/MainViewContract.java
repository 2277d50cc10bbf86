package contract;

import android.content.Context;

import java.util.Vector;

import view.BaseView;
import wifiresult.ScanResultInfo;

/**
 * The Wi-Fi security screen: Wi-Fi off, not connected or connected, location access, then the four
 * check results (net access, authentication, SSL strip, SSL split) and the overall outcome.
 */
public interface MainViewContract extends BaseView {
    Context getContext();

    void showWifiNotAvailable();

    void showWifiNotConnected();

    void showWifiConnected(String connectionInfo);

    void showLocationNotAvailable();

    void hideLocationNotAvailable();

    void startScanAnimation();

    void showScanResult(Vector data);

    void showRiskItemFirst(ScanResultInfo data);

    void showRiskItemSecond(ScanResultInfo data);

    void showRiskItemThird(ScanResultInfo data);

    void showRiskItemFourth(ScanResultInfo data);

    void showResultWithAd();

    void showSafeResult();

    /** 0 Wi-Fi off, 1 not connected, 2 no location access, other: location access back. */
    void showState(int state);
}
