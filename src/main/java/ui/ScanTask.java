/*
 * Runs one scan on the calling thread. It claims the scanner by installing its callback and
 * expands each input path into files and directories with FileCollector, removing duplicates. It
 * then posts the scanFiles results, and any exception becomes an error message carrying its code.
 */
package ui;

import androidx.work.m_2;

import files.FileCollector;
import listeners.ScanCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ScanTask implements Runnable {
    public final CloudScanner scanner;
    public final m_2 callback;
    public final List paths;

    public ScanTask(CloudScanner cloudScanner, ScanCallback listener, ArrayList paths) {
        this.scanner = cloudScanner;
        this.callback = listener;
        this.paths = paths;
    }

    @Override
    public final void run() {
        CloudScanner scanner = this.scanner;
        try {
            // A set callback means another scan is still running, so this one returns at once
            // without posting anything.
            if (scanner.callback != null) {
                return;
            }

            scanner.callback = callback;
            scanner.cancelled = Boolean.FALSE;
            scanner.sendMessage(1, null); // Scan start message
            List paths = this.paths;
            // Null or empty input goes through the same error path, producing code 2 from
            // toErrorCode after the start message was already sent.
            if (paths == null || paths.isEmpty()) {
                throw new InvalidInputException();
            } else {
                // The HashSet merges paths reached from more than one input, so each is scanned
                // and counted once.
                HashSet hashSet = new HashSet();
                for (String absolutePath : (List<String>) paths) {
                    if (absolutePath != null && !absolutePath.isEmpty()) {
                        File file = new File(absolutePath);
                        ArrayList fileList = new ArrayList();
                        ArrayList dirList = new ArrayList();

                        FileCollector.collect(file, fileList, dirList);
                        hashSet.addAll(fileList);
                        hashSet.addAll(dirList);
                    }
                }
                // The total includes directories as well as files, so progress counts cover both.
                scanner.totalFiles = hashSet.size();
                scanner.processedFiles = 0;

                scanner.sendMessage(5, CloudScanner.scanFiles(scanner, new ArrayList(hashSet)));
            }
        } catch (Exception e2) {
            scanner.sendMessage(4, CloudScanner.toErrorCode(e2));
        }
    }
}
