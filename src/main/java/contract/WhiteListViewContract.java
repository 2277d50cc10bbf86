package contract;

import android.content.Context;

import java.util.List;

import model.WifiEntry;
import view.BaseView;

/** The Wi-Fi white list screen and its "add" sheet of nearby or saved networks. */
public interface WhiteListViewContract extends BaseView {
    Context getContext();

    void showLoading();

    void showWhiteList(List<WifiEntry> items);

    void removeWhiteListItem(WifiEntry entry);

    void showAlternativeWifis(List<WifiEntry> list);

    void removeFromAlternativeList(WifiEntry entry);
}
