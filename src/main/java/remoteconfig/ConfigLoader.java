package remoteconfig;

/** Loads config sections; {@link #source} reads the values inside them. */
public abstract class ConfigLoader {
    public final EntryReader source = new EntryReader();

    public abstract ConfigSection getSection(String section, String key, ConfigSection defaultValue);
}
