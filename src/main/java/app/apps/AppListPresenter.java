/*
 * Activity-level contract that loads apps, takes a sort order and shows an empty state.
 */
package app.apps;

import ui.view.ActivityView;

public interface AppListPresenter extends ActivityView {
    void loadApps();

    void setSortOrder(int i);

    void showEmpty();
}
