package loader;

/** Something a merged runnable loads later, under the crash shield. */
public interface Loader {
    void load();
}
