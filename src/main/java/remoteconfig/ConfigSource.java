package remoteconfig;

/** Gives a config value as a JSON entry. */
public interface ConfigSource {
    JsonEntry getJsonEntry(String section, String key, JsonEntry defaultValue);
}
