package data;

/** Posted on the event bus when locked apps were removed from locked_app. */
public final class RemoveApplockEvent {
}
