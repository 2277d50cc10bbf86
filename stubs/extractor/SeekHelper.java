// Stand-in for a media3 extractor seek-position helper (internal): maps a time to a sample index.
package extractor;

public final class SeekHelper {
    public interface PositionMapper {
        long clampPosition(long timeUs);
    }
}
