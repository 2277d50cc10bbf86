// Stand-in for Firebase PerfMetric.
package com.google.firebase.perf.v1;

public class PerfMetric {

    public byte[] toByteArray() {
        return new byte[0];
    }
}
