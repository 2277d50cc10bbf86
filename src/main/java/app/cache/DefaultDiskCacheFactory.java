/*
 * Holds the application context and a fixed disk cache directory name, and serves them to the LRU
 * disk cache factory as its directory source.
 */
package app.cache;

import android.content.Context;

public final class DefaultDiskCacheFactory implements LruDiskCacheFactory.DirectoryGetter {
    public final String directoryName;
    public final Context context;

    public DefaultDiskCacheFactory(Context context) {
        this.context = context;
        this.directoryName = "image_manager_disk_cache";
    }
}
