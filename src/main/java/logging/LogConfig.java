package logging;

/** Settings of the log system: the lowest priority printed and the default tag. */
public class LogConfig {
    public final int logLevel;
    public final String tag;

    LogConfig(Builder builder) {
        this.logLevel = builder.logLevel;
        this.tag = builder.tag;
    }

    public static class Builder {
        public int logLevel;
        public String tag;

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
