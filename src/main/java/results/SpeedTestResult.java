package results;

/** The ip and loc (country code) keys of the speed test's trace answer; a missing key stays null. */
public final class SpeedTestResult {
    public final String ip;
    public final String location;

    public SpeedTestResult(String ip, String location) {
        this.ip = ip;
        this.location = location;
    }
}
