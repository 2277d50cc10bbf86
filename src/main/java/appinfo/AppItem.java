package appinfo;

/** An installed app in the antivirus ignore list; label and its sort key are filled lazily. */
public class AppItem {
    public final String packageName;
    public String label;
    public String labelKey;

    public AppItem(String packageName) {
        this.packageName = packageName;
    }
}
