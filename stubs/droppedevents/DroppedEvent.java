// Stand-in for Firebase datatransport's LogEventDropped (Firebase is not in the build): the reasons the merged
// dispatcher cases name.
package droppedevents;

public final class DroppedEvent {
    public enum Reason {
        MESSAGE_TOO_OLD, MAX_RETRIES_REACHED
    }
}
