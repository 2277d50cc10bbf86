/*
 * Counts a shared CountDownLatch down once per completed media scan, so a thread waiting on it
 * resumes after as many scans as the latch's starting count.
 */
package app.util2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;

public final class ScanLatchListener implements MediaScannerConnection.OnScanCompletedListener {

    public final CountDownLatch countDownLatch;

    public ScanLatchListener(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        countDownLatch.countDown();
    }
}
