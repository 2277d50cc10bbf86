package app.callbacks;

import functional.ValueConsumer;
import tasks.TaskExecutor;

/** Merged task (code, target, consumer). Case 22: lists the screenshot recycle bin for the purge job. */
public final class CleanTask implements Runnable {
    public final int code;
    public final Object target;
    public final ValueConsumer consumer;

    public CleanTask(int code, Object target, ValueConsumer consumer) {
        this.code = code;
        this.target = target;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        ((TaskExecutor) target).recycleBinEmpty(consumer);
    }
}
