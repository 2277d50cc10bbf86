package compresstasks;

import compressui.PhotoCompressingView;

/** Reports the end of a compress run to the screen. */
public final class CompressResultTask implements Runnable {
    public final PhotoCompressingView view;
    public final int compressedCount;
    public final int total;
    public final long sizeBefore;
    public final long sizeAfter;

    public CompressResultTask(PhotoCompressingView view, int compressedCount, int total, long sizeBefore, long sizeAfter) {
        this.view = view;
        this.compressedCount = compressedCount;
        this.total = total;
        this.sizeBefore = sizeBefore;
        this.sizeAfter = sizeAfter;
    }

    @Override
    public void run() {
        view.onCompressFinished(sizeBefore, compressedCount, total, sizeAfter);
    }
}
