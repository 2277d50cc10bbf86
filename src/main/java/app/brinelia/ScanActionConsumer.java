/*
 * Refreshes the scan view model in mode 0; in any other mode it takes a pair of a recycled image
 * and a success flag and logs whether deleting that image worked.
 */
package app.brinelia;

import app.scan.ScanViewModel;
import loghelper.LogHelper;
import logging.Logger;
import ora.lib.calvovia.service.CleanScreenshotRecycleBinJobIntentService;
import recyclebin.RecycledImage;

public final class ScanActionConsumer implements functional.ValueConsumer {
    public final int mode;

    public ScanActionConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object object) {
        final int mode = this.mode;
        if (mode != 0) {
            androidx.core.util.Pair pair = (androidx.core.util.Pair) object;
            Logger logger = CleanScreenshotRecycleBinJobIntentService.LOG;
            // Unboxing throws if the flag is null.
            boolean booleanValue = (Boolean) pair.second;
            Logger logger2 = CleanScreenshotRecycleBinJobIntentService.LOG;
            Object obj = pair.first;
            if (booleanValue) {
                // Both outcomes log the image path, success through the helper and failure as an
                // error.
                LogHelper.appendAndLog(new StringBuilder("Delete photo succeed, "), ((RecycledImage) obj).path, logger2);
            } else {
                logger2.error("Delete photo failed, " + ((RecycledImage) obj).path, null);
            }
        } else {
            ((ScanViewModel) object).refresh();
        }
    }
}
