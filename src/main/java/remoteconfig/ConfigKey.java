package remoteconfig;

/** The remote-config key of a section. */
public class ConfigKey {
    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }
}
