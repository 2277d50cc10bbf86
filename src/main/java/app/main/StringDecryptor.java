/*
 * Turns a Base64 string into text by XORing each decoded byte with the key byte at its position
 * modulo the key length, the constant 0x12 and the low bits of its index, then reading the result
 * as UTF-8. Empty input or a null context yields null.
 */
package app.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import logging.Logger2;

import java.io.UnsupportedEncodingException;

public final class StringDecryptor {
    public static final Logger2 logger = Logger2.forClass(StringDecryptor.class);
    public static final byte[] key;

    static {
        key = new byte[]{};
    }

    public static String decrypt(Context context, String base64String) {
        if (TextUtils.isEmpty(base64String)) {
            return null;
        }
        // The flags let decoding accept input without padding or line breaks.
        byte[] array = Base64.decode(base64String, Base64.NO_PADDING | Base64.NO_WRAP);
        if (context == null) {
            return null;
        }
        if (array == null) {
            return null;
        }
        byte[] out = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            out[i] = (byte) (array[i] ^ key[i % key.length] ^ 0x12 ^ i);
        }
        String result = null;
        try {
            result = new String(out, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error(null, e);
        }
        return result;
    }
}
