package securebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.browser.db.SecureBrowserDatabase;
import battery.clean.master.antivirus.ora.R;
import ora.lib.securebrowser.service.ClearWebBrowserHistoriesService;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

    private static int rows(Application app, String table) {
        try (Cursor c = SecureBrowserDatabase.getInstance(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void typedUrlLoadsBookmarkIsKeptAndLeavingClearsHistory() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WebBrowserActivity> controller = Robolectric.buildActivity(WebBrowserActivity.class).setup();
        WebBrowserActivity browser = controller.get();

        browser.urlView.performClick();
        ShadowActivity shadow = shadowOf(browser);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(WebBrowserEditUrlActivity.class.getName(), edit.intent.getComponent().getClassName());
        WebBrowserEditUrlActivity editor = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_url)).setText("localhost:8080/page");
        editor.findViewById(R.id.btn_go).performClick();
        shadow.receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("http://localhost:8080/page", shadowOf(browser.webView).getLastLoadedUrl());

        shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, browser.currentUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(app, "browser_history"));

        browser.bookmarkButton.performClick();
        assertTrue(browser.bookmarkButton.isSelected());
        assertEquals("http://localhost:8080/page", WebBrowserBookmarkPresenter.loadBookmarks(app).get(0).url);

        browser.onDialogConfirmed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
        controller.destroy();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ClearWebBrowserHistoriesService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ClearWebBrowserHistoriesService.class, service).create().startCommand(0, 1);
        assertEquals(0, rows(app, "browser_history"));
        assertEquals(1, rows(app, "web_url"));
    }
}
