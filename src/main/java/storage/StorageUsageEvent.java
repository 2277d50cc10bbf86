package storage;

/**
 * Posted on EventBus when the storage use may have changed.
 */
public final class StorageUsageEvent {
    public final SpaceUsage usage;

    public StorageUsageEvent(SpaceUsage usage) {
        this.usage = usage;
    }
}
