/*
 * Contract each reminder type implements for gating, posting and analytics tagging.
 */
package app.reminder;

public interface Reminder {

    boolean shouldRemind();

    boolean postNotification();

    int getNotificationId();

    String getContentType();

    boolean isEnabled();
}
