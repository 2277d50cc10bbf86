package functional;

/** Supplies a new value on each call. */
public interface Supplier2<T> {
    T get();
}
