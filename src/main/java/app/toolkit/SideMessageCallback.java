package app.toolkit;

import android.content.Intent;
import android.provider.Settings;

import messages.SideMessageHelper;
import ora.lib.main.ui.view.SideMessageView;

/**
 * Side message callback that keeps the home fragment which created it: the notification message's
 * action opens the app's notification settings.
 */
public class SideMessageCallback extends SideMessageView.DefaultCallback {
    public final HomeFragment fragment;

    public SideMessageCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick() {
        if (fragment.sideMessageView.type == SideMessageHelper.TYPE_NOTIFICATION_PERMISSION) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName());
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onDismissed() {
        fragment.sideMessageView.hide();
    }
}
