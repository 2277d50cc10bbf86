package remoteconfig;

/** Reads a flag from a config section. */
public interface ConfigReader {
    boolean getBoolean(String section, String key, boolean defaultValue);
}
