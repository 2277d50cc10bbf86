// Stand-in for Firebase components' Deferred (Firebase is not in the build): its handler hears when the value is
// available.
package deferred;

public interface Deferred {
    interface Handler {
        void handle(Provider provider);
    }
}
