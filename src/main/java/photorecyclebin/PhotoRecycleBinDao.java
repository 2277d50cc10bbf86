/*
 * Keeps recycled similar photos. moveToRecycleBin renames a file into the bin folder under a
 * random uuid, then records its original path and time in photo_recycle_bin. getRecycledPhotos
 * reads the rows newest first. restore renames the file back, then drops its row.
 * deletePermanently and deleteExpiredPhotos remove both the file and the row. In each operation
 * the file step comes before the row step, so a failed rename leaves the database untouched. Every
 * DAO shares the one Database instance built on the application context.
 */
package photorecyclebin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.database.DatabaseOpenHelper;
import app.main.RecycleBinDirs;

import dao.BaseDao;

import ora.lib.similarphoto.model.RecycledPhoto;

/**
 * The similar photo recycle bin: photos moved under a uuid into the bin folder, one
 * photo_recycle_bin row each; restore puts them back, delete and the purge remove them for good.
 */
public final class PhotoRecycleBinDao extends BaseDao {
    static final String TABLE = "photo_recycle_bin";
    /** How long a photo stays in the bin. */
    public static final long KEEP_TIME = 30L * 86400000L;

    public static final class Schema extends DatabaseOpenHelper.MigrationAdapter {
        @Override
        public void createSchema(SQLiteDatabase db) {
            // uuid is UNIQUE, so a second row with the same stored name fails to insert.
            // deleted_time holds epoch milliseconds, compared against KEEP_TIME.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "source_path TEXT NOT NULL, uuid TEXT NOT NULL UNIQUE, deleted_time INTEGER NOT NULL)");
        }

        @Override
        public void migrate(SQLiteDatabase db, int version) {
        }
    }

    public static final class Database extends DatabaseOpenHelper {
        private static Database instance;

        private Database(Context context) {
            super(context, "photo_recycle_bin.db", 1);
        }

        public static synchronized Database getInstance(Context context) {
            if (instance == null) {
                // The application context is kept, so the singleton never holds on to an activity.
                instance = new Database(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void initData() {
        }

        @Override
        public void createTables() {
            addMigration(new Schema());
        }
    }

    public PhotoRecycleBinDao(Context context) {
        super(context.getApplicationContext(), Database.getInstance(context));
    }

    public final boolean moveToRecycleBin(File photo) {
        // A random uuid as the stored name keeps photos with the same file name from different
        // folders from overwriting each other in the bin.
        String uuid = UUID.randomUUID().toString();
        File stored = new File(RecycleBinDirs.getSimilarPhotoRecycleBin(context), uuid);
        // If the rename fails, nothing is recorded and false is returned.
        if (!photo.renameTo(stored)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("source_path", photo.getAbsolutePath());
        values.put("uuid", uuid);
        values.put("deleted_time", System.currentTimeMillis());
        // insert returns -1 on failure. In that case the file is renamed back, so it is not left
        // in the bin without a row to restore it from.
        if (dbHelper.getWritableDatabase().insert(TABLE, null, values) < 0) {
            stored.renameTo(photo);
            return false;
        }
        return true;
    }

    public final List<RecycledPhoto> getRecycledPhotos() {
        ArrayList<RecycledPhoto> photos = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, "deleted_time DESC")) {
            while (cursor.moveToNext()) {
                photos.add(new RecycledPhoto(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("source_path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("deleted_time"))));
            }
        }
        return photos;
    }

    public final boolean restore(RecycledPhoto photo) {
        File target = new File(photo.sourcePath);
        File parent = target.getParentFile();
        // Recreates the original folder if it was removed in the meantime. This fails only when
        // the folder is missing and cannot be made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // The row is deleted only after the file is back. If the rename fails, the row stays and
        // the photo is still listed in the bin.
        return new File(RecycleBinDirs.getSimilarPhotoRecycleBin(context), photo.uuid).renameTo(target) && deleteRow(photo);
    }

    public final boolean deletePermanently(RecycledPhoto photo) {
        File stored = new File(RecycleBinDirs.getSimilarPhotoRecycleBin(context), photo.uuid);
        // A stored file that is already gone counts as deleted, so its orphaned row can still be
        // cleared.
        return (!stored.exists() || stored.delete()) && deleteRow(photo);
    }

    public final int deleteExpiredPhotos() {
        long now = System.currentTimeMillis();
        int count = 0;
        for (RecycledPhoto photo : getRecycledPhotos()) {
            // Only photos strictly older than KEEP_TIME go: one deleted exactly 2,592,000,000 ms
            // ago stays until the next run. The count includes only photos whose file and row were
            // both removed.
            if (now - photo.deletedTime > KEEP_TIME && deletePermanently(photo)) {
                count++;
            }
        }
        return count;
    }

    private boolean deleteRow(RecycledPhoto photo) {
        // True only if a row with that _id existed and was removed.
        return dbHelper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(photo.id)}) > 0;
    }
}
