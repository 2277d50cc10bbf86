/*
 * Binds the LRU disk cache factory to the default directory source.
 */
package app.cache;

public final class DiskLruCacheImpl extends LruDiskCacheFactory {
    public DiskLruCacheImpl(DefaultDiskCacheFactory defaultDiskCacheFactory) {
        super(defaultDiskCacheFactory);
    }
}
