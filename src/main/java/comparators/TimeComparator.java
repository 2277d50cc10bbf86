package comparators;

import java.util.Comparator;

import ora.lib.videocompress.model.VideoInfo;

/** Merged comparator (code); case 1: newest video first by date added. */
public final class TimeComparator implements Comparator<VideoInfo> {
    public final int code;

    public TimeComparator(int code) {
        this.code = code;
    }

    @Override
    public int compare(VideoInfo a, VideoInfo b) {
        return Long.compare(b.dateAdded, a.dateAdded);
    }
}
