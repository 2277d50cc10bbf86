// Stand-in for Firebase Timer.
package com.google.firebase.perf.util;

/**
 * Keeps only elapsed-realtime microseconds, unlike Firebase's Timer, which also stores wall-clock
 * time.
 */
public class Timer {

    public final long b = android.os.SystemClock.elapsedRealtimeNanos() / 1000;

    public long d(Timer end) {
        return end.b - b;
    }
}
