package app.video;

import android.content.Context;

import logging.Logger2;

/** Videos on the device joined with their compress records (loaded by app.dispatch.TaskRunnable kind 17). */
public final class VideoCompressRepository {
    public static final Logger2 logger = new Logger2("VideoCompressRepository");
    public final Context context;
    public final CompressRecordDao recordDao;

    public VideoCompressRepository(Context context) {
        this.context = context.getApplicationContext();
        this.recordDao = new CompressRecordDao(context);
    }
}
