package async;

import android.os.AsyncTask;

/** The app's base background task: work in doInBackground, result on the main thread. */
public abstract class BaseTask extends AsyncTask<Object, Object, Object> {
    public String taskId;
}
