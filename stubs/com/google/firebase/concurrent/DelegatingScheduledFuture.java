// Stand-in for Firebase's com.google.firebase.concurrent.DelegatingScheduledFuture: its completer.
package com.google.firebase.concurrent;

public final class DelegatingScheduledFuture {
    private DelegatingScheduledFuture() {
    }

    public interface Completer {
        void set(Object value);

        void setException(Throwable ex);
    }
}
