package logging;

import android.text.TextUtils;

/**
 * Hands each line at or above the configured level to the printer set. The writer made last is
 * the one loggers use (MainApplication makes one and stores it in LogSystem.logWriter).
 */
public class LogWriter {
    static volatile LogWriter active;
    public LogConfig configuration;
    public Logger printers;

    public LogWriter() {
        active = this;
    }

    boolean print(int priority, String tag, String msg) {
        LogConfig conf = configuration;
        Logger out = printers;
        if (conf == null || out == null) {
            return false;
        }
        if (priority >= conf.logLevel) {
            out.log(priority, TextUtils.isEmpty(tag) ? conf.tag : tag, msg);
        }
        return true;
    }
}
