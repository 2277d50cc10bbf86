package com.applovin.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.task.TaskExecutor;

import photos.PhotoItem;

import pu.CompressCallback;

/**
 * App code the shrinker placed here. Case 4: keeps the photos whose files exist and hands them,
 * on the main thread, to the compress callback.
 */
public final class sw_2 implements Runnable {
    public final TaskExecutor executor;
    public final Object argument;
    public final Object callback;
    public final int code;

    public sw_2(TaskExecutor executor, Object argument, Object callback, int code) {
        this.executor = executor;
        this.argument = argument;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        for (Object item : (List<?>) argument) {
            PhotoItem photo = (PhotoItem) item;
            if (photo != null && new File(photo.path).isFile()) {
                photos.add(photo);
            }
        }
        executor.mainHandler.post(() -> ((CompressCallback) callback).onPhotosChecked(photos));
    }
}
