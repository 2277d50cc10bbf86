// Stand-in for Play services TaskCompletionSource.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        // This throws a plain IllegalStateException; the library throws its
        // DuplicateTaskCompletionException subclass.
        if (!task.trySet(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.trySet(result, null);
    }

    public void setException(Exception e) {
        if (!task.trySet(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception e) {
        return task.trySet(null, e);
    }
}
