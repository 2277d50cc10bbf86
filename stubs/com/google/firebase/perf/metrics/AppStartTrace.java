// Stand-in for Firebase AppStartTrace.
package com.google.firebase.perf.metrics;

public class AppStartTrace {

    public com.google.firebase.perf.util.Timer q;

    public com.google.firebase.perf.util.Timer r;

    public final com.google.firebase.perf.v1.TraceMetric.Builder g = com.google.firebase.perf.v1.TraceMetric.newBuilder();

    public final Transport c = new Transport();

    public com.google.firebase.perf.util.Timer d() {
        return new com.google.firebase.perf.util.Timer();
    }

    public void f(com.google.firebase.perf.v1.TraceMetric.b_2 builder) {
    }

    public static final class Transport {
        /**
         * The empty body drops the metric, whereas Firebase's transport would log it.
         */
        public void c(com.google.firebase.perf.v1.TraceMetric metric, Object appState) {
        }
    }
}
