// Stand-in for media3's Cue as a Bundleable (media3 on the class path no longer bundles cues): its bundle keys and
// builder, which the merged dispatcher case fills from a Bundle.
package subtitle;

import android.graphics.Bitmap;
import android.text.Layout;

import androidx.media3.common.d_2;

public final class SubtitleCue implements d_2 {
    public static final SubtitleCue EMPTY = new Builder().build();
    public static final String KEY_TEXT = "0";
    public static final String KEY_TEXT_ALIGNMENT = "1";
    public static final String KEY_MULTI_ROW_ALIGNMENT = "2";
    public static final String KEY_BITMAP = "3";
    public static final String KEY_LINE = "4";
    public static final String KEY_LINE_TYPE = "5";
    public static final String KEY_LINE_ANCHOR = "6";
    public static final String KEY_POSITION = "7";
    public static final String KEY_POSITION_ANCHOR = "8";
    public static final String KEY_TEXT_SIZE_TYPE = "9";
    public static final String KEY_TEXT_SIZE = "a";
    public static final String KEY_SIZE = "b";
    public static final String KEY_BITMAP_HEIGHT = "c";
    public static final String KEY_WINDOW_COLOR = "d";
    public static final String KEY_WINDOW_COLOR_SET = "e";
    public static final String KEY_VERTICAL_TYPE = "f";
    public static final String KEY_SHEAR_DEGREES = "g";

    public final Builder values;

    private SubtitleCue(Builder values) {
        this.values = values;
    }

    public static final class Builder {
        public CharSequence text;
        public Bitmap bitmap;
        public Layout.Alignment textAlignment;
        public Layout.Alignment multiRowAlignment;
        public float line = -3.4028235E38f;
        public int lineType = Integer.MIN_VALUE;
        public int lineAnchor = Integer.MIN_VALUE;
        public float position = -3.4028235E38f;
        public int positionAnchor = Integer.MIN_VALUE;
        public int textSizeType = Integer.MIN_VALUE;
        public float textSize = -3.4028235E38f;
        public float size = -3.4028235E38f;
        public float bitmapHeight = -3.4028235E38f;
        public boolean windowColorSet;
        public int windowColor = 0xFF000000;
        public int verticalType = Integer.MIN_VALUE;
        public float shearDegrees;

        /**
         * Here build() accepts any builder, unlike media3, whose Cue requires exactly one of text
         * and bitmap to be set; so this stub's EMPTY has null text where media3's has an empty
         * string.
         */
        public SubtitleCue build() {
            return new SubtitleCue(this);
        }
    }
}
