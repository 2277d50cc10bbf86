/*
 * Runs controller.findBigFiles off the main thread with startHour and endHour, and relays the scan
 * to an optional Listener on the main thread: start, one progress call per visited file, then the
 * result map. The scanner's callback counts the files it visits and publishes each file with its
 * running count. It also reports this task's cancelled state, so a cancel() call can stop the
 * scan.
 */
package bigfilestask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.List;
import java.util.Map;

import bigfiles.BigFileScanner;
import bigfilescontroller.BigFilesController;

/** Scans for big files of a size category (startHour) and a time category (endHour), reporting each file visited. */
public class ScanBigFilesTask extends AsyncTask<Void, Object, Map<String, List<File>>> {
    public interface Listener {
        void onScanStart();

        void onFileScanning(File file, int index, int total);

        void onScanComplete(Map<String, List<File>> result);
    }

    public Context context;
    public BigFilesController controller;
    public int startHour;
    public int endHour;
    public Listener listener;
    /**
     * This is raised on the background thread for each visited file. onFileScanning reads it again
     * when the progress is delivered, so the total can already be ahead of that file's index, for
     * example index 5 with count 8.
     */
    private int count;

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onScanStart();
        }
    }

    @Override
    protected Map<String, List<File>> doInBackground(Void... voids) {
        return controller.findBigFiles(startHour, endHour, new BigFileScanner.Callback() {
            @Override
            public void onFileVisited(File file) {
                count++;
                publishProgress(file, count);
            }

            @Override
            public boolean isCancelled() {
                return ScanBigFilesTask.this.isCancelled();
            }
        });
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (listener != null) {
            listener.onFileScanning((File) values[0], (Integer) values[1], count);
        }
    }

    @Override
    protected void onPostExecute(Map<String, List<File>> result) {
        if (listener != null) {
            listener.onScanComplete(result);
        }
    }
}
