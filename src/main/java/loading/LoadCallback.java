package loading;

/** Hears that a list has loaded. */
public interface LoadCallback {
    void onLoaded();
}
