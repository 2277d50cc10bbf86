package speedtest;

/** A screen that shows its finished result when a merged runnable tells it to. */
public interface Presenter {
    void showResult();
}
