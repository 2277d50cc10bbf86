/*
 * Ties the browser page to its history and bookmark state. Each loaded page is added to history,
 * and the view's bookmark indicator is set from a lookup by url. toggleBookmark flips that state
 * and then shows the state read back afterwards, not the one it meant to set.
 */
package ora.lib.securebrowser.ui.presenter;

import android.content.Context;

import app.browser.db.SecureBrowserDatabase;
import browser.data.BookmarkStore;
import mvp.BasePresenter;
import securebrowser.BrowserHistoryDao;
import view.BaseView;

/** Records the pages the browser loads and adds or removes the current page's bookmark. */
public class WebBrowserPresenter extends BasePresenter<WebBrowserPresenter.View> {

    public interface View extends BaseView {
        Context getContext();

        void showBookmarked(boolean bookmarked);
    }

    public void onPageLoaded(String url, String title) {
        Context context = view.getContext();
        new BrowserHistoryDao(context).add(url, title);
        view.showBookmarked(isBookmarked(context, url));
    }

    public void toggleBookmark(String url, String title) {
        Context context = view.getContext();
        if (isBookmarked(context, url)) {
            // Deletes by url, so every row with this url is removed, not only one.
            SecureBrowserDatabase.getInstance(context).getWritableDatabase().delete("web_url", "url = ?", new String[]{url});
        } else {
            WebBrowserBookmarkPresenter.save(context, -1L, title, url);
        }
        // Reads the state again instead of assuming the toggle worked.
        view.showBookmarked(isBookmarked(context, url));
    }

    private static boolean isBookmarked(Context context, String url) {
        // A null url counts as not bookmarked and is never looked up.
        return url != null && BookmarkStore.getInstance(context).webUrlDao.findByUrl(url) != null;
    }
}
