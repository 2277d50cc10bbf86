package events;

/** Notification cleaner event posted on EventBus. */
public final class NotificationInterceptedEvent {
}
