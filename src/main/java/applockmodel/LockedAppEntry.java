package applockmodel;

/** A row of locked_app: a locked package and whether its disguise lock is on; selected is list UI state. */
public class LockedAppEntry {
    public final String packageName;
    public final boolean disguiseLocked;
    public boolean selected;

    public LockedAppEntry(String packageName, boolean disguiseLocked) {
        this.packageName = packageName;
        this.disguiseLocked = disguiseLocked;
        this.selected = disguiseLocked;
    }
}
