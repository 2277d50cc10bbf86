package remoteconfig;

/**
 * The app's remote config. There is no config server, so nothing is ever fetched: it never
 * becomes ready and every getter returns the default its caller passes.
 */
public class AntivirusConfig extends ConfigLoader implements ConfigReader, ConfigSource {
    private static final AntivirusConfig INSTANCE = new AntivirusConfig();
    public volatile boolean ready;

    public static AntivirusConfig getInstance() {
        return INSTANCE;
    }

    public static AntivirusConfig getConfig() {
        return INSTANCE;
    }

    public static AntivirusConfig get() {
        return INSTANCE;
    }

    /** Asks for fresh values; with no server there are none. */
    public void refresh() {
    }

    @Override
    public boolean getBoolean(String section, String key, boolean defaultValue) {
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public long getLong(long defaultValue, String key) {
        return defaultValue;
    }

    public long getLong(long defaultValue, String section, String key) {
        return defaultValue;
    }

    @Override
    public ConfigSection getSection(String section, String key, ConfigSection defaultValue) {
        return defaultValue;
    }

    public ConfigSection getConfigSection(ConfigKey key, ConfigSection defaultValue) {
        return defaultValue;
    }

    @Override
    public JsonEntry getJsonEntry(String section, String key, JsonEntry defaultValue) {
        return defaultValue;
    }
}
