/*
 * Resolves, and creates when absent, recycle bin folders for similar photos, screenshots and
 * WhatsApp files under a hidden .recycle_bin folder in the app's external files directory. Each
 * getter builds the path, creates it along with its parent folders if it is absent, and returns it
 * even when creation failed, logging the failure. getRecycleBinFile resolves a relative path
 * inside the WhatsApp bin.
 */
package app.main;

import android.content.Context;

import logging.Logger2;

import java.io.File;

/**
 * Track all recycle bin dir names.
 */
public final class RecycleBinDirs {
    public static final Logger2 logger = Logger2.forClass(RecycleBinDirs.class);

    public static final String similarPhotoDirName = ".recycle_bin" + File.separator + "similar_photo";
    public static final String whatsappDirName = ".recycle_bin" + File.separator + "whatsapp_files";
    public static final String screenshotsDirName = ".recycle_bin" + File.separator + "screenshots";

    public static File getSimilarPhotoRecycleBin(Context context) {
        // getExternalFilesDir can return null when shared storage is unavailable, and the File
        // constructor then treats the name as a relative path.
        File dir = new File(context.getExternalFilesDir(null), similarPhotoDirName);
        if (!dir.exists()) {
            boolean success = dir.mkdirs();
            // A failed mkdirs is only logged; callers get the File either way and must not assume
            // the folder exists.
            if (!success) {
                logger.error("Create photo recycle bin dir failed, path: " + dir.getAbsolutePath(), null);
            }
        }
        return dir;
    }

    public static File getScreenshotRecycleBin(Context context) {
        File dir = new File(context.getExternalFilesDir(null), screenshotsDirName);
        if (!dir.exists()) {
            boolean success = dir.mkdirs();
            if (!success) {
                logger.error("Create photo recycle bin dir failed, path: " + dir.getAbsolutePath(), null);
            }
        }
        return dir;
    }

    public static File getWhatsAppRecycleBin(Context context) {
        File dir = new File(context.getExternalFilesDir(null), whatsappDirName);
        if (!dir.exists()) {
            boolean success = dir.mkdirs();
            if (!success) {
                logger.error("Create photo recycle bin dir failed, path: " + dir.getAbsolutePath(), null);
            }
        }
        return dir;
    }

    public static File getRecycleBinFile(Context context, String subPath) {
        File parent = getWhatsAppRecycleBin(context);
        return new File(parent, subPath);
    }
}
