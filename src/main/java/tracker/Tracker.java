package tracker;

import java.util.List;
import java.util.Map;

/** One analytics back end that events and user properties go to. */
public interface Tracker {
    void sendEvent(String name, Map<String, ?> params);

    void setUserProperties(List<?> properties);
}
