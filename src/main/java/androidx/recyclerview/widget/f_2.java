package androidx.recyclerview.widget;

import logging.Logger;

/** App code: R8 outline helper that logs a two-part debug line. */
public final class f_2 {
    private f_2() {
    }

    public static void e(String prefix, String value, Logger logger) {
        logger.debug(prefix + value);
    }
}
