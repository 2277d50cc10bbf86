/*
 * Finds media store files whose path matches a folder and an extension, and reports each one that
 * still exists on disk to a scan task, reading the store in pages of up to 500 rows.
 * scanObsoleteApks drives the paging: it calls queryObsoleteApks with a start id, takes that
 * page's last id as the next start id, and repeats while a page reports more rows and the task is
 * not cancelled. Each page query uses the Bundle query-argument API on Android 11 and later, and a
 * limit appended to the sort order before that. scanFiles separately asks the system media scanner
 * to index the given paths.
 */
package app.main;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.t0_2;

import logging.Logger2;
import compat.NotificationChannelFactory;
import files.FileItem;
import paging.QueryPage;
import scan.ScanTask;

import java.io.File;

public final class MediaFileScanner {
    public static final Logger2 logger = Logger2.forClass(MediaFileScanner.class);

    public static final Uri filesUri = MediaStore.Files.getContentUri("external");

    /**
     * Queries one page of files under the folder with the extension whose id is above startId,
     * and hands every existing file to the task.
     */
    public static QueryPage queryObsoleteApks(Context context, String folderPath, String extension,
                                              Uri baseUri, int startId, ScanTask liveChecker) {
        // Page size; any non-empty page sets hasMore, so only an empty page or an error ends the
        // paging, and a final partial page still costs one more query.
        final int MAX_ROWS = 500;
        String nameColumn = "";
        String sortColon = "";
        String[] projection = new String[]{
                nameColumn,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.SIZE,
        };
        // Rows must have a positive size, an id above startId and a path matching the LIKE
        // pattern; both values are passed as bound arguments rather than pasted into the SQL.
        String selection = MediaStore.Images.ImageColumns.SIZE + " > 0 AND " + MediaStore.Images.ImageColumns._ID + " > ? AND " + MediaStore.Images.ImageColumns.DATA + " Like ? ";
        String[] selectionArgs = new String[]{
                String.valueOf(startId),
                t0_2.d(folderPath, "%", extension)};
        // hasMore stays false unless a row is read, so a null or empty cursor ends the caller's
        // loop.
        QueryPage result = new QueryPage(1);
        Cursor c = null;
        // Android 11 and later take the limit, sort and selection through query-argument Bundle
        // keys.
        if (VERSION.SDK_INT >= VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SORT_COLUMNS, sortColon);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, MAX_ROWS);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            try {
                c = NotificationChannelFactory.query(context.getContentResolver(), baseUri, projection, queryArgs);
                if (c != null && c.moveToFirst()) {
                    result.hasMore = true;
                    int nameIndex = c.getColumnIndex(nameColumn);
                    int pathIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    int sizeIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
                    do {
                        // lastId is updated for every row read, even when its file is skipped, so
                        // the next page starts after it.
                        result.lastId = c.getInt(nameIndex);
                        String path = c.getString(pathIndex);
                        // Rows whose file is gone from disk are not reported, and cancellation is
                        // checked after each row, so a cancelled task stops partway through a
                        // page.
                        if (new File(path).exists()) {
                            long size = c.getLong(sizeIndex);
                            liveChecker.onFound(new FileItem(path, size));
                        }
                    } while (c.moveToNext() && !liveChecker.isCancelled());
                }
            } catch (Exception e) {
                // Any failure ends the paging by clearing hasMore; rows already reported stay
                // reported, and the cursor is still closed in finally.
                result.hasMore = false;
                logger.error("Find obsolete apk failed", e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } else {
            try {
                // Before Android 11 the limit rides on the sort order string, giving "_id LIMIT
                // 500", which also keeps rows in id order for paging.
                c = context.getContentResolver().query(baseUri, projection, selection, selectionArgs,
                        MediaStore.Images.ImageColumns._ID + " LIMIT " + MAX_ROWS);
                if (c != null && c.moveToFirst()) {
                    result.hasMore = true;
                    int nameIndex = c.getColumnIndex(nameColumn);
                    int pathIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    int sizeIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
                    do {
                        result.lastId = c.getInt(nameIndex);
                        String path = c.getString(pathIndex);
                        if (new File(path).exists()) {
                            long size = c.getLong(sizeIndex);
                            liveChecker.onFound(new FileItem(path, size));
                        }
                    } while (c.moveToNext() && !liveChecker.isCancelled());
                }
            } catch (Exception e) {
                result.hasMore = false;
                logger.error("Find obsolete apk failed", e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return result;
    }

    public static void scanObsoleteApks(Context context, @Nullable String folderPath, @NonNull String extension,
                                        ScanTask liveChecker) {
        Context appContext = context.getApplicationContext();
        int startId = 0;
        QueryPage result = queryObsoleteApks(appContext, folderPath, extension, filesUri, startId, liveChecker);
        // Cancellation is checked before each later page as well as inside a page, but the first
        // query always runs.
        while (result.hasMore) {
            if (liveChecker.isCancelled()) {
                break;
            }
            // The last id of one page becomes the exclusive lower bound of the next through the
            // "_id > ?" selection.
            startId = result.lastId;
            result = queryObsoleteApks(context, folderPath, extension, filesUri, startId, liveChecker);
        }
    }

    public static void scanFiles(Context context, String... filePaths) {
        // Null MIME types leave the type to the scanner; the listener only logs each completed
        // path.
        MediaScannerConnection.scanFile(context, filePaths, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                androidx.recyclerview.widget.f_2.e("Scan completed: ", path, logger);
            }
        });
    }
}
