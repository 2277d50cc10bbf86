/*
 * Serializable record for one video in the compress list. It holds a fixed id, path string, size
 * and add date, plus a mutable duration, dimensions, orientation and the last compression record.
 * The nested diff callback lets a ListAdapter match rows by id and decide redraws with equals.
 */
package ora.lib.videocompress.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import app.video.model.CompressRecord;

import java.io.Serializable;
import java.util.Objects;

/* Stores information about a video file */
@Keep
public final class VideoInfo implements Serializable
{
    public final String id;
    public final String data;
    public final long size;
    public final long dateAdded;
    public long duration;

    public int width;
    public int height;
    /**
     * The constructor does not set this, so it stays 0 until it is assigned.
     */
    public int orientation;

    /**
     * Stays null until a compression record is attached; the video grid shows its compressed flag
     * only when this is non-null.
     */
    public CompressRecord lastCompressedRecord;

    public VideoInfo(String id, String data, long size, long dateAdded, long duration, int width, int height)
    {
        this.id = id;
        this.data = data;
        this.size = size;
        this.dateAdded = dateAdded;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public static final class VideoInfoDiffCallback extends DiffUtil.ItemCallback
    {
        @Override
        public final boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem)
        {
            return ((VideoInfo) oldItem).equals((VideoInfo) newItem);
        }

        @Override
        public final boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem)
        {
            // Objects.equals tolerates null ids, so two items that both have a null id count as
            // the same row.
            return Objects.equals(((VideoInfo) oldItem).id, ((VideoInfo) newItem).id);
        }
    }
}
