package listutil;

import java.util.ArrayList;
import java.util.List;

/** Helper the video list screen keeps. */
public final class ListHelper {
    /** A copy of the loaded list for the consumer on the main thread. */
    public static <T> List<T> transform(List<T> list) {
        return new ArrayList<>(list);
    }
}
