package util;

import logging.Logger2;

/** A task that ends with a yes/no result. */
public final class ResultTask {
    public static final Logger2 LOGGER = new Logger2("ResultTask");

    public interface Listener {
        void onTaskResult(boolean result);
    }
}
