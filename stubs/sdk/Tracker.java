// Stand-in for an outside SDK's class (Facebook SDK or an ad SDK), called by merged dispatcher cases; the SDK never runs here.
package sdk;

/** An ad SDK's impression tracker, refreshed after an ad was handled. */
public interface Tracker {
    void refresh();
}
