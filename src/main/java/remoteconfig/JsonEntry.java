package remoteconfig;

import org.json.JSONObject;

/** A remote-config JSON value with the reader for its contents. */
public class JsonEntry {
    public final JSONObject json;
    public final EntryReader reader;

    public JsonEntry(JSONObject json, EntryReader reader) {
        this.json = json;
        this.reader = reader;
    }
}
