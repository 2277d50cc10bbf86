/*
 * Persists the latest push news item as one JSON string in a preference store and rebuilds it on
 * demand. saveLastNews writes five fields under a single key, or an empty string when given null;
 * loadLastNews reads that key, returns null for an empty value and otherwise parses it through
 * NewsItem.fromJson. A stored string that fails to parse is logged and then overwritten with an
 * empty one, so the next load returns null without parsing it again.
 */
package app.calvaria;

import android.content.Context;
import android.text.TextUtils;

import androidx.activity.r_2;
import androidx.annotation.Nullable;

import logging.Logger2;
import common.PrefStore;

import app.news.NewsItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * News cache class
 */
public final class CalvaRiaCache {

    public static final Logger2 LOG = Logger2.forClass(CalvaRiaCache.class);
    public static final PrefStore newsPrefs = new PrefStore("push_news");

    @Nullable
    public static NewsItem loadLastNews(Context context) {
        // The empty default means a never-written key and a cleared one both take the early null
        // return below.
        String jsonData = newsPrefs.getString(context, "last_push_news_data", "");
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            JSONObject newsObj = new JSONObject(jsonData);
            return NewsItem.fromJson(newsObj);
        } catch (JSONException e) {
            LOG.error(r_2.d("invalid news json data:", jsonData), e);
            // Clearing the bad value here stops every later load from failing on the same string.
            saveLastNews(context, null);
            return null;
        }
    }

    public static void saveLastNews(Context context, @Nullable NewsItem newsItem) {
        String newsJson;
        // A null item is stored as an empty string, which loadLastNews treats as no cached item.
        if (newsItem == null) {
            newsJson = "";
        } else {
            try {
                JSONObject newsObj = new JSONObject();
                newsObj.put("content_url", newsItem.contentUrl);
                newsObj.put("tracking_id", newsItem.trackingId);
                newsObj.put("news_title", newsItem.newsTitle);
                newsObj.put("news_body", newsItem.newsBody);
                newsObj.put("large_icon_url", newsItem.largeIconUrl);
                newsJson = newsObj.toString();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        newsPrefs.putString(context, "last_push_news_data", newsJson);
    }
}
