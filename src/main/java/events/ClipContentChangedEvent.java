package events;

/** Posted on the event bus when the clip_content table changes. */
public final class ClipContentChangedEvent {
}
