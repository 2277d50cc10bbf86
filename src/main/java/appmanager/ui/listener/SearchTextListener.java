/*
 * Feeds title bar search text into the app manager's list filter and logs each change. Submitting
 * a search does nothing.
 */
package appmanager.ui.listener;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class SearchTextListener implements TitleBar.SearchListener {
    public final AppManagerActivity activity;

    public SearchTextListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearch() {
    }

    @Override
    public final void onSearchTextChanged(String s) {
        androidx.recyclerview.widget.f_2.e("onSearchTextChanged: ", s, AppManagerActivity.LOGGER);
        // This is called on every text change, so the list is filtered again each time the text
        // changes.
        AppManagerActivity.filterApps(activity, s);
    }
}
