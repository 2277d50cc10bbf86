/*
 * Logs each completed media scan's path and URI through LogHolder's logger, then forwards the call
 * to the wrapped ScanLatchListener; a null delegate is skipped.
 */
package app.util2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanLogListener implements MediaScannerConnection.OnScanCompletedListener {

    public final MediaScannerConnection.OnScanCompletedListener delegate;

    public ScanLogListener(ScanLatchListener listener) {
        delegate = listener;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        LogHolder.LOG.debug("onScanCompleted: { path : " + path + ", uri : " + uri + " }");
        if (delegate != null) {
            delegate.onScanCompleted(path, uri);
        }
    }
}
