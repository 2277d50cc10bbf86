/*
 * Hashes the UTF-8 bytes of the text with SHA-256 and returns 64 upper-case hex characters.
 */
package security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Upper-case hex SHA-256 of a text. */
public final class HashUtils {
    private HashUtils() {
    }

    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02X pads each byte to two digits and formats it as unsigned, so byte -1 becomes
                // FF.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
