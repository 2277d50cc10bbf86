// Stand-in for Play services Task: completes once; listeners run on the completing thread, or at once when added later.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {

    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    final boolean trySet(TResult value, Exception error) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
        return true;
    }

    private Task<TResult> whenDone(Executor executor, Runnable r) {
        Runnable task = executor == null ? r : () -> executor.execute(r);
        synchronized (this) {
            if (!complete) {
                pending.add(task);
                return this;
            }
        }
        task.run();
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Always false in this stub, which offers no cancellation, while the library's tasks can be
     * canceled.
     */
    public boolean isCanceled() {
        return false;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception != null && exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return whenDone(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    /**
     * The listener runs on the completing thread, or at once if the task is already done, while
     * the library posts it to the main thread.
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenDone(null, () -> listener.onComplete(this));
    }

    public <R> Task<R> continueWithTask(Executor executor, Continuation<TResult, Task<R>> continuation) {
        Task<R> next = new Task<>();
        whenDone(executor, () -> {
            try {
                Task<R> inner = continuation.then(this);
                inner.addOnCompleteListener(t -> next.trySet(t.result, t.exception));
            } catch (Exception e) {
                next.trySet(null, e);
            }
        });
        return next;
    }
}
