/*
 * Stores one favicon file per website URL, named by Formatter.hash of the URL, under
 * AppDirs.getFavIconDir(). Writing happens in stages. compressToTempFile encodes the bitmap as PNG
 * through an XorOutputStream into a "_temp" file, then renames it to the hashed name in the temp
 * directory. saveFavicon then renames that file into the final directory, and promoteTempFile runs
 * only this last move for a temp file already on disk. Each step returns early on null input, an
 * existing final file, or a directory that cannot be created.
 */
package browser.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import commonutil.Formatter;
import commonutil.ConfigStore;

import storage.AppDirs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import logging.Logger;
import logging.Logger2;

// 书签图标控制器
// 保存和获取书签 ico 图标
public final class FavIconController {
    public static final Logger logger = new Logger2("FavIconController");
    public static volatile FavIconController instance;


    public static FavIconController getInstance() {
        if (instance == null) {
            synchronized (FavIconController.class) {
                if (instance == null) {
                    instance = new FavIconController();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null for a null or empty URL or when hashing fails; the returned file need not exist
     * yet.
     */
    public static File getFaviconFile(String websiteUrl) {
        if (TextUtils.isEmpty(websiteUrl)) {
            return null;
        }
        File faviconDir = new File(AppDirs.getFavIconDir());
        try {
            String fileName = Formatter.hash(websiteUrl);
            return new File(faviconDir, fileName);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            logger.error(null, e);
            return null;
        }
    }

    /**
     * Uses the same naming as getFaviconFile but in the temp directory, so a URL maps to the same
     * file name in both places.
     */
    public static File getTempFaviconFile(String websiteUrl) {
        if (TextUtils.isEmpty(websiteUrl)) {
            return null;
        }
        File faviconDir = new File(AppDirs.getFavIconTempDir());
        try {
            String fileName = Formatter.hash(websiteUrl);
            return new File(faviconDir, fileName);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            logger.error(null, e);
            return null;
        }
    }

    public static void promoteTempFile(String websiteUrl) {
        if (websiteUrl == null) {
            return;
        }

        File favIconFile = FavIconController.getFaviconFile(websiteUrl);
        if (favIconFile == null) {
            return;
        }

        // An existing final file is kept, so once a favicon is in place a newer temp copy does not
        // replace it.
        if (favIconFile.exists()) {
            return;
        }

        File parentDir = favIconFile.getParentFile();
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            logger.error("Fail to create dir, path: " + parentDir.getAbsolutePath(), null);
            return;
        }

        File tmpFile = FavIconController.getTempFaviconFile(websiteUrl);
        if (tmpFile == null) {
            return;
        }

        // A missing temp file is not treated as an error; the method then does nothing.
        if (tmpFile.exists()) {
            if (!tmpFile.renameTo(favIconFile)) {
                logger.error("Fail to rename file, " + tmpFile.getAbsolutePath() + " -> " + favIconFile.getAbsolutePath(), null);
            }
        }
    }

    public static void saveFavicon(String websiteUrl, Bitmap favicon) {
        if (websiteUrl == null || favicon == null) {
            return;
        }

        // 文件路径校验
        File file = getFaviconFile(websiteUrl);
        if (file == null) {
            return;
        }

        if (file.exists()) {
            return;
        }

        // 父目录校验
        File parentDir = file.getParentFile();
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            logger.error("Fail to create dir, path: " + parentDir.getAbsolutePath(), null);
            return;
        }

        // 临时文件处理
        File targetFile = getTempFaviconFile(websiteUrl);
        if (targetFile == null) {
            return;
        }

        // The final rename runs only when compressToTempFile returns true; on false, whatever sits
        // at the temp path is left alone.
        if (FavIconController.compressToTempFile(websiteUrl, favicon)) {
            if (!targetFile.renameTo(file)) {
                logger.error("Fail to rename file, " + targetFile.getAbsolutePath() + " -> " + file.getAbsolutePath(), null);
            }
        }
    }

    public static boolean compressToTempFile(String websiteUrl, Bitmap favicon) {
        if (websiteUrl == null || favicon == null) {
            return false;
        }

        try {
            File file = getTempFaviconFile(websiteUrl);
            if (file == null) {
                return false;
            }

            // The bitmap goes into a sibling file with a "_temp" suffix first, so the
            // temp-directory name appears only after the stream has been closed and the file
            // renamed.
            File tempFile = new File(file.getAbsolutePath() + "_temp");
            // A leftover "_temp" file is deleted first; if that deletion fails, nothing is
            // written.
            if (tempFile.exists() && !tempFile.delete()) {
                logger.error("Fail to delete file, path: " + tempFile.getAbsolutePath(), null);
                return false;
            }

            // 父目录校验
            File parentDir = tempFile.getParentFile();
            if (!parentDir.exists() && !parentDir.mkdirs()) {
                logger.error("Fail to create dir, path: " + parentDir.getAbsolutePath(), null);
                return false;
            }

            // 图标以异或方式混淆后写入
            XorOutputStream out = null;
            try {
                out = new XorOutputStream(new FileOutputStream(tempFile));
                // Bytes are XORed with this key as they are written, so reading them back needs an
                // XorInputStream set to the same key.
                out.key = (byte) 154;
                // Android ignores the quality argument for PNG because the format is lossless.
                favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Runs even if compress throws, so the stream is closed before the rename.
                ConfigStore.closeQuietly(out);
            }

            if (tempFile.renameTo(file)) {
                return true;

            } else {
                logger.error("Fail to rename file, " + tempFile.getAbsolutePath() + " -> " + file.getAbsolutePath(), null);
                return false;
            }
        } catch (FileNotFoundException e) {
            logger.error(null, e);
        }
        return true;
    }
}
