/*
 * Finds sets of byte-identical files under a folder. find first calls collect to bucket every
 * non-empty file by its length. Only buckets holding two or more files are hashed with md5, and
 * files with equal digests are gathered into a DuplicateFileGroup through an insertion-ordered
 * map. Groups of two or more files are kept, with their files sorted by lastModified from newest
 * to oldest. The listener gets running totals as each group is accepted, and a file whose hash
 * fails is skipped without stopping the scan.
 */
package duplicatefiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bigfilescontroller.BigFilesController;
import duplicatemodel.DuplicateFileGroup;
import logging.Logger2;
import ora.lib.bigfiles.model.FileInfo;

/** Finds identical files under a folder: files of the same size are hashed, equal MD5s form a group. */
public class DuplicateFileFinder {
    public static final Logger2 LOG = Logger2.forClass(DuplicateFileFinder.class);

    public interface Listener {
        void onProgress(int count, long size);
    }

    /**
     * The order of the returned groups follows HashMap iteration over sizes, so it is unspecified.
     * count and size are cumulative, so every onProgress call reports totals so far, not the
     * numbers for one group.
     */
    public List<DuplicateFileGroup> find(File root, Listener listener) {
        Map<Long, List<File>> bySize = new HashMap<>();
        collect(root, bySize);
        List<DuplicateFileGroup> groups = new ArrayList<>();
        int count = 0;
        long size = 0L;
        for (Map.Entry<Long, List<File>> sameSize : bySize.entrySet()) {
            // A file whose length no other file shares cannot have a duplicate, so it is never
            // read or hashed.
            if (sameSize.getValue().size() < 2) {
                continue;
            }
            Map<String, DuplicateFileGroup> byMd5 = new LinkedHashMap<>();
            for (File file : sameSize.getValue()) {
                String md5 = md5(file);
                // A null digest means the file could not be read or hashed; the file is left out
                // of every group.
                if (md5 == null) {
                    continue;
                }
                DuplicateFileGroup group = byMd5.get(md5);
                if (group == null) {
                    group = new DuplicateFileGroup(md5);
                    byMd5.put(md5, group);
                }
                group.files.add(new FileInfo(file, BigFilesController.getMimeType(file)));
            }
            for (DuplicateFileGroup group : byMd5.values()) {
                if (group.files.size() > 1) {
                    // reversed() turns the ascending comparison into descending, so the most
                    // recently modified copy comes first.
                    group.files.sort(Comparator.comparingLong((FileInfo f) -> f.lastModified).reversed());
                    groups.add(group);
                    count += group.files.size();
                    // Every file in the group has the bucket's length, so three copies of 1,000
                    // bytes add 3,000 to size.
                    size += sameSize.getKey() * group.files.size();
                    if (listener != null) {
                        listener.onProgress(count, size);
                    }
                }
            }
        }
        return groups;
    }

    /**
     * Recursion fills bySize in place. listFiles returns null for an unreadable folder, which is
     * then skipped. Zero-length files are never added, so empty files are never reported as
     * duplicates.
     */
    private static void collect(File dir, Map<Long, List<File>> bySize) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, bySize);
            } else if (child.length() > 0) {
                bySize.computeIfAbsent(child.length(), k -> new ArrayList<>()).add(child);
            }
        }
    }

    /**
     * Streams the file through MD5 in 8 KB blocks and returns the digest as 32 lowercase hex
     * characters, or null after logging when opening, reading or creating the digest fails.
     */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so the
            // loop ends only at the end of the file.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x prints a negative byte as its unsigned value, so (byte) -1 becomes "ff",
                // and the zero padding keeps "0a" two characters long.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            LOG.error("Fail to hash " + file, e);
            return null;
        }
    }
}
