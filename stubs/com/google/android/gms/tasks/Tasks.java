// Stand-in for Play services Tasks.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.trySet(result, null);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<>();
        task.trySet(null, e);
        return task;
    }

    public static Task<List<Task<?>>> whenAllComplete(Task<?>... tasks) {
        List<Task<?>> list = new ArrayList<>(Arrays.asList(tasks));
        Task<List<Task<?>>> all = new Task<>();
        AtomicInteger left = new AtomicInteger(list.size());
        if (list.isEmpty()) {
            all.trySet(list, null);
        }
        for (Task<?> t : list) {
            t.addOnCompleteListener(done -> {
                if (left.decrementAndGet() == 0) {
                    all.trySet(list, null);
                }
            });
        }
        return all;
    }
}
