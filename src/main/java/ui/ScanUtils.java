package ui;

/** The cloud-scan client's string and device helpers. */
public final class ScanUtils {
    private ScanUtils() {
    }

    /** Hidden strings are kept as given: there is no key, so the text comes back unchanged. */
    public static String decodeString(String encoded) {
        return encoded;
    }

    /** No device id is sent: the cloud server is not rebuilt. */
    public static String getDeviceId() {
        return null;
    }
}
