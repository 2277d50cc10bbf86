/*
 * Deletes one saved clip in the background. doInBackground removes the first given ClipContent
 * from the database by id, posts a ClipContentChangedEvent only when a row was deleted, and
 * returns the outcome. onPostExecute passes that outcome to an optional DeleteCallback, and
 * cancellation is forwarded too.
 */
package task.clipboard;

import android.content.Context;

import async.BaseTask;
import clipboard.ClipboardController;
import dao.ClipContentDao;
import events.ClipContentChangedEvent;

import org.greenrobot.eventbus.EventBus;

import ora.lib.clipboardmanager.model.ClipContent;

public final class DeleteClipTask extends BaseTask {
   public final ClipboardController clipStore;
   public DeleteClipTask.DeleteCallback callback;

   public DeleteClipTask(Context context) {
      this.clipStore = ClipboardController.getInstance(context);
   }

   @Override
   public final void onPostExecute(Object result) {
      Boolean success = (Boolean) result;
      DeleteClipTask.DeleteCallback callback = this.callback;
      if (callback != null) {
         callback.onResult(success);
      }

   }

   @Override
   public final void onCancelled() {
      DeleteClipTask.DeleteCallback callback = this.callback;
      if (callback != null) {
         callback.onCancelled();
      }

   }

   @Override
   public final Object doInBackground(Object[] params) {
      // params must be a ClipContent[] with at least one element; a null first entry returns false
      // without touching the database.
      ClipContent[] contents = (ClipContent[]) params;
      boolean deleted = false;
      ClipContent content = contents[0];
      ClipboardController clipStore = this.clipStore;
      if (content != null) {
         deleted = new ClipContentDao(clipStore.context).delete(content.id);
         if (deleted) {
            EventBus.getDefault().post(new ClipContentChangedEvent());
         }
      }
      return deleted;
   }

   public interface DeleteCallback {
      void onResult(boolean success);

      void onCancelled();
   }
}
