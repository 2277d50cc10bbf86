package logoutput;

import android.util.Log;

/** Prints log lines to logcat through android.util.Log. */
public class ConsoleLogPrinter implements LogPrinter {
    public ConsoleLogPrinter(int flags) {
    }

    @Override
    public void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
