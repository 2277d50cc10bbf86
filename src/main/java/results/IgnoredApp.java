package results;

/** One row of antivirus_ignore_app. */
public final class IgnoredApp {
    public final String packageName;

    public IgnoredApp(String packageName) {
        this.packageName = packageName;
    }
}
