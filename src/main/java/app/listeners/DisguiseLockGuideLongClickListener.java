package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockActivity;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

/**
 * A long press on the fake dialog's OK is how a disguised lock is opened; in the guide it ends the
 * demo (the guide is not shown again) and, when asked, goes on to the disguise-lock screen.
 */
public final class DisguiseLockGuideLongClickListener implements View.OnLongClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideLongClickListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.translationView.hide();
        activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putBoolean("shown_disguise_lock_guide", true).apply();
        if (activity.shouldOpenDisguiseLockAfterDone) {
            activity.startActivity(new Intent(activity, DisguiseLockActivity.class));
            activity.finish();
        }
        return true;
    }
}
