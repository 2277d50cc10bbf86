/*
 * Deferred job that the scanner and photo-compression code hand to a Handler; kind picks the work.
 * Kind 0 applies one virus scan result to the main antivirus presenter's view. It records
 * high-score file threats, updates counts, progress and the current path, and posts final totals
 * once progress reaches 100. Any other kind compresses a list of photos in place on the running
 * thread. It keeps the EXIF capture time, swaps each compressed file over its original, batches
 * media-scanner requests, and posts progress and a summary back through the presenter's handler.
 */
package antivirus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.text.TextUtils;

import battery.clean.master.antivirus.ora.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import logging.Logger2;

import files.FileUtil;

import antivirus.ui.ScanView2;

import compressor.PhotoCompressor;
import compresstasks.CompressResultTask;
import compressui.PhotoCompressingView;
import exif.ExifAttributes;
import imaging.BitmapUtils;
import photos.PhotoItem;

import results.ScanResultHolder;

import ora.lib.antivirus.model.VirusRiskThreatData;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.common.avengine.model.ScanResult;
import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenter;

public final class PostTask implements Runnable {

    /**
     * Selects the branch in run: 0 for a scan result, anything else for photo compression.
     */
    public final int kind;
    /**
     * A VirusScanner.QuietScanCallback for kind 0, a PhotoCompressingPresenter otherwise; run
     * casts it without checking.
     */
    public final Object target;
    /**
     * The ScanResult, which may be null, for kind 0, or the List of PhotoItem to compress.
     */
    public final Object argument;
    /**
     * For kind 0 this is the scan progress, where 100 or more marks the end; for compression it is
     * passed to BitmapUtils.compressToFile with every photo.
     */
    public final int position;

    public PostTask(int position, Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.position = position;
    }

