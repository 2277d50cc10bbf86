/*
 * Four Robolectric tests for the secure browser. The first goes from the URL bar through
 * WebBrowserEditUrlActivity to a loaded page, records history, and bookmarks it. It then checks
 * that destroying the browser starts ClearWebBrowserHistoriesService, which empties
 * browser_history but leaves the single web_url row. The others cover the popup menu's dark mode
 * and SSL prompt, the favicon stored XOR-scrambled and then shown on its bookmark, and the
 * coordinator behaviors that put a web view below a toolbar. The tests that count or store rows
 * reset the database singleton first.
 */
package securebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.browser.db.SecureBrowserDatabase;
import com.welvelix.common.ui.view.nestedwebview.NestedToolbarLayoutBehavior;
import com.welvelix.common.ui.view.nestedwebview.NestedWebViewLayoutBehavior;
import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import browser.data.FavIconController;
import browser.data.XorInputStream;
import ora.lib.securebrowser.service.ClearWebBrowserHistoriesService;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst then getInt(0) gives the count, 0 for
     * an empty table. The table name is concatenated into the SQL, so only the fixed names below
     * are passed. try-with-resources closes the cursor.
     */
    private static int rows(Application app, String table) {
        try (Cursor c = SecureBrowserDatabase.getInstance(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void typedUrlLoadsBookmarkIsKeptAndLeavingClearsHistory() {
        // The database helper is a singleton: built on an earlier test's application it would hold that test's rows.
        ReflectionHelpers.setStaticField(SecureBrowserDatabase.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WebBrowserActivity> controller = Robolectric.buildActivity(WebBrowserActivity.class).setup();
        WebBrowserActivity browser = controller.get();

        // Clicking the URL view starts the editor for a result; the captured intent is reused to
        // build the editor, so it gets the same extras.
        browser.urlView.performClick();
        ShadowActivity shadow = shadowOf(browser);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(WebBrowserEditUrlActivity.class.getName(), edit.intent.getComponent().getClassName());
        WebBrowserEditUrlActivity editor = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_url)).setText("localhost:8080/page");
        editor.findViewById(R.id.btn_go).performClick();
        // The editor's result code and intent are delivered back to the browser by hand through
        // receiveResult.
        shadow.receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("http://localhost:8080/page", shadowOf(browser.webView).getLastLoadedUrl());

        // The shadow WebView loads nothing itself, so onPageFinished is fired by hand with the
        // current URL; after idling, exactly one history row exists.
        shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, browser.currentUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(app, "browser_history"));

        // Bookmarking marks the button selected and stores the current URL as the first bookmark.
        browser.bookmarkButton.performClick();
        assertTrue(browser.bookmarkButton.isSelected());
        assertEquals("http://localhost:8080/page", WebBrowserBookmarkPresenter.loadBookmarks(app).get(0).url);

        browser.onDialogConfirmed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
        // Drops services started earlier, so the next started service is the one started by
        // destroy.
        shadowOf(app).clearStartedServices();
        controller.destroy();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ClearWebBrowserHistoriesService.class.getName(), service.getComponent().getClassName());
        // Runs the service with flags 0 and start id 1.
        Robolectric.buildService(ClearWebBrowserHistoriesService.class, service).create().startCommand(0, 1);
        assertEquals(0, rows(app, "browser_history"));
        // Clearing histories removes the browser_history rows but leaves the one web_url row in
        // place.
        assertEquals(1, rows(app, "web_url"));
    }

    @Test
    public void menuTurnsOnDarkModeAndTheSslPromptProceedsOnYes() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing the "secure_browser" feature starts an activity; its intent is reused to build
        // the browser.
        FeatureRouter.routeFeature(home, "secure_browser", null);
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        browser.findViewById(R.id.ib_more).performClick();
        // Menu item id 2 is the dark mode toggle: afterwards it is checked and the settings report
        // FORCE_DARK_ON.
        browser.popupMenu.getMenu().performIdentifierAction(2, 0);
        assertTrue(browser.popupMenu.getMenu().findItem(2).isChecked());
        assertEquals(WebSettings.FORCE_DARK_ON, browser.webView.getSettings().getForceDark());

        boolean[] proceeded = {false};
        // The only override records whether proceed() was called, so pressing Yes can be checked
        // through the array.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        shadowOf(browser.webView).getWebViewClient().onReceivedSslError(browser.webView, handler, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work posted by the dialog click runs before proceeded[0] is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proceeded[0]);
    }

    @Test
    public void receivedFaviconIsStoredScrambledAndShownOnTheBookmark() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SecureBrowserDatabase.class, "instance", null);
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(app, WebBrowserActivity.class).putExtra("url", "http://localhost/icon")).setup().get();
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(browser.webView).getWebChromeClient().onReceivedIcon(browser.webView, icon);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] stored = Files.readAllBytes(FavIconController.getFaviconFile("http://localhost/icon").toPath());
        assertEquals(png.size(), stored.length);
        // Lengths match and the first byte equals the PNG's first byte XOR 154, so the file is the
        // PNG scrambled byte for byte with nothing added.
        assertEquals((byte) (png.toByteArray()[0] ^ 154), stored[0]);
        try (XorInputStream in = new XorInputStream(FavIconController.getFaviconFile("http://localhost/icon").getAbsolutePath())) {
            // With the key set to 154, read() returns the unscrambled byte as an int from 0 to
            // 255, hence the & 0xFF on the expected value.
            in.key = (byte) 154;
            assertEquals(png.toByteArray()[0] & 0xFF, in.read());
        }

        // Bookmarks the icon page, then opens the bookmark list; the row's icon view must hold a
        // BitmapDrawable.
        browser.bookmarkButton.performClick();
        WebBrowserBookmarkActivity bookmarks = Robolectric.buildActivity(WebBrowserBookmarkActivity.class).setup().get();
        RecyclerView list = bookmarks.findViewById(R.id.rv_bookmarks);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        ImageView iconView = list.getChildAt(0).findViewById(R.id.iv_fav_icon);
        assertTrue(iconView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void webViewUnderANestedToolbarStartsBelowIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        // The toolbar is 100 px tall, and the web view, with its own behavior, is expected to
        // start at top 100, right below it.
        CoordinatorLayout.LayoutParams toolbarParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        toolbarParams.setBehavior(new NestedToolbarLayoutBehavior(activity, null));
        parent.addView(new View(activity), toolbarParams);
        WebView webView = new WebView(activity);
        CoordinatorLayout.LayoutParams webParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webParams.setBehavior(new NestedWebViewLayoutBehavior(activity, null));
        parent.addView(webView, webParams);
        activity.setContentView(parent);
        // Advancing the looper 100 ms lets the posted layout passes run before getTop() is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(100, webView.getTop());
    }
}
