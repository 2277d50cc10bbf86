/*
 * Deletes on AsyncTask's background thread and reports on the main thread through onPostExecute,
 * passing the result to listener if one is set.
 */
package bigfilestask;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.main.MediaFileScanner;
import commonutil.AppContext;
import ora.lib.bigfiles.model.FileInfo;

/** Deletes the chosen files and has the media store rescan their paths; reports whether all went. */
public class DeleteFilesTask extends AsyncTask<Void, Void, Boolean> {
    public interface Listener {
        void onDeleteComplete(boolean success);
    }

    public Listener listener;
    private final HashSet<FileInfo> files;

    public DeleteFilesTask(HashSet files) {
        this.files = files;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean success = true;
        List<String> deleted = new ArrayList<>();
        for (FileInfo info : files) {
            File file = new File(info.path);
            // A file that is already gone counts as deleted; one failure clears success, but the
            // loop still tries the rest.
            if (file.delete() || !file.exists()) {
                deleted.add(info.path);
            } else {
                success = false;
            }
        }
        // Nothing is scanned when no file went or there is no app context; an empty set reports
        // success.
        if (!deleted.isEmpty() && AppContext.context != null) {
            MediaFileScanner.scanFiles(AppContext.context, deleted.toArray(new String[0]));
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // With no listener, the result is dropped.
        if (listener != null) {
            listener.onDeleteComplete(success);
        }
    }
}
