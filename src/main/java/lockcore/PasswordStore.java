/*
 * Turns a pattern or PIN into a lowercase hex SHA-256 string and stores it through LockSettings
 * with the matching lock type (1 pattern, 2 PIN). The same hash checks an entered PIN against a
 * stored one.
 */
package lockcore;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lockconfig.LockSettings;

/** Hashes the pattern or PIN (SHA-256, hex) and sets the lock type it belongs to. */
public final class PasswordStore {
    public static final String KEY_PATTERN_HASH = "pattern_code_hash";

    private PasswordStore() {
    }

    public static String hash(String code) {
        try {
            // Hashing the UTF-8 bytes makes the same code give the same hash on every device. A
            // null code throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x writes each signed byte as two lowercase hex digits, so -1 becomes "ff".
                // The 32-byte digest gives 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this unchecked wrap should not be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    public static void savePattern(Context context, String pattern) {
        LockSettings settings = LockSettings.getInstance(context);
        settings.setPattern(pattern);
        settings.setLockType(1);
    }

    public static void savePin(Context context, String pin) {
        LockSettings settings = LockSettings.getInstance(context);
        settings.setPin(pin);
        settings.setLockType(2);
    }

    public static boolean matchesPinHash(String pin, String pinHash) {
        // A null on either side returns false instead of throwing. Otherwise the entered PIN is
        // hashed and compared as a string with the stored hash.
        return pin != null && pinHash != null && pinHash.equals(hash(pin));
    }
}
