/*
 * Inserts compress records into the video_compressed_record table through the shared
 * video_compress.db helper, one row per call.
 */
package app.video;

import android.content.ContentValues;
import android.content.Context;

import app.video.model.CompressRecord;
import dao.BaseDao;

/** Writes video_compressed_record rows. */
public final class CompressRecordDao extends BaseDao {
    public CompressRecordDao(Context context) {
        super(context, VideoCompressDatabase.getInstance(context));
    }

    public final void insert(CompressRecord record) {
        ContentValues values = new ContentValues();
        values.put("compressed_path", record.compressedPath);
        values.put("compressed_size", record.compressedSize);
        values.put("original_path", record.originalPath);
        values.put("original_size", record.originalSize);
        values.put("record_timestamp", record.timestamp);
        // Each call adds a new row with an _id from AUTOINCREMENT, so inserting the same record
        // twice stores it twice.
        dbHelper.getWritableDatabase().insert("video_compressed_record", null, values);
    }
}
