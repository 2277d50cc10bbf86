// Stand-in for media3's Rating (obfuscated p_2): its bundle key for the rating type.
package androidx.media3.common;

public class p_2 {
    public static final String b = "0";
}
