package callbacks;

/**
 * The application callback; kind selects its case (MainApplication sets 12).
 */
public final class AppCallbacks {
    public final int kind;

    public AppCallbacks(int kind) {
        this.kind = kind;
    }
}
