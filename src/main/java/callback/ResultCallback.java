package callback;

/** Case 2: the end of a screenshot bin purge; nothing more to do. */
public final class ResultCallback implements Runnable {
    public final int code;

    public ResultCallback(int code) {
        this.code = code;
    }

    @Override
    public void run() {
    }
}
