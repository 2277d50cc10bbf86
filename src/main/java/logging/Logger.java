/*
 * Defines the log-line sink that the app's loggers and printers share. Implementers supply
 * log(priority, tag, msg), and the default methods map each level name to an android.util.Log
 * priority. Every default method goes through the private print, which folds a throwable's stack
 * trace into the message. The static factories all build Logger2 instances.
 */
package logging;

import android.util.Log;

/**
 * A sink for log lines; the printer set (androidx.lifecycle.s_2) implements it, and every
 * {@link Logger2} is one, so the level methods below serve both.
 */
public interface Logger {
    /**
     * A shared logger with the "App" tag, used by Logger2.verbose.
     */
    Logger2 DEFAULT = new Logger2(Logger2.DEFAULT_TAG);

    void log(int priority, String tag, String msg);

    static Logger2 create(Class<?> cls) {
        return Logger2.forClass(cls);
    }

    static Logger2 fromClass(Class<?> cls) {
        return Logger2.forClass(cls);
    }

    static Logger2 fromTag(String tag) {
        return new Logger2(tag);
    }

    private void print(int priority, String msg, Throwable t) {
        if (t != null) {
            // For example, "Load failed" with an exception becomes "Load failed" plus a newline
            // and the stack trace. A null message with an exception gives just the trace.
            msg = (msg == null ? "" : msg + "\n") + Log.getStackTraceString(t);
        }
        // The null tag leaves the choice of tag to the implementer; Logger2.log, for instance,
        // uses its own. A null message with no throwable is sent as an empty string.
        log(priority, null, msg == null ? "" : msg);
    }

    default void log(String msg) {
        print(Log.DEBUG, msg, null);
    }

    default void log(String msg, Throwable t) {
        print(Log.DEBUG, msg, t);
    }

    default void debug(String msg) {
        print(Log.DEBUG, msg, null);
    }

    default void debug(String msg, Throwable t) {
        print(Log.DEBUG, msg, t);
    }

    default void d(String msg) {
        print(Log.DEBUG, msg, null);
    }

    default void d(String msg, Throwable t) {
        print(Log.DEBUG, msg, t);
    }

    default void info(String msg) {
        print(Log.INFO, msg, null);
    }

    default void info(String msg, Throwable t) {
        print(Log.INFO, msg, t);
    }

    default void i(String msg) {
        print(Log.INFO, msg, null);
    }

    default void warn(String msg) {
        print(Log.WARN, msg, null);
    }

    default void warn(String msg, Throwable t) {
        print(Log.WARN, msg, t);
    }

    default void warning(String msg) {
        print(Log.WARN, msg, null);
    }

    default void w(String msg) {
        print(Log.WARN, msg, null);
    }

    default void error(String msg) {
        print(Log.ERROR, msg, null);
    }

    default void error(String msg, Throwable t) {
        print(Log.ERROR, msg, t);
    }

    default void e(String msg, Throwable t) {
        print(Log.ERROR, msg, t);
    }

    default void logException(String msg, Throwable t) {
        print(Log.ERROR, msg, t);
    }
}
