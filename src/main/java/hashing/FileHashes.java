/*
 * Computes a file's MD5 digest by streaming its bytes through MessageDigest and encodes the result
 * as text.
 */
package hashing;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ui.ByteEncoder;

/** md5 of a file's content, lower-case hex. */
public final class FileHashes {
    private FileHashes() {
    }

    public static String md5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // Try-with-resources closes the stream even when a read throws; that IOException then
        // reaches the caller.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[65536];
            int n;
            // Reads 64 KiB at a time until read reports the end, so a large file is never held
            // whole in memory.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        }
        return ByteEncoder.encode(digest.digest());
    }
}
