package storage;

/**
 * Used and free bytes of a volume of the given total size.
 */
public final class SpaceUsage {
    public final long total;
    public final long free;

    public SpaceUsage(long used, long total) {
        this.total = total;
        this.free = total - used;
    }
}
