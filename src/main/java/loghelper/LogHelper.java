package loghelper;

import logging.Logger;

/** Log-line helper: finishes the message in the builder and logs it at debug level. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void appendAndLog(StringBuilder sb, String text, Logger logger) {
        sb.append(text);
        logger.debug(sb.toString());
    }
}
