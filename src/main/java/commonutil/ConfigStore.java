package commonutil;

import java.io.Closeable;
import java.io.IOException;

import remoteconfig.ConfigSection;

/** Stream helpers and stored config sections. */
public final class ConfigStore {
    private ConfigStore() {
    }

    /** The data-report section of the remote config: none without a config server. */
    public static ConfigSection getReportConfig() {
        return null;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
