package listeners;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.AddAppLockActivity;

/** Filters the add-apps list by the text typed in the title bar. */
public final class TitleSearchListener implements TitleBar.SearchListener {
    public final AddAppLockActivity activity;

    public TitleSearchListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch() {
    }

    @Override
    public void onSearchTextChanged(String text) {
        activity.adapter.filter.filter(text);
    }
}
