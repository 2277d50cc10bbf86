package mediautil;

/** media3's Consumer. */
public interface Consumer {
    void accept(Object value);
}
