package json;

/** Reads values by key; its Checker tells whether a key is present. */
public final class KeyReader {
    public interface Checker {
        boolean hasKey(String key);
    }
}
