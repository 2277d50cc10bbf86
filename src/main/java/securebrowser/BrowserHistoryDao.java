package securebrowser;

import android.content.Context;

import app.browser.db.SecureBrowserDatabase;
import dao.BaseDao;

/** The secure browser's history table browser_history. */
public final class BrowserHistoryDao extends BaseDao {

    public BrowserHistoryDao(Context context) {
        super(context, SecureBrowserDatabase.getInstance(context));
    }
}
