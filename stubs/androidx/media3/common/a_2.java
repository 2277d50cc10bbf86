// Stand-in for media3's AdPlaybackState (obfuscated a_2) as a Bundleable: its AdGroup's bundle keys and
// constructor, which the merged dispatcher case rebuilds from a Bundle.
package androidx.media3.common;

import android.net.Uri;

public class a_2 {
    /**
     * media3's AdGroup constructor checks that states and uris have the same length; this one
     * stores its arguments without any check.
     */
    public static final class a_3 implements d_2 {
        public static final String k = "0";
        public static final String l = "1";
        public static final String m = "2";
        public static final String n = "3";
        public static final String o = "4";
        public static final String p = "5";
        public static final String q = "6";
        public static final String r = "7";

        public final long timeUs;
        public final int count;
        public final int originalCount;
        public final int[] states;
        public final Uri[] uris;
        public final long[] durationsUs;
        public final long contentResumeOffsetUs;
        public final boolean isServerSideInserted;

        public a_3(long timeUs, int count, int originalCount, int[] states, Uri[] uris, long[] durationsUs, long contentResumeOffsetUs, boolean isServerSideInserted) {
            this.timeUs = timeUs;
            this.count = count;
            this.originalCount = originalCount;
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
            this.contentResumeOffsetUs = contentResumeOffsetUs;
            this.isServerSideInserted = isServerSideInserted;
        }
    }
}
