package tasks;

import android.os.Handler;

import worker.BackgroundWorker;

/** Work that queues its own start on a handler. */
public abstract class TaskOwner implements BackgroundWorker {
    public final Handler queue;

    public TaskOwner(Handler queue) {
        this.queue = queue;
    }
}
