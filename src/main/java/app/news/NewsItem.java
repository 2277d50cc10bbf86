/*
 * Plain holder for one news entry, built from JSON by fromJson.
 */
package app.news;

import org.json.JSONException;
import org.json.JSONObject;

/** One pushed news item, as CalvaRiaCache stores it. */
public final class NewsItem {
    public String contentUrl;
    public String trackingId;
    public String newsTitle;
    public String newsBody;
    public String largeIconUrl;

    /**
     * content_url and news_title are required, and getString throws JSONException if either key is
     * missing. The other three keys fall back to null when absent.
     */
    public static NewsItem fromJson(JSONObject json) throws JSONException {
        NewsItem item = new NewsItem();
        item.contentUrl = json.getString("content_url");
        item.trackingId = json.optString("tracking_id", null);
        item.newsTitle = json.getString("news_title");
        item.newsBody = json.optString("news_body", null);
        item.largeIconUrl = json.optString("large_icon_url", null);
        return item;
    }
}
