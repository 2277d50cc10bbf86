package app.listeners;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

/** Takes every locked app off the disguise lock (the presenter's refreshList path). */
public final class DeselectAllClickListener implements View.OnClickListener {
    public final DisguiseLockActivity activity;

    public DeselectAllClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenterDelegate.getPresenter().refreshList();
    }
}
