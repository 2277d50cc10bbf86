package contract;

import model.WifiEntry;
import mvp.Presenter;

/** What the Wi-Fi white list screen asks of its presenter. */
public interface WhiteListPresenterContract extends Presenter {
    void loadWhiteList();

    void loadAlternativeWifis();

    void addToWhiteList(WifiEntry entry);

    void removeFromWhiteList(WifiEntry entry);
}
