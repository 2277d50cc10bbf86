/*
 * Copies a saved clip back to the system clipboard as a background task. doInBackground removes
 * the entry from the clip database and, only if that succeeds, sets its text as the primary clip,
 * then returns whether it did. onPostExecute and onCancelled pass the outcome to an optional
 * CopyCallback.
 */
package task.clipboard;

import android.content.ClipData;
import android.content.Context;

import async.BaseTask;
import clipboard.ClipboardController;
import dao.ClipContentDao;

import ora.lib.clipboardmanager.model.ClipContent;

public final class CopyClipTask extends BaseTask {
   public final ClipboardController clipStore;
   public CopyClipTask.CopyCallback callback;

   public CopyClipTask(Context context) {
      this.clipStore = ClipboardController.getInstance(context);
   }

   @Override
   public final void onPostExecute(Object result) {
      Boolean success = (Boolean) result;
      CopyClipTask.CopyCallback callback = this.callback;
      if (callback != null) {
         callback.onResult(success);
      }

   }

   @Override
   public final void onCancelled() {
      CopyClipTask.CopyCallback callback = this.callback;
      if (callback != null) {
         callback.onCancelled();
      }

   }

   @Override
   public final Object doInBackground(Object[] params) {
      // params must be a ClipContent[] with at least one element; only the first is used, and a
      // null first entry yields false.
      ClipContent[] contents = (ClipContent[]) params;
      boolean success = false;
      ClipContent content = contents[0];
      ClipboardController clipStore = this.clipStore;
      if (content != null) {
         // The entry leaves the history and becomes the current clip
         if (!new ClipContentDao(clipStore.context).delete(content.id)) {
            ClipboardController.logger.error("Fail to delete clip content, " + content, null);
         } else {
            // The label is set_by_fc_ plus the current time in milliseconds. No change event is
            // posted here.
            ClipData data = ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), content.text);
            clipStore.clipboardManager.setPrimaryClip(data);
            success = true;
         }
      }
      return success;
   }

   public interface CopyCallback {
      void onCancelled();

      void onResult(boolean success);
   }
}
