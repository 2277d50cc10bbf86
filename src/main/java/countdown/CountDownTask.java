package countdown;

/** A count of pending results kept under a lock; onCountDownFinished runs when it reaches zero, unless released. */
public abstract class CountDownTask {
    public final Object lock = new Object();
    public boolean released;
    public long pendingCount;
    public Exception pendingError;

    public abstract void onCountDownFinished();
}
