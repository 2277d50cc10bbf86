package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;

/** Settings button of the break-in alert list (code 6): opens the break-in alert settings. */
public final class SettingsClickHandler implements View.OnClickListener {
    public final Activity activity;

    public SettingsClickHandler(Activity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, BreakInAlertSettingActivity.class));
    }
}
