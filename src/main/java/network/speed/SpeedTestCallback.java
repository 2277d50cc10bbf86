package network.speed;

/** Receives the end of a failed download or upload phase from NetworkSpeedTester. */
public interface SpeedTestCallback {
    void onDownloadFailed();

    void onUploadFailed();
}
