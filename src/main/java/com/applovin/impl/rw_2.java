/*
 * Picks out, against a single reading of the clock, the recycled images whose keeping period is
 * over and passes that list, with the consumer and completion runnable given at construction, to
 * the task executor's loadAlbumsPerAlbumCount.
 */
package com.applovin.impl;

import java.util.ArrayList;
import java.util.List;

import functional.ValueConsumer;
import recyclebin.RecycledImage;
import tasks.TaskExecutor;

/** App code the shrinker placed here. Case 1: deletes the screenshots whose time in the bin is over. */
public final class rw_2 implements Runnable {
    public final TaskExecutor executor;
    public final List<RecycledImage> images;
    public final ValueConsumer consumer;
    public final Runnable done;
    public final int code;

    public rw_2(TaskExecutor executor, List<RecycledImage> images, ValueConsumer consumer, Runnable done, int code) {
        this.executor = executor;
        this.images = images;
        this.consumer = consumer;
        this.done = done;
        this.code = code;
    }

    @Override
    public void run() {
        // The time is read once, so every image is judged against the same instant.
        long now = System.currentTimeMillis();
        List<RecycledImage> expired = new ArrayList<>();
        for (RecycledImage image : images) {
            // An image is expired once its deletion time plus RecycledImage.KEEP_TIME is at or
            // before now; the equal case counts, so an image reaching its limit in this very
            // millisecond is included.
            if (image.deletedTime + RecycledImage.KEEP_TIME <= now) {
                expired.add(image);
            }
        }
        // The list is passed on even when no image has expired.
        executor.loadAlbumsPerAlbumCount(expired, consumer, done);
    }
}
