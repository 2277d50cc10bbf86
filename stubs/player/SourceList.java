// Stand-in for media3's MediaSourceList (an ExoPlayer internal): a holder whose source the merged dispatcher case
// releases.
package player;

public final class SourceList {
    public static class Holder {
        public Source source;
    }

    public interface Source {
        void release();
    }
}
