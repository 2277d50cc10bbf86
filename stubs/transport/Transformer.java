// Stand-in for Firebase datatransport's Transformer (Firebase is not in the build).
package transport;

public interface Transformer<T, U> {
    U apply(T input);
}
