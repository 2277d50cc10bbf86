/*
 * Lazily builds one process-wide holder of a cached thread pool, a Handler bound to the main
 * looper, and the application context.
 */
package app.task;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    public final Context appContext;
    public final ExecutorService executor;
    public final Handler mainHandler;
    public boolean started = false;
    public static volatile TaskExecutor instance = null;

    /**
     * Through getInstance, only the Application passed on the first call is used; later arguments
     * are ignored once the instance exists.
     */
    public static TaskExecutor getInstance(Application application) {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor(application);
                }
            }
        }
        return instance;
    }

    public TaskExecutor(Application application) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A cached pool starts threads on demand and reuses idle ones, with no fixed upper bound
        // on their number.
        this.executor = Executors.newCachedThreadPool();
        this.appContext = application.getApplicationContext();
    }
}
