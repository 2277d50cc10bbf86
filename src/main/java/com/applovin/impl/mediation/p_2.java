package com.applovin.impl.mediation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import compressor.VideoCompressor;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

/**
 * App code placed in an SDK package: merged loader task (target, item, counter, executor, code). Case 2: reads a
 * preview video's rotation; the last task to finish stops the executor and shows the first video.
 */
public final class p_2 implements Runnable {
    public final Object target;
    public final Object item;
    public final AtomicInteger counter;
    public final ExecutorService executor;
    public final int code;

    public p_2(Object target, Object item, AtomicInteger counter, ExecutorService executor, int code) {
        this.target = target;
        this.item = item;
        this.counter = counter;
        this.executor = executor;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 2) {
            VideoCompressPreviewActivity activity = (VideoCompressPreviewActivity) target;
            VideoInfo video = (VideoInfo) item;
            video.orientation = VideoCompressor.readRotation(video.data, null);
            if (counter.decrementAndGet() == 0) {
                executor.shutdown();
                activity.runOnUiThread(() -> activity.showVideo(0));
            }
        }
    }
}
