package dao;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/** Base of the app's DAOs: the application context and the database's open helper. */
public abstract class BaseDao {
    public final Context context;
    public final SQLiteOpenHelper dbHelper;

    public BaseDao(Context context, SQLiteOpenHelper dbHelper) {
        this.context = context.getApplicationContext();
        this.dbHelper = dbHelper;
    }
}
