package handlers;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.AddAppLockActivity;

/** Search button of the add-apps screen (code 9): the title bar goes into search mode. */
public final class ActionHandler implements View.OnClickListener {
    public final AddAppLockActivity activity;

    public ActionHandler(AddAppLockActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
    }
}
