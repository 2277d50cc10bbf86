package app.model;

/**
 * Two longs, e.g. received and sent bytes per second.
 */
public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
