package model;

/**
 * One row of the init-engine list: icon, title and the value shown once the row stops processing.
 */
public final class InitEngineItem {
    public final int iconResId;
    public final String title;
    public String info;
    public boolean processing = true;

    public InitEngineItem(int iconResId, String title, String info) {
        this.iconResId = iconResId;
        this.title = title;
        this.info = info;
    }
}
