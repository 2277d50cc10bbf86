/*
 * Keeps md5 strings in one shared ConcurrentHashMap, reached through a lazily created,
 * double-checked singleton.
 */
package scancache;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/** Process-wide cache of file md5 sums, keyed by path, size and modification time. */
public final class ScanDataCache {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it without
     * locking.
     */
    private static volatile ScanDataCache instance;
    private final ConcurrentHashMap<String, String> md5s = new ConcurrentHashMap<>();

    public static ScanDataCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ScanDataCache.class) {
                if (instance == null) {
                    instance = new ScanDataCache();
                }
            }
        }
        return instance;
    }

    public String getMd5(File file) {
        return md5s.get(key(file));
    }

    public void putMd5(File file, String md5) {
        md5s.put(key(file), md5);
    }

    private static String key(File file) {
        // A changed size or modification time gives a new key, so an old sum is not returned for a
        // changed file. For example, /a/b.apk of 100 bytes modified at 5 gives "/a/b.apk:100:5".
        return file.getAbsolutePath() + ':' + file.length() + ':' + file.lastModified();
    }
}
