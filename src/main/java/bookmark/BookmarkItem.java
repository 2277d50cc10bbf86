package bookmark;

/** A row of the web_url table: a bookmarked page. */
public final class BookmarkItem {
    public long id;
    public String url;
    public String title;
    public String favIconUrl;
    public String screenshotName;
    public long createTimeUtc;
    public int visitCount;
    public long lastVisitTimeUtc;
}
