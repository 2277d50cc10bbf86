package compression;

/** The outcome of compressing one video, shown on the compressing screen; selected marks it for the result list. */
public class VideoCompressOptions {
    public boolean success;
    public long compressedSize;
    public int width;
    public int height;
    public String errorMessage;
    public boolean selected;
    public ora.lib.videocompress.model.VideoInfo videoInfo;
    public String outputPath;
}
