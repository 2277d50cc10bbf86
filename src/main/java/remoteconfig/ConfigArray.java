package remoteconfig;

import org.json.JSONArray;

/** A JSON array of config values inside a section. */
public class ConfigArray {
    public final ConfigSection section;
    public final JSONArray values;

    public ConfigArray(ConfigSection section, JSONArray values) {
        this.section = section;
        this.values = values;
    }
}
