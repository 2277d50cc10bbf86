/*
 * Copies files with checks before and after the transfer, and offers helpers to delete, measure
 * and compare files and to query free space. copyFile drives the flow: it validates source and
 * destination, asks getSpaceInfo for usable space, and transfers over file channels. It then syncs
 * and verifies the copy through compareContent and compareBytesAt, deleting the target through
 * deleteFile when the transfer fails or the contents differ. The class keeps no shared state
 * beyond its logger.
 */
package app.util2;

import android.annotation.SuppressLint;

import commonutil.AppContext;
import commonutil.ConfigStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashSet;

import logging.CrashReporter;
import logging.Logger2;

public final class FileUtil {

    public static final Logger2 LOG = new Logger2("FileUtils");

    static {
        // Characters not allowed in file names; the sorted array is not kept.
        Arrays.sort(new int[]{34, 60, 62, 124, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 58, 42, 63, 92, 47});
        // Image, video, audio and document extensions; the sets are not kept.
        new HashSet<>(Arrays.asList(new String[]{"jpg", "jpeg", "png", "bmp", "gif", "raw", "webp"}));
        new HashSet<>(Arrays.asList(new String[]{"rm", "rmvb", "wmv", "mkv", "flv", "avi", "3g2", "3gp", "3gpp", "asx",
                "m4v", "mov", "mp4", "srt", "swf", "vob", "asf", "mpg", "m3u8"}));
        new HashSet<>(Arrays.asList(new String[]{"ogg", "mp3", "wav", "wma", "gsm", "au", "amr"}));
        new HashSet<>(Arrays.asList(new String[]{"txt", "doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx"}));
    }

    /**
     * Free and total bytes of a volume; both stay 0 when getSpaceInfo is given a path that does
     * not exist.
     */
    public static final class SpaceInfo {

        public long usableBytes;
        public long totalBytes;
    }

