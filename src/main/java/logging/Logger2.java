/*
 * A tagged logger that drops lines below a static level unless debugMode is on, and puts tagPrefix
 * before every tag. Each accepted line goes to the most recently created LogWriter. If there is no
 * writer, or the writer has no configuration or printer set yet, the line goes straight to logcat.
 * Tags come from the constructor, from a name registered for a class, or from the class's simple
 * name.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's tagged logger. Lines at or above the level set by {@link #setLogLevel} go to the log
 * system's writer once MainApplication has set it up, else straight to android.util.Log.
 */
public class Logger2 implements Logger {
    public static final String DEFAULT_TAG = "App";
    public static final String TAG = DEFAULT_TAG;
    public static String defaultTag = DEFAULT_TAG;
    public static boolean debugMode;
    public static boolean printerEnabled;
    public static String tagPrefix = "";
    public static int logOptions;
    /**
     * Starts at VERBOSE, the lowest priority, so every line passes until setLogLevel raises it.
     * The field is static, so one level applies to all instances.
     */
    private static int logLevel = Log.VERBOSE;
    private static final Map<Class<?>, String> classNames = new HashMap<>();

    public final String tag;

    public Logger2(String tag) {
        // An empty or null tag becomes the value defaultTag has at construction. Later changes to
        // defaultTag do not reach existing loggers.
        this.tag = TextUtils.isEmpty(tag) ? defaultTag : tag;
    }

    public static void registerClassName(Class<?> cls, String name) {
        // classNames is a plain HashMap, so every read and write locks on it.
        synchronized (classNames) {
            classNames.put(cls, name);
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static Logger2 forClass(Class<?> cls) {
        String name;
        synchronized (classNames) {
            name = classNames.get(cls);
        }
        // A registered name wins over the class name. For example, an unregistered class Foo gets
        // the tag "Foo".
        return new Logger2(TextUtils.isEmpty(name) ? cls.getSimpleName() : name);
    }

    public static Logger2 create(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger2 createLogger(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger2 fromTag(String tag) {
        return new Logger2(tag);
    }

    public static String buildTag(String name) {
        return name;
    }

    public static String createTag(String name) {
        return name;
    }

    public static void verbose(Object msg) {
        DEFAULT.log(Log.VERBOSE, null, String.valueOf(msg));
    }

    @Override
    public void log(int priority, String tag, String msg) {
        // For example, with the level at WARN (5), a DEBUG (3) line is dropped unless debugMode is
        // set.
        if (priority < logLevel && !debugMode) {
            return;
        }
        tag = tagPrefix + (tag == null ? this.tag : tag);
        LogWriter writer = LogWriter.active;
        // print returns false while the writer lacks a configuration or printer set, so lines
        // still reach logcat before setup finishes. A line that the writer filters out by its own
        // level still counts as handled and is not printed here.
        if (writer == null || !writer.print(priority, tag, msg)) {
            Log.println(priority, tag, msg);
        }
    }
}
