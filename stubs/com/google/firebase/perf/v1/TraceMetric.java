// Stand-in for Firebase TraceMetric.
package com.google.firebase.perf.v1;

public class TraceMetric {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class b_2 {
        public void j(long startUs) {
        }

        public void k(long durationUs) {
        }

        /**
         * The setters ignore their arguments, so this returns an empty metric, unlike the Firebase
         * builder.
         */
        public TraceMetric build() {
            return new TraceMetric();
        }
    }

    public static final class Builder extends b_2 {
        public void l(String name) {
        }

        public void e(TraceMetric subtrace) {
        }
    }
}
