/*
 * Click listener that starts DisguiseLockGuideActivity from the disguise-lock screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockActivity;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

/** Help on the disguise-lock screen replays the guide. */
public final class HelpClickListener implements View.OnClickListener {
    public final DisguiseLockActivity activity;

    public HelpClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The disguise-lock screen is not finished, so leaving the guide returns to it.
        activity.startActivity(new Intent(activity, DisguiseLockGuideActivity.class));
    }
}
