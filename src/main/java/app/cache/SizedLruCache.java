/*
 * A memory cache of resources whose capacity is measured by each resource's reported size. When a
 * listener is set, evicted resources are handed to the engine's recycler.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.Resource;
import app.engine.ResourceEngine;
import app.util.BoundedCache;

public final class SizedLruCache extends BoundedCache implements MemoryCache {
    public MemoryCache.RemovalListener listener;

    public SizedLruCache(long maxSize) {
        super(maxSize);
    }

    @Override // app.util.BoundedCache
    public final int sizeOf(@Nullable Object obj) {
        Resource resource = (Resource) obj;
        // A null value counts as size 1, so it still uses capacity.
        if (resource == null) {
            return 1;
        }
        return resource.getSize();
    }

    @Override // app.util.BoundedCache
    public final void onItemEvicted(@NonNull Object key, @Nullable Object value) {
        Resource resource = (Resource) value;
        MemoryCache.RemovalListener removalListener = this.listener;
        // The listener is cast to ResourceEngine to reach its recycler, so any listener set here
        // must be one.
        if (removalListener != null && resource != null) {
            ((ResourceEngine) removalListener).recycler.recycle(resource, true);
        }
    }
}
