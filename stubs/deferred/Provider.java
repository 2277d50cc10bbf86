// Stand-in for Firebase components' Provider (Firebase is not in the build).
package deferred;

public interface Provider {
    Object get();
}
