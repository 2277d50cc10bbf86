// Stand-in for media3's DefaultAnalyticsCollector internals (TaskDispatcher case 1 sends the released event); no player runs here.
package billing;

import app.billing.ActionTarget;

public class EventCollector {
    public final Listeners listeners = new Listeners();

    public ActionTarget.Event createEvent() {
        return null;
    }

    public void sendEvent(ActionTarget.Event event, int eventFlag, Object listenerEvent) {
    }

    public static final class Listeners {
        public void release() {
        }
    }
}
