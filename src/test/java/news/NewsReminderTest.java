/*
 * Follows a news reminder from the posted notification to the reader screen. A news item is saved
 * with CalvaRiaCache so NewsReminder has something to post. The notification's saved intent then
 * opens LandingActivity, which must start NewsActivity. The reader is built from that intent and
 * its WebView is checked through ShadowWebView: the pushed URL loads, the back and forward menu
 * items call goBack and goForward, and a pull to refresh calls reload.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calvaria.CalvaRiaCache;
import app.news.NewsItem;
import app.reminder.NewsReminder;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.news.ui.activity.NewsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The news reminder's notification opens the reader on the pushed URL; back, forward and refresh drive its WebView. */
@RunWith(RobolectricTestRunner.class)
public class NewsReminderTest {

    @Test
    public void reminderOpensTheReaderWhichNavigates() {
        Application app = RuntimeEnvironment.getApplication();
        // The "is_agreement_agreed" flag in the "main" preferences is committed before any
        // activity is built.
        app.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        NewsItem item = new NewsItem();
        item.contentUrl = "http://localhost/news/1";
        item.trackingId = "t1";
        item.newsTitle = "Local news";
        CalvaRiaCache.saveLastNews(app, item);

        assertTrue(new NewsReminder(app).postNotification());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the fixed id that NewsReminder posts with.
        Notification notification = shadowOf(nm).getNotification(230531);
        // The intent stored in the notification's PendingIntent is the one a tap would deliver, so
        // it is used to build LandingActivity directly.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, tap).setup().get();
        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());

        NewsActivity reader = Robolectric.buildActivity(NewsActivity.class, started).setup().get();
        ShadowWebView web = shadowOf(reader.webView);
        assertEquals("http://localhost/news/1", web.getLastLoadedUrl());
        // ShadowWebView keeps no real history, so two entries are pushed; going back then leaves
        // /news/1 as the original URL.
        web.pushEntryToHistory("http://localhost/news/1");
        web.pushEntryToHistory("http://localhost/news/2");
        reader.backButton.onMenuItemClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("http://localhost/news/1", reader.webView.getOriginalUrl());
        reader.forwardButton.onMenuItemClick();
        assertEquals(1, web.getGoForwardInvocations());
        // The swipe refresh listener is kept in the private field mListener, so it is read by
        // reflection and called in place of a pull gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(reader.swipeRefreshLayout, "mListener");
        pull.onRefresh();
        assertEquals(1, web.getReloadInvocations());
    }
}
