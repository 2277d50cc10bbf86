package app.listeners;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

/** Puts every locked app under the disguise lock (the presenter's showEmptyTip path). */
public final class SelectAllClickListener implements View.OnClickListener {
    public final DisguiseLockActivity activity;

    public SelectAllClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenterDelegate.getPresenter().showEmptyTip();
    }
}
