package notifyclean.ui;

import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;

/** Holds the notification cleaner screen until its clean has finished. */
public class TelsaRaCallback {
    public NotificationCleanMainActivity activity;
}
