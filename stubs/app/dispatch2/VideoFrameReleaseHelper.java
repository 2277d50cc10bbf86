// Stand-in for media3's VideoFrameReleaseHelper (an internal of androidx.media3.exoplayer.video): the fields and
// listener the merged dispatcher case uses.
package app.dispatch2;

import android.view.Display;

public final class VideoFrameReleaseHelper {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;

    public static final class DisplayHelper {
        public interface Listener {
            void updateRefreshRate(Display display);
        }
    }
}
