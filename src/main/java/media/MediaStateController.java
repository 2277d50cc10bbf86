package media;

import java.util.Collections;
import java.util.Map;

/** Re-reads the media state it watches. */
public abstract class MediaStateController {
    public static final Map<String, String> PROPERTIES = Collections.emptyMap();

    public abstract void refresh();
}
