/*
 * Holds static helpers: remapping levels 1 to 4, concatenating strings, filling a map with two
 * integer entries, anchoring a RelativeLayout rule to a hashed id, logging built messages, and
 * parsing error correction level names.
 */
package androidx.activity;

import android.net.Uri;
import android.widget.RelativeLayout;

import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class r_2 {
    /**
     * Maps 1 to 1, 2 to 0, 3 to 3 and 4 to 2; any other level throws a NullPointerException
     * through throw null.
     */
    public static int a(int level) {
        if (level == 1) {
            return 1;
        }
        if (level == 2) {
            return 0;
        }
        if (level == 3) {
            return 3;
        }
        if (level == 4) {
            return 2;
        }
        throw null;
    }

    public static String b(String prefix, int first, String separator, int second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String c(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String d(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    /**
     * Returns a new list wrapped by Collections.synchronizedList, so each single call locks on the
     * wrapper, but iterating still needs manual synchronization on it.
     */
    public static List e() {
        return Collections.synchronizedList(new ArrayList());
    }

    public static void f(int firstValue, HashMap hashMap, String firstKey, int secondValue, String secondKey) {
        hashMap.put(firstKey, Integer.valueOf(firstValue));
        // Both values are boxed to Integer; if the two keys are equal, the second put overwrites
        // the first.
        hashMap.put(secondKey, secondValue);
    }

    public static void g(String str, int beginIndex, RelativeLayout.LayoutParams layoutParams, int verb) {
        // The anchor id is the hashCode of str from beginIndex onward, so the rule only matches a
        // view whose id equals that hash; a beginIndex past the string's length throws.
        layoutParams.addRule(verb, str.substring(beginIndex).hashCode());
    }

    public static void h(StringBuilder sb, String message, GoogleAdManagerMediationAdapter googleAdManagerMediationAdapter) {
        sb.append(message);
        googleAdManagerMediationAdapter.log(sb.toString());
    }

    public static void i(HashMap hashMap, String firstKey, Integer firstValue, int secondValue, String secondKey) {
        hashMap.put(firstKey, firstValue);
        hashMap.put(secondKey, Integer.valueOf(secondValue));
    }

    // Maps an error correction level name (L, M, Q, H) to its ordinal, starting at 1.
    public static int j(String name) {
        // Names are matched case-sensitively, so a lowercase l is rejected; any unknown name
        // throws IllegalArgumentException, and null throws NullPointerException.
        if (name != null) {
            if (name.equals("L")) {
                return 1;
            }
            if (name.equals("M")) {
                return 2;
            }
            if (name.equals("Q")) {
                return 3;
            }
            if (name.equals("H")) {
                return 4;
            }
            throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.".concat(name));
        }
        throw new NullPointerException("Name is null");
    }
}
