package dispatch;

import android.content.Intent;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

/** Merged title button listener; code 17 (the only one the app builds): opens the Wi-Fi white list. */
public final class TitleActionClickListener implements TitleBar.ButtonClickListener {
    private final WifiSecurityMainActivity activity;

    public TitleActionClickListener(WifiSecurityMainActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onTitleButtonClick() {
        activity.startActivity(new Intent(activity, WifiSecurityWhiteListActivity.class));
    }
}
