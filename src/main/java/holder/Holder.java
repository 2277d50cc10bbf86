package holder;

import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;

/** Holds the notification cleaner screen for a step that runs after its access check. */
public class Holder {
    public NotificationCleanMainActivity activity;
}
