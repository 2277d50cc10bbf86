package logging;

import androidx.lifecycle.s_2;

/** The log system that MainApplication sets up: its configuration, printer set and writer. */
public final class LogSystem {
    public static boolean initialized;
    public static LogConfig configuration;
    public static s_2 printers;
    public static LogWriter logWriter;

    private LogSystem() {
    }
}
