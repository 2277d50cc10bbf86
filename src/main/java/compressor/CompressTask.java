package compressor;

import java.io.File;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/** Compresses one video when subscribed, emitting progress 0..100; disposing cancels the work. */
public final class CompressTask implements ObservableOnSubscribe<Integer> {
    public final VideoCompressor compressor;
    public final String inputPath;
    public final int level;
    public final String outputPath;

    public CompressTask(VideoCompressor compressor, String inputPath, int level, String outputPath) {
        this.compressor = compressor;
        this.inputPath = inputPath;
        this.level = level;
        this.outputPath = outputPath;
    }

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        compressor.cancelled = false;
        emitter.setCancellable(() -> compressor.cancelled = true);
        try {
            compressor.compress(inputPath, outputPath, level, emitter::onNext);
        } catch (Exception e) {
            if (emitter.tryOnError(e)) {
                return;
            }
        }
        if (emitter.isDisposed()) {
            // Cancelled: nobody takes the result or the error any more, so the partial output goes here.
            new File(outputPath).delete();
        } else {
            emitter.onComplete();
        }
    }
}