    /**
     * Copies srcFile to a targetFile that must not exist yet, throwing IOException
     * (FileNotFoundException for a missing source) when any check, the transfer or the
     * verification fails; the last two cases remove the partial target first.
     */
    public static void copyFile(File srcFile, File targetFile) throws IOException {
        String event = "==> Copy : " + srcFile.toString() + " -> " + targetFile.toString();
        LOG.info("event: " + event);
        if (!srcFile.exists()) {
            throw new FileNotFoundException(srcFile.getAbsolutePath() + " doesn't exist");
        }
        if (srcFile.isDirectory()) {
            throw new IOException("Source '" + srcFile + "' exists but is a directory");
        }
        // Comparing canonical paths catches one file reached through two different paths, which
        // would otherwise be truncated when the output stream opens.
        if(srcFile.getCanonicalPath().equals(targetFile.getCanonicalPath())) {
            throw new IOException("Source '" + srcFile + "' and destination '" + targetFile + "' are the same");
        }
        File parentFile = targetFile.getParentFile();
        if(parentFile != null && !parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                throw new IOException("Destination '" + targetFile + "' directory cannot be created");
            }
        }
        // A target with no parent path is rejected here, since the space check below is given the
        // parent path.
        if (parentFile == null) {
            throw new IOException("Failed to ensure the parent directory of the file:" + targetFile);
        }
        // Example: a 5 MB source with 3 MB usable on the target's volume fails here before any
        // byte is written; a 0-byte source passes even when usable space reads 0.
        SpaceInfo spaceInfo = getSpaceInfo(targetFile.getParent());
        if (spaceInfo.usableBytes < srcFile.length()) {
            throw new IOException("No enough space for " + targetFile.getParent() + ", its available size is: " + AppContext.formatSize(spaceInfo.usableBytes));
        }
        // The target must be new, so an existing file is never overwritten.
        if(targetFile.exists()) {
            if(targetFile.isDirectory()) {
                throw new IOException("Destination '" + targetFile + "' exists and is a directory.");
            } else {
                throw new IOException("Destination '" + targetFile + "' exists.");
            }
        }
        // Rechecks that the parent is a directory, creating it if needed, so a parent that exists
        // as a plain file is rejected rather than written into.
        if(parentFile == null || (!parentFile.exists() || !parentFile.isDirectory()) && !ensureDirectory(parentFile)) {
            throw new IOException("Failed to ensure the parent directory of the file:" + targetFile);
        }
        LOG.debug("Copy, " + srcFile.getAbsolutePath() + " -> " + targetFile.getAbsolutePath());
        if(targetFile.exists()) {
            throw new IOException("Destination '" + targetFile + "' exists.");
        }
        boolean needFlush = false;
        boolean hasByteCountZeroIssue = false;
        // The 256 KiB buffer is used only by the positioned read and write path beyond
        // Integer.MAX_VALUE.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 256);
        FileInputStream input = null;
        FileOutputStream output = null;
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            input = new FileInputStream(srcFile);
            output = new FileOutputStream(targetFile);
            inputChannel = input.getChannel();
            outputChannel = output.getChannel();
            long size = inputChannel.size();
            // Up to Integer.MAX_VALUE, data moves through transferFrom in chunks of at most 4096
            // bytes; a 10,000-byte file goes as 4096 + 4096 + 1808.
            long TRANSFER_MAX = 1024 * 4;
            try {
                for(long pos = 0; pos < size; ) {
                    long transferred;
                    long remain = size - pos;
                    long count = (remain > TRANSFER_MAX ? TRANSFER_MAX : remain);
                    // Past Integer.MAX_VALUE the loop reads into the buffer and writes at the same
                    // offset, forcing the output to storage once on entry and after every write.
                    if(pos > Integer.MAX_VALUE) {
                        if(!needFlush) {
                            outputChannel.force(true);
                            needFlush = true;
                        }
                        inputChannel.read(buffer, pos);
                        ((Buffer) buffer).flip();
                        transferred = outputChannel.write(buffer, pos);
                        outputChannel.force(true);
                        buffer.compact();
                    }else {
                        transferred = outputChannel.transferFrom(inputChannel, pos, count);
                    }
                    // A zero or negative count is logged the first time, and the flag triggers one
                    // more log after the copy; pos still advances by the returned value.
                    if(transferred <= 0) {
                        if(!hasByteCountZeroIssue) {
                            LOG.error("hasByteCountZeroIssue", null);
                        }
                        hasByteCountZeroIssue = true;
                    }
                    pos += transferred;
                }
            } catch (ClosedByInterruptException e) {
                LOG.debug("Cancel copy by interrupt");
                if (targetFile.exists()) {
                    deleteFile(targetFile);
                }
                throw e;
            } catch (IllegalArgumentException e) {
                if (targetFile.exists()) {
                    deleteFile(targetFile);
                }
                throw new IOException(e);
            }
            // Flush and fd sync push the data to the device before the file is reread for
            // verification.
            output.flush();
            output.getFD().sync();
        } catch (final Exception e) {
            if (targetFile.exists()) {
                deleteFile(targetFile);
            }
            throw e;
        } finally {
            ConfigStore.closeQuietly(outputChannel);
            ConfigStore.closeQuietly(output);
            ConfigStore.closeQuietly(inputChannel);
            ConfigStore.closeQuietly(input);
        }
        if (hasByteCountZeroIssue) {
            LOG.error("hasByteCountZeroIssue", null);
        }

        // Rough content check of the copy: quick check first, then full bytes for small files or samples for larger ones.
        LOG.debug("contentEqualsRoughly, file 1: " + srcFile + ", file2:" + targetFile);
        boolean contentEqual = false;
        // compareContent gives 1 for the same file (counted as equal) and 0 for differing lengths
        // (not equal); only -1 goes on to the byte checks.
        int compareResult = compareContent(srcFile, targetFile);
        if (compareResult >= 0) {
            contentEqual = compareResult != 0;
        } else if (srcFile.length() != targetFile.length()) {
            LOG.debug("length not equal, file1:" + srcFile.length() + ", file2:" + targetFile.length());
        } else if (srcFile.length() < 50) {
            int smallResult = compareContent(srcFile, targetFile);
            if (smallResult >= 0) {
                contentEqual = smallResult != 0;
            } else {
                FileInputStream srcInput = null;
                FileInputStream targetInput = null;
                try {
                    srcInput = new FileInputStream(srcFile);
                    targetInput = new FileInputStream(targetFile);
                    InputStream bufferedSrc = new BufferedInputStream(srcInput);
                    InputStream bufferedTarget = new BufferedInputStream(targetInput);
                    int read = bufferedSrc.read();
                    while (true) {
                        if (read == -1) {
                            contentEqual = bufferedTarget.read() == -1;
                            break;
                        }
                        if (read != bufferedTarget.read()) {
                            break;
                        }
                        read = bufferedSrc.read();
                    }
                } finally {
                    ConfigStore.closeQuietly(srcInput);
                    ConfigStore.closeQuietly(targetInput);
                }
            }
        } else {
            // Larger files sample three 10-byte windows, at the start, the end and the middle; for
            // a 100-byte file these sit at offsets 0, 90 and 45.
            contentEqual = compareBytesAt(srcFile, targetFile, 0L)
                    && compareBytesAt(srcFile, targetFile, srcFile.length() - 10L)
                    && compareBytesAt(srcFile, targetFile, srcFile.length() / 2L - 5L);
        }
        if (contentEqual) {
            return;
        }
        // A mismatch removes the target, so no unverified copy is left behind.
        deleteFile(targetFile);
        throw new IOException("targetFile is not content equal with srcFile");
    }

    /**
     * True if dir is already a directory or mkdirs created it along with any missing parents;
     * false otherwise.
     */
    public static boolean ensureDirectory(final File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * A missing file counts as deleted, so repeated calls return true.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        return file.delete();
    }

    /**
     * Deletes a file or a directory tree depth first, stopping at the first entry that can't be
     * deleted and returning false with the remaining entries left in place; a missing path returns
     * true.
     */
    public static boolean deleteRecursively(File file) {
        LOG.debug("==> deleteRecursively: " + file);
        if(!file.exists()) {
            return true;
        } else {
            File target;
            boolean deleted;
            if(file.isDirectory()) {
                target = file;
                File[] children = file.listFiles();
                // listFiles gives null when the directory can't be listed; it is then treated as
                // empty, and the final delete decides the result.
                if(children != null) {
                    int count = children.length;

                    for(int index = 0; index < count; ++index) {
                        File child = children[index];
                        if(child.isFile()) {
                            deleted = child.delete();
                            if(!deleted) {
                                LOG.error("Fail to delete file, path: " + child.getAbsolutePath(), null);
                                return false;
                            }
                        } else if(!deleteRecursively(child)) {
                            return false;
                        }
                    }
                }
            } else {
                target = file;
            }
            // Runs after the children are gone, since a non-empty directory can't be deleted.
            deleted = target.delete();
            if(!deleted) {
                LOG.error("Fail to delete file, path: " + target.getAbsolutePath(), null);
            }
            return deleted;
        }
    }

    /**
     * Quick check of two files by existence, type, length and canonical path.
     * @return 1 if both are the same file, 0 if the lengths differ, -1 if the contents still need comparing
     */
    public static int compareContent(File file1, File file2) throws IOException {

        // Missing files throw FileNotFoundException and directories throw IOException, so a result
        // comes back only for two existing non-directory files.
        if (!file1.exists()) {
            throw new FileNotFoundException(file1 + " is not found");
        }

        if (!file2.exists()) {
            throw new FileNotFoundException(file2 + " is not found");
        }

        if (file1.isDirectory() || file2.isDirectory()) {
            throw new IOException("Can't compare directories, only files");
        }
        if (file1.length() != file2.length()) {
            LOG.debug("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return 0;
        }
        // Reached only with equal lengths; two distinct 100-byte files get -1 here and still need
        // a byte comparison.
        if (file1.getCanonicalFile().equals(file2.getCanonicalFile())) {
            return 1;
        }
        return -1;
    }

    /**
     * Compares 10 bytes of both files at the given offset.
     * @return true: 相同  false: 不同
     */
    public static boolean compareBytesAt(final File file1, final File file2, final long offset) throws IOException {
        // The window is fixed at 10 bytes; an offset whose window would run past either file's end
        // returns false without reading.
        final int length = 10;
        if (offset + length > file1.length()) {
            LOG.error("offset + length is large than the length of file1:" + file1.getAbsolutePath()
                    + ", offset: " + offset + ", length: " + length + ", file1 length: " + file1.length(), null);
            return false;
        }
        // A second file too short for the window is also sent to CrashReporter, unlike the same
        // case for file1.
        if (offset + length > file2.length()) {
            String msg = "offset + length is large than the length of file2:" + file2.getAbsolutePath()
                    + ", offset: " + offset + ", length: " + length + ", file2 length: " + file2.length();
            LOG.error(msg, null);
            CrashReporter.getInstance().report(new IllegalArgumentException(msg));
            return false;
        }

        RandomAccessFile raf1 = null;
        RandomAccessFile raf2 = null;
        try {
            raf1 = new RandomAccessFile(file1, "r");
            raf2 = new RandomAccessFile(file2, "r");
            byte[] array1 = new byte[length];
            byte[] array2 = new byte[length];
            // Seeking is skipped for offset 0, where both files already start.
            if (offset > 0) {
                raf1.seek(offset);
                raf2.seek(offset);
            }
            // Each array is filled by one read call; the length checks above place the whole
            // window inside both files.
            raf1.read(array1);
            raf2.read(array2);

            for (int i = 0; i < length; ++i) {
                if (array1[i] != array2[i]) {
                    return false;
                }
            }

            return true;
        } finally {
            // Closes both files even when the comparison returns early.
            if (raf1 != null) {
                raf1.close();
            }
            if (raf2 != null) {
                raf2.close();
            }
        }
    }

    /**
     * Returns a file's length, or for a directory the recursive sum over its tree; null gives 0,
     * and a directory that can't be listed adds 0. Example: a 100-byte file plus a subdirectory
     * holding 50 bytes gives 150.
     */
    public static long getSize(File file) {
        if (file == null) {
            return 0L;
        }
        long size = 0L;
        if(file.isDirectory()) {
            File[] children = file.listFiles();
            if(children != null) {
                int count = children.length;

                for(int index = 0; index < count; ++index) {
                    File path = children[index];
                    size += (path.isDirectory() ? getSize(path) : path.length());
                }
            }
        } else {
            size = file.length();
        }
        return size;
    }

    /**
     * Reads usable and total space of the volume holding path; a path that does not exist returns
     * both fields as 0, which copyFile treats as no space.
     */
    @SuppressLint("NewApi")
    public static SpaceInfo getSpaceInfo(String path) {
        SpaceInfo spaceInfo = new SpaceInfo();
        if (!new File(path).exists()) {
            return spaceInfo;
        }

        File file = new File(path);
        spaceInfo.usableBytes = file.getUsableSpace();
        spaceInfo.totalBytes = file.getTotalSpace();

        return spaceInfo;
    }

}
