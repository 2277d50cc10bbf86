/*
 * Posts the latest news item as a standard notification with an optional picture, then clears it
 * from CalvaRiaCache so it is not shown again. The item comes from the constructor or, when
 * absent, from CalvaRiaCache.loadLastNews. It is kept in newsInput, so shouldRemind and
 * buildNotificationInfo work on the same item. There is no interval: posting depends only on the
 * remote-config flag and on an item being available.
 */
package app.reminder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import analytics.Analytics;
import remoteconfig.AntivirusConfig;
import app.glide.GlideRequestBuilder;
import app.glide.GlideRequests;
import logging.Logger2;
import app.news.NewsItem;
import app.notification.NotificationInfo;
import app.calvaria.CalvaRiaCache;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public final class NewsReminder extends BaseReminder {

    public static final Logger2 LOG = Logger2.createLogger(NewsReminder.class);

    /**
     * Filled lazily from the cache by shouldRemind or buildNotificationInfo when the constructor
     * did not supply it.
     */
    public NewsItem newsInput;
    /**
     * Carried into the tap Bundle and the analytics event as is_delayed.
     */
    public final boolean delayed;

    @Override
    public final boolean shouldRemind() {
        boolean result = false;

        if (!isEnabled()) {
            return false;
        }

        // Loading here caches the item in the field, so the later build step does not read the
        // cache again.
        if (newsInput == null) {
            newsInput = CalvaRiaCache.loadLastNews(context);
        }

        if (newsInput != null) {
            result = true;
        }

        return result;
    }

    @Override
    public final boolean postNotification(){
        boolean result = super.postNotification();
        if(result){
            // Saving null clears the cached item only after a successful post, so a failed post
            // leaves it for the next attempt.
            CalvaRiaCache.saveLastNews(context, null);
        }
        return result;
    }

    @Override
    public final int getNotificationId() {
        return 230531;
    }

    /**
     * Without an item, delayed defaults to true and the item is read from the cache.
     */
    public NewsReminder(Context context) {
        super(context, true);
        this.delayed = true;
    }

    public NewsReminder(Context context, NewsItem input, boolean delayed) {
        super(context,  true);
        this.newsInput = input;
        this.delayed = delayed;
    }

    @Override
    public final String getContentType() {
        return "News";
    }

    @Override
    public final NotificationInfo buildNotificationInfo() {
        NewsItem newsInput = this.newsInput;
        if (newsInput == null) {
            newsInput = CalvaRiaCache.loadLastNews(context);
        }
        this.newsInput = newsInput;

        if (this.newsInput == null) {
            LOG.warn("==> getNotificationRemindInput: please use method[shouldRemind] to check should show this remind ", null);
            return null;
        }

        NotificationInfo input = new NotificationInfo(this.newsInput.newsTitle, this.newsInput.newsBody);
        // customLayout false sends BaseReminder down the standard branch, where a large icon
        // becomes a BigPictureStyle picture.
        input.customLayout = false;
        // small notification icon
        input.smallIconResId = 2131230722;
        input.feature = "news";

        Bundle bundle = new Bundle();
        bundle.putString("news://news_title", this.newsInput.newsTitle);
        bundle.putString("news://contnet_url", this.newsInput.contentUrl);
        bundle.putString("news://tracking_id", this.newsInput.trackingId);
        bundle.putBoolean("news://is_delayed", delayed);
        input.params = bundle;

        if (this.newsInput.largeIconUrl != null) {
            try {
                // Loads the large icon synchronously
                GlideRequestBuilder<Bitmap> request = (GlideRequestBuilder) GlideRequests.with(context).asBitmap()
                        .load(this.newsInput.largeIconUrl);
                com.bumptech.glide.RequestBuilder<Bitmap> timedRequest = (GlideRequestBuilder) request.timeout(5000);
                com.bumptech.glide.request.FutureTarget<Bitmap> target = timedRequest.submit();
                // Blocks the calling thread until the bitmap arrives or the 5,000 ms timeout fails
                // the request with an ExecutionException; the error is logged and the notification
                // goes out without a picture.
                Bitmap bitmap = target.get();
                if (bitmap != null) {
                    input.largeIcon = bitmap;
                }
            } catch (ExecutionException | InterruptedException e) {
                LOG.error("==> getNotificationRemindInput ", e);
            }
        }

        return input;
    }

    @Override
    public final void reportNotificationShown() {
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("content_type", "News");
        // Unlike the base event, this one also records whether the post was delayed.
        params.put("is_delayed", delayed);
        analytics.sendEvent("notification_reminder", params);
    }

    @Override
    public final boolean isEnabled() {
        final String group = "notify";
        final String key = "IsNewsNotificationEnabled";
        return AntivirusConfig.getInstance().getBoolean(group, key, false);
    }
}
