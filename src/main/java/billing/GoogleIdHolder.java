package billing;

public final class GoogleIdHolder {

    public static Marker instance;

    public static boolean hasInstance() {
        return instance != null;
    }

    public interface Marker {}
}
