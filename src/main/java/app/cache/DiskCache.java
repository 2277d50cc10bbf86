/*
 * Declares a disk cache keyed by Charsets. It can look up a stored file, which may be null, write
 * an entry through an EntryWriter, or clear everything.
 */
package app.cache;

import androidx.annotation.Nullable;

import java.io.File;

import app.keys.Charsets;

import app.engine.EntryWriter;

public interface DiskCache {

    interface Factory {
    }

    @Nullable
    File getFile(Charsets charsets);

    void put(Charsets charsets, EntryWriter writer);

    void clear();
}
