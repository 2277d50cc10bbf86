package searchaction;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;

/** Merged click listener; code 11 (the only one the app builds): the search bar's back leaves search. */
public final class SearchActionListener implements View.OnClickListener {
    private final PermissionManagerMainActivity activity;

    public SearchActionListener(PermissionManagerMainActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.titleBar.f(TitleBar.TitleMode.View);
    }
}
