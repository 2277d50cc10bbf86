package functional;

/** Takes one value (the app's single-argument callback; also seen as Consumer, ResultConsumer, ListConsumer). */
public interface ValueConsumer<T> {
    void accept(T value);
}
