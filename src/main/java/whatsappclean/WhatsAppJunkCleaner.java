/*
 * Moves files in and out of a recycle bin. Each binned file is a uuid-named file under
 * RecycleBinDirs plus one RecycledFileDao row. moveToRecycleBin moves the file and then inserts
 * the row, undoing the move if the insert fails. restore and deletePermanently act on the file
 * first and drop the row only after that succeeds. deleteExpiredFiles applies deletePermanently to
 * rows older than KEEP_TIME, and every move goes through move.
 */
package whatsappclean;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import app.main.RecycleBinDirs;

import logging.Logger2;

import ora.lib.whatsappcleaner.model.FileInfo;
import ora.lib.whatsappcleaner.model.RecycledFile;

import recyclebin.RecycleBinDatabase;
import recyclebin.RecycledFileDao;

/**
 * Moves WhatsApp files into the file recycle bin (a uuid-named copy plus a file_recycle_bin row),
 * restores them to their place or deletes them for good.
 */
public final class WhatsAppJunkCleaner {
    public static final Logger2 LOG = Logger2.create(WhatsAppJunkCleaner.class);
    /** How long a file stays in the bin before the purge job deletes it. */
    public static final long KEEP_TIME = 30L * 86400000L;

    public final Context context;
    public final RecycledFileDao dao;

    public WhatsAppJunkCleaner(Context context) {
        this.context = context.getApplicationContext();
        this.dao = new RecycledFileDao(this.context, RecycleBinDatabase.getInstance(this.context));
    }

    public final boolean moveToRecycleBin(FileInfo fileInfo) {
        // A fresh random uuid names the bin file, so two files with the same name don't collide in
        // the bin.
        String uuid = UUID.randomUUID().toString();
        File source = fileInfo.file;
        if (source == null || !move(source, RecycleBinDirs.getRecycleBinFile(context, uuid))) {
            return false;
        }
        // The absolute source path is stored so restore can put the file back where it was, and
        // the current time starts the keep period.
        RecycledFile recycledFile = new RecycledFile(0, source.getAbsolutePath(), uuid, System.currentTimeMillis(), fileInfo.type);
        if (dao.insertRecycledFile(recycledFile) < 0) {
            // A negative insert result means no row was written, so the file is moved back rather
            // than left in the bin with no row.
            move(RecycleBinDirs.getRecycleBinFile(context, uuid), source);
            return false;
        }
        return true;
    }

    public final boolean restore(RecycledFile recycledFile) {
        File target = new File(recycledFile.sourcePath);
        File parent = target.getParentFile();
        // Recreates missing parent folders of the original path; if that fails, nothing is moved.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        if (!move(RecycleBinDirs.getRecycleBinFile(context, recycledFile.uuid), target)) {
            return false;
        }
        return dao.deleteRecycledFile(recycledFile.recordId);
    }

    public final boolean deletePermanently(RecycledFile recycledFile) {
        File file = RecycleBinDirs.getRecycleBinFile(context, recycledFile.uuid);
        // A bin file that is already gone still lets the row be deleted.
        if (file.exists() && !file.delete()) {
            return false;
        }
        return dao.deleteRecycledFile(recycledFile.recordId);
    }

    /** Deletes every file kept longer than KEEP_TIME; returns how many went. */
    public final int deleteExpiredFiles() {
        long now = System.currentTimeMillis();
        int count = 0;
        for (RecycledFile recycledFile : dao.getRecycledFiles()) {
            // Example: a file binned 31 days ago gives now - deletedTime = 31 × 86400000 ms, which
            // is above KEEP_TIME's 30 days, so it is purged. count rises only when
            // deletePermanently returns true.
            if (now - recycledFile.deletedTime > KEEP_TIME && deletePermanently(recycledFile)) {
                count++;
            }
        }
        return count;
    }

    private static boolean move(File from, File to) {
        // If renameTo fails, Files.move with REPLACE_EXISTING is tried, which overwrites any file
        // at the target.
        if (from.renameTo(to)) {
            return true;
        }
        try {
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LOG.error("Move failed: " + from, e);
            return false;
        }
    }
}
