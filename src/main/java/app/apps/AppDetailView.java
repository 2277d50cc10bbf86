/*
 * View contract for an app detail screen that toggles a loading state and displays a notification
 * cursor.
 */
package app.apps;

import android.content.Context;

import notification.store.NotificationCursor;

import view.BaseView;

public interface AppDetailView extends BaseView {
    Context getContext();
    void hideLoading();
    void showAppInfo(NotificationCursor packageInfo);
    void showLoading();
}
