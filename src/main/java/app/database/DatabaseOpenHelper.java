/*
 * Drives a list of Migration objects and SchemaCallback listeners through SQLiteOpenHelper's
 * lifecycle. On first creation every migration builds its schema, then each callback's onCreate
 * runs, then every migration's afterCreate; an upgrade follows the same three phases with migrate,
 * onUpgrade2 and afterUpgrade. Every open of a writable database turns on foreign-key enforcement
 * and logs whether it took effect. SQLiteOpenHelper runs onCreate and onUpgrade lazily on first
 * database access, so migrations must be added before that.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

import logging.Logger2;

/**
 * This is a class extends from {@link SQLiteOpenHelper},
 * it help to create the database and handel database versions.
 */
public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

    public static final Logger2 logger = new Logger2(Logger2.buildTag(""));

    /**
     * Plan changing of database schema, whenever we want to do any changing,
     * add one implementation of {@link Migration}.
     * The method of {@link Migration#createSchema(SQLiteDatabase)} will
     * be invoked when application create the database firstly.
     */
    public final LinkedList<Migration> migrations = new LinkedList<>();

    public final LinkedList<SchemaCallback> callbacks = new LinkedList<>();

    public abstract void initData();

    public abstract void createTables();

    /**
     * createTables and initData are called from this constructor, so a subclass's overrides run
     * before that subclass's own field initializers and constructor body.
     */
    public DatabaseOpenHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        createTables();
        initData();
    }

    /**
     * Only MigrationAdapter instances can be added here, so migrations registered this way always
     * have empty afterCreate and afterUpgrade hooks.
     */
    public final void addMigration(MigrationAdapter migration) {
        migrations.add(migration);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        logger.debug("DataHelper.OpenHelper onCreate database");

        for (Migration migration : migrations) {
            migration.createSchema(db);
        }

        for (SchemaCallback callback : callbacks) {
            callback.onCreate();
        }

        for (Migration migration : migrations) {
            migration.afterCreate();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.debug("SQLiteOpenHelper onUpgrade, " + oldVersion + " -> " + newVersion);

        // Each migration receives oldVersion but not newVersion and must pick its own steps from
        // it; an upgrade from 1 to 3 calls migrate(db, 1) on every migration in list order.
        for (Migration migration : migrations) {
            migration.migrate(db, oldVersion);
        }

        for (SchemaCallback callback : callbacks) {
            callback.onUpgrade2();
        }

        for (Migration migration : migrations) {
            migration.afterUpgrade();
        }
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite foreign-key enforcement is per connection, so it is set on every open; read-only
        // databases are skipped.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");

            // Print out if foreign key is available
            Cursor cursor = db.rawQuery("PRAGMA foreign_keys", null);
            if (cursor.moveToFirst()) {
                logger.debug("SQLite foreign key support (1 is on, 0 is off): " + cursor.getInt(0));
            } else {
                logger.debug("SQLite foreign key support NOT AVAILABLE");
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Listeners run between the schema phase and the after phase: onCreate on creation, onUpgrade2
     * on upgrade.
     */
    public interface SchemaCallback {
        void onUpgrade2();

        void onCreate();
    }

    public interface Migration {
        void migrate(SQLiteDatabase db, int oldVersion);

        void afterCreate();

        void afterUpgrade();

        void createSchema(SQLiteDatabase db);
    }

    /**
     * Supplies final no-op after-hooks, so subclasses write only createSchema and migrate.
     */
    public static abstract class MigrationAdapter implements Migration {
        @Override
        public final void afterCreate() {
        }

        @Override
        public final void afterUpgrade() {
        }
    }
}
