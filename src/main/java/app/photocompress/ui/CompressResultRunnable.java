/*
 * Runnable with the same shape as CompressProgressRunnable: the count and the before and after
 * sizes are captured in final fields and passed to PhotoCompressingActivity.showResult whenever
 * the runnable is executed.
 */
package app.photocompress.ui;

import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;

/** Shows the compress result page once the compressing screen has been visible long enough. */
public final class CompressResultRunnable implements Runnable {
    public final PhotoCompressingActivity activity;
    public final int compressedCount;
    public final long sizeBefore;
    public final long sizeAfter;

    public CompressResultRunnable(PhotoCompressingActivity activity, int compressedCount, long sizeBefore, long sizeAfter) {
        this.activity = activity;
        this.compressedCount = compressedCount;
        this.sizeBefore = sizeBefore;
        this.sizeAfter = sizeAfter;
    }

    @Override
    public void run() {
        activity.showResult(compressedCount, sizeBefore, sizeAfter);
    }
}
