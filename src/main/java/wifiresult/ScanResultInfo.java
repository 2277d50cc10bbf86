package wifiresult;

/**
 * The result of one Wi-Fi check. Built with only the check's number it is a pass (code 0); built
 * with a code and a message it is a risk whose message the risk list shows.
 */
public final class ScanResultInfo {
    public final int code;
    public final String message;

    public ScanResultInfo(int check) {
        this(0, null);
    }

    public ScanResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
