package filescan;

import java.util.List;

/** Ten files of a shared list, from index chunk * 10, still to be measured. */
public class ChunkTask {
    public final List files;
    public final int chunk;

    public ChunkTask(List files, int chunk) {
        this.files = files;
        this.chunk = chunk;
    }
}
