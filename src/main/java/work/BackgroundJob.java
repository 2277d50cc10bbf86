package work;

/** A job that a merged runnable runs. */
public interface BackgroundJob extends Runnable {
    static void execute(BackgroundJob job) {
        job.run();
    }
}
