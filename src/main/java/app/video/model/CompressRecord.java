/*
 * Immutable, serializable value holding one compress record; its five fields map one to one onto
 * the columns that CompressRecordDao writes.
 */
package app.video.model;

import java.io.Serializable;

/** One row of video_compressed_record: a compressed file and the original it came from. */
public final class CompressRecord implements Serializable {
    public final String compressedPath;
    /**
     * Sizes are longs, matching the INTEGER columns compressed_size and original_size.
     */
    public final long compressedSize;
    public final String originalPath;
    public final long originalSize;
    public final long timestamp;

    public CompressRecord(String compressedPath, long compressedSize, String originalPath, long originalSize, long timestamp) {
        this.compressedPath = compressedPath;
        this.compressedSize = compressedSize;
        this.originalPath = originalPath;
        this.originalSize = originalSize;
        this.timestamp = timestamp;
    }
}
