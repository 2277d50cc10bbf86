package applock;

/** App lock constants. The answer key is hidden in the first commit, so it stays blank here. */
public final class AppLockConstants {
    public static final String ENCRYPTION_KEY = "";

    private AppLockConstants() {
    }
}
