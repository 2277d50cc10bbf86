package jobrunner;

/** Runs a job body; its Emitter takes what the body publishes. */
public final class JobRunner {
    public static class Emitter {
        public Object value;

        public void publish(Object value) {
            this.value = value;
        }

        public void complete() {
        }

        public boolean isInterrupted() {
            return Thread.currentThread().isInterrupted();
        }
    }
}
