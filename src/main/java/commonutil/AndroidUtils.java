package commonutil;

/** Android helpers' log name holder; MainApplication registers its class name for logging. */
public final class AndroidUtils {
    private AndroidUtils() {
    }
}
