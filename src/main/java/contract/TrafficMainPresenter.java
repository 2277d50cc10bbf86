package contract;

import mvp.Presenter;

public interface TrafficMainPresenter extends Presenter {
    void startScan(int period, long minDelayMillis);

    void cancelScan();
}
