// Stand-in for an outside SDK's class (Facebook SDK or an ad SDK), called by merged dispatcher cases; the SDK never runs here.
package sdk;

/** Stand-in for the Facebook SDK's settings: the SDK is never initialised, so it has no application id. */
public final class SdkSettings {
    private SdkSettings() {
    }

    public static String getApplicationId() {
        return null;
    }
}
