/*
 * Tracks whether the static Marker instance has been set; each of the three query methods reports
 * exactly that.
 */
package billing;

public final class GoogleIdHolder {

    public static Marker instance;

    public static boolean hasInstance() {
        return instance != null;
    }

    public static boolean isInitialized() {
        return hasInstance();
    }

    public static boolean isAvailable() {
        return hasInstance();
    }

    public interface Marker {}
}
