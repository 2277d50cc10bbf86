/*
 * A data access object over whichever DatabaseOpenHelper the caller supplies, adding nothing to
 * BaseDao.
 */
package app.antivirus.db;

import android.content.Context;

import dao.BaseDao;

import app.database.DatabaseOpenHelper;

public final class AntivirusDataStore extends BaseDao {

    public AntivirusDataStore(Context context, DatabaseOpenHelper databaseOpenHelper) {
        super(context, databaseOpenHelper);
    }
}
