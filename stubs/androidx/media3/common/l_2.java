// Stand-in for media3's PercentageRating as a Bundleable (obfuscated l_2): its bundle key and constructors.
package androidx.media3.common;

public class l_2 extends p_2 implements d_2 {
    public static final String f = "1";
    public final float percent;

    public l_2() {
        percent = -1.0f;
    }

    public l_2(float percent) {
        this.percent = percent;
    }
}
