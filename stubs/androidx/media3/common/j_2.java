// Stand-in for media3's MediaItem (obfuscated j_2) as a Bundleable: its SubtitleConfiguration's bundle keys and
// builder, which the merged dispatcher case rebuilds from a Bundle.
package androidx.media3.common;

import android.net.Uri;

public class j_2 {
    public static final class i_2 implements d_2 {
        public static final String j = "0";
        public static final String k = "1";
        public static final String l = "2";
        public static final String m = "3";
        public static final String n = "4";
        public static final String o = "5";
        public static final String p = "6";

        public final Uri uri;
        public final String mimeType;
        public final String language;
        public final int selectionFlags;
        public final int roleFlags;
        public final String label;
        public final String id;

        public i_2(a_2 builder) {
            uri = builder.a;
            mimeType = builder.b;
            language = builder.c;
            selectionFlags = builder.d;
            roleFlags = builder.e;
            label = builder.f;
            id = builder.g;
        }

        /**
         * media3's SubtitleConfiguration.Builder takes the uri in its constructor and has setters;
         * this one has bare fields that start as null or zero.
         */
        public static final class a_2 {
            public Uri a;
            public String b;
            public String c;
            public int d;
            public int e;
            public String f;
            public String g;
        }
    }
}
