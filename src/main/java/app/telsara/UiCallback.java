/*
 * Main-thread handler for codes sent by NotificationCleaner's worker. Code 0 only cancels the
 * given notification, code 1 cancels it and rebuilds the summary notification, and codes 2 and 3
 * only rebuild the summary from the value the worker already loaded.
 */
package app.telsara;

import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

public final class UiCallback implements Handler.Callback {
    public final NotificationCleaner listener;

    public UiCallback(NotificationCleaner listener) {
        this.listener = listener;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Code 0 skips the rebuild because a refresh follows its cancels with one code 2, so the
        // summary is rebuilt once per refresh rather than once per notification.
        switch (msg.what) {
            case 0: {
                NotificationCleaner.logger.info("Ui Thread received NOTIFICATION_CANCELED");
                listener.cancelNotification((StatusBarNotification) msg.obj);
                break;
            }
            case 1: {
                NotificationCleaner.logger.info("Ui Thread received NOTIFICATION_POSTED");
                listener.cancelNotification((StatusBarNotification) msg.obj);
                listener.updateSummaryNotification();
                break;
            }
            case 2: {
                NotificationCleaner.logger.info("Ui Thread received NOTIFICATION_REFRESH");
                listener.updateSummaryNotification();
                break;
            }
            case 3: {
                NotificationCleaner.logger.info("Ui Thread received NOTIFICATION_RELOAD");
                listener.updateSummaryNotification();
                break;
            }
        }
        return true;
    }
}
