/*
 * Lazily created singleton helper for video_compress.db at version 1. Its only schema step creates
 * the video_compressed_record table, its migration step is empty, and it adds no initial data.
 */
package app.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

/** video_compress.db: the compressed-record table the video list reads. */
public final class VideoCompressDatabase extends DatabaseOpenHelper {
    public static volatile VideoCompressDatabase instance;

    /**
     * Double-checked locking on the volatile field builds at most one helper, and that helper
     * holds the application context rather than the caller's context.
     */
    public static VideoCompressDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCompressDatabase.class) {
                if (instance == null) {
                    instance = new VideoCompressDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public VideoCompressDatabase(Context context) {
        super(context, "video_compress.db", 1);
    }

    @Override
    public final void createTables() {
        addMigration(new MigrationAdapter() {
            @Override
            public void migrate(SQLiteDatabase db, int oldVersion) {
            }

            @Override
            public void createSchema(SQLiteDatabase db) {
                // IF NOT EXISTS lets this statement run again on a database that already has the
                // table. compressed_path is the only column that must be non-null.
                db.execSQL("CREATE TABLE IF NOT EXISTS video_compressed_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " compressed_path TEXT NOT NULL, compressed_size INTEGER, original_path TEXT,"
                        + " original_size INTEGER, record_timestamp INTEGER)");
            }
        });
    }

    @Override
    public final void initData() {
    }
}
