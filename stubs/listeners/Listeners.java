// Stand-in for an outside SDK's class (Facebook SDK or an ad SDK), called by merged dispatcher cases; the SDK never runs here.
package listeners;

/** Stand-in for an ad SDK's listener relay: ads never fill here, so there is no listener to tell. */
public final class Listeners {
    private Listeners() {
    }

    public static void handle(Object ad) {
    }
}