    @Override
    public final void run() {
        final int pos = this.position;
        final int kind = this.kind;
        final Object arg = this.argument;
        final Object targetRef = this.target;
        switch (kind) {
            case 0: {
                VirusScanner.QuietScanCallback callbackRef = (VirusScanner.QuietScanCallback) targetRef;
                ScanResult result = (ScanResult) arg;
                VirusScanner outer = callbackRef.outer;
                // With no listener attached the result is dropped entirely, including progress
                // updates.
                if (outer.callback != null) {
                    ArrayList threats = outer.threatList;
                    String packageName;
                    if (result != null) {
                        // Only results of type 2 with a score above 6 count as threats: a score of
                        // 6 is ignored, 7 is recorded.
                        if (result.type == 2) {
                            int score = result.score;
                            if (score > 6) {
                                VirusScanner.LOG.debug("Found threat of file, score: " + score);
                                VirusRiskThreatData data = new VirusRiskThreatData(result.path, result.displayName, result.virusName, R.drawable.ic_vector_file_virus, 8);
                                threats.add(data);
                                VirusScanner.Listener listener2 = outer.callback;
                                int threatsSize = threats.size();
                                // The listener must be an
                                // AntivirusMainPresenter.VirusScanListener; another type would
                                // throw ClassCastException here.
                                AntivirusMainPresenter.VirusScanListener presentListener = (AntivirusMainPresenter.VirusScanListener) listener2;
                                ScanView2 voice = (ScanView2) presentListener.outer.view;
                                if (voice != null) {
                                    // Receives the running number of threats found so far.
                                    voice.showSafeCount(threatsSize);
                                }
                                VirusScanner.Listener listener3 = outer.callback;
                                ScanResultHolder holder = outer.resultHolder;
                                // Read after the add; resultHolder.threats is the same list as
                                // threatList.
                                int totalCount = holder.getTotalCount();
                                presentListener = (AntivirusMainPresenter.VirusScanListener) listener3;
                                ScanView2 voice2 = (ScanView2) presentListener.outer.view;
                                if (voice2 != null) {
                                    presentListener.outer.updateTotalCount(totalCount);
                                    voice2.showTotalCount(totalCount);
                                }
                            }
                        }
                        // The path is shown for every result, threat or not; a null result leaves
                        // no path.
                        packageName = result.path;
                    } else {
                        packageName = null;
                    }
                    VirusScanner.Listener listener = outer.callback;
                    // The labelled block lets a missing view or an empty path skip the remaining
                    // UI steps without nesting; the size update still happens when only the path
                    // is empty.
                    previous:
                    {
                        AntivirusMainPresenter.VirusScanListener presenter1 = (AntivirusMainPresenter.VirusScanListener) listener;

                        ScanView2 scanView = (ScanView2) presenter1.outer.view;
                        if (scanView == null) break previous;
                        scanView.showScanSize(presenter1.calculator.calculateProgress(4, pos));
                        if (TextUtils.isEmpty(packageName)) break previous;
                        scanView.showScanPath(packageName);
                    }
                    // Progress at or past 100 is the final callback: show the threat total and
                    // force the scan size to the value for 100.
                    if (pos >= 100) {
                        VirusScanner.LOG.debug("Found file risk size: " + threats.size());
                        VirusScanner.Listener listener2 = outer.callback;
                        int threatsSize = threats.size();
                        AntivirusMainPresenter.VirusScanListener presenter2 = (AntivirusMainPresenter.VirusScanListener) listener2;
                        ScanView2 voice2 = (ScanView2) presenter2.outer.view;
                        if (voice2 != null) {
                            voice2.showProgressValue(threatsSize);
                            int progress = presenter2.calculator.calculateProgress(4, 100);
                            voice2.showScanSize(progress);
                        }
                    }
                }
                return;
            }
            default: {
                PhotoCompressingPresenter presenter = (PhotoCompressingPresenter) targetRef;
                List photoList = (List) arg;
                PhotoCompressor compressor = presenter.compressor;
                // Cleared before starting so a cancel from an earlier run doesn't stop this one. A
                // cancel during the loop breaks out but still flushes the scan list and posts the
                // summary.
                compressor.cancelled = false;
                int totalSize = photoList.size();
                // Paths waiting to be handed to the media scanner
                ArrayList<String> pendingScanPaths = new ArrayList<>();
                // Iterates over a copy, so changes the caller makes to its list afterwards don't
                // disturb this loop.
                ArrayList photos = new ArrayList<>(photoList);
                Iterator iterator = photos.iterator();
                int compressedCount = 0;
                long originalBytes = 0L;
                long compressedBytes = 0L;
                Context context;
                Handler handler;
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    // handler and context are read before the exit check, so both are definitely
                    // assigned for the code after the loop.
                    handler = presenter.handler;
                    context = compressor.context;
                    if (!hasNext) {
                        break;
                    }
                    PhotoItem photo = (PhotoItem) iterator.next();
                    if (compressor.cancelled) {
                        break;
                    }
                    if (photo == null) {
                        return;
                    }
                    String path = photo.path;
                    // Undecodable files are skipped without counting, though they still count in
                    // totalSize for the summary.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        int degrees = BitmapUtils.getRotationDegrees(path);
                        if (degrees != 0) {
                            // Rotates around the bitmap center by the degrees BitmapUtils reads
                            // for the path; zero skips the extra bitmap.
                            bitmap = BitmapUtils.rotate(bitmap, degrees, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
                        }
                        File file = new File(path);
                        File parentFile = file.getParentFile();
                        // Keep the original capture time so it can be written back after compressing
                        long time = 0L;
                        try {
                            // Capture time is parsed with the EXIF date pattern; a missing tag or
                            // a parse failure leaves time at 0, which later skips the write-back.
                            DateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                            String dateTime = new ExifAttributes(file.getAbsolutePath()).getAttribute("DateTime");
                            if (dateTime != null) {
                                Date date = format.parse(dateTime);
                                if (date != null) {
                                    time = date.getTime();
                                }
                            }
                        } catch (IOException | ParseException e) {
                            BitmapUtils.LOG.error(null, e);
                        }
                        boolean hasAlpha = bitmap.hasAlpha();
                        String name = photo.name;
                        File compressedFile;
                        boolean saved;
                        // Bitmaps with alpha go to PNG and others to JPEG. The temporary name is
                        // the photo name plus the current millis, placed in the original's folder.
                        if (hasAlpha) {
                            compressedFile = new File(parentFile, name + "-" + System.currentTimeMillis() + ".png");
                            saved = BitmapUtils.compressToFile(bitmap, compressedFile, Bitmap.CompressFormat.PNG, pos);
                        } else {
                            compressedFile = new File(parentFile, name + "-" + System.currentTimeMillis() + ".jpg");
                            saved = BitmapUtils.compressToFile(bitmap, compressedFile, Bitmap.CompressFormat.JPEG, pos);
                        }
                        // The bitmap is released as soon as it is encoded, whether or not saving
                        // worked.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (saved) {
                            // The one parsed timestamp is written to all three EXIF date tags of
                            // the new file.
                            if (time > 0L) {
                                try {
                                    DateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                                    ExifAttributes exif = new ExifAttributes(compressedFile.getAbsolutePath());
                                    String dateTime = format.format(new Date(time));
                                    exif.setAttribute("DateTime", dateTime);
                                    exif.setAttribute("DateTimeOriginal", dateTime);
                                    exif.setAttribute("DateTimeDigitized", dateTime);
                                    exif.saveAttributes();
                                } catch (IOException e) {
                                    BitmapUtils.LOG.error(null, e);
                                }
                            }
                            long compressedLength = BitmapUtils.getFileSize(compressedFile);
                            // The backup name appends an underscore and a random UUID, so it is
                            // unlikely to match an existing file; an existing one aborts the swap.
                            File backupFile = new File(file.getParentFile(),
                                    file.getName() + "_" + UUID.randomUUID().toString());
                            Logger2 fileLog = FileUtil.LOG;
                            // Swap the compressed file in, restoring the original if the swap fails
                            if (!backupFile.exists() && file.renameTo(backupFile)) {
                                if (!file.exists() && compressedFile.renameTo(file)) {
                                    compressedCount++;
                                    // originalBytes uses the size stored on the PhotoItem,
                                    // compressedBytes the new file's size on disk.
                                    originalBytes += photo.size;
                                    compressedBytes += compressedLength;
                                    backupFile.delete();
                                    int total = photos.size();
                                    PhotoCompressingView progressView = (PhotoCompressingView) presenter.view;
                                    if (progressView != null) {
                                        int count = compressedCount;
                                        // count is copied to a local because the lambda needs an
                                        // effectively final value; progress uses photos.size() as
                                        // the total.
                                        handler.post(() -> progressView.showProgress(count, total));
                                    }
                                    // Batches media-scanner calls: at the 100th success the 99
                                    // queued paths are flushed and the new one starts the next
                                    // batch; the remainder goes out after the loop.
                                    if (compressedCount % 100 == 0) {
                                        MediaScannerConnection.scanFile(context, pendingScanPaths.toArray(new String[0]),
                                                null, null);
                                        pendingScanPaths.clear();
                                    }
                                    pendingScanPaths.add(file.getPath());
                                    // Skips the delete below, since the compressed file now lives
                                    // under the original name.
                                    continue;
                                }
                                // If the second rename failed and nothing occupies the original
                                // name, the backup is moved back.
                                if (!file.exists()) {
                                    backupFile.renameTo(file);
                                }
                            }
                            // Reached on any failed swap, so the temporary compressed file doesn't
                            // remain beside the original.
                            compressedFile.delete();
                        }
                    }
                }
                // Flushes paths left from the last partial batch; called even when the list is
                // empty.
                MediaScannerConnection.scanFile(context, pendingScanPaths.toArray(new String[0]), null, null);
                PhotoCompressingView view = (PhotoCompressingView) presenter.view;
                if (view != null) {
                    // The summary gets the successful count, the number of photos requested and
                    // the byte totals of the swapped files.
                    handler.post(new CompressResultTask(view, compressedCount, totalSize, originalBytes, compressedBytes));
                }
                return;
            }
        }
    }
}
