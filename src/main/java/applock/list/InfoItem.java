/*
 * Plain holder for a header's icon resource, title, summary and a fixed type.
 */
package applock.list;

public final class InfoItem {
    public int iconRes;
    public String title;
    public String summary;
    public final int type;

    public InfoItem(int type) {
        this.type = type;
    }
}
