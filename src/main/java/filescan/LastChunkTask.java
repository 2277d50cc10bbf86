package filescan;

import java.util.List;

/** The last, shorter chunk of a shared file list: from chunk * 10 up to size. */
public class LastChunkTask extends ChunkTask {
    public final int size;

    public LastChunkTask(List files, int chunk, int size) {
        super(files, chunk);
        this.size = size;
    }
}
