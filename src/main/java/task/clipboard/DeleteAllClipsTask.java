/*
 * Clears every stored clip in one background step and updates the clipboard manager's view around
 * it. onPreExecute shows a message on the presenter's view, doInBackground deletes all rows and
 * posts a ClipContentChangedEvent if any were removed, and onPostExecute logs a failure and
 * dismisses the view either way.
 */
package task.clipboard;

import async.BaseTask;
import clipboard.ClipboardController;
import clipboard.ClipboardBaseView;
import dao.ClipContentDao;
import events.ClipContentChangedEvent;

import org.greenrobot.eventbus.EventBus;

import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

public final class DeleteAllClipsTask extends BaseTask {
   /**
    * Must be set before the task runs; doInBackground reads its context without a null check.
    */
   public ClipboardController clipStore;
   public PresenterCallback callback;

   @Override
   public final void onPostExecute(Object result) {
      Boolean success = (Boolean) result;
      PresenterCallback callback = this.callback;
      if (callback != null) {
         boolean deleted = success;
         // The callback must be a ClipboardManagerPresenter.DeleteAllCallback, or this cast
         // throws.
         ClipboardManagerPresenter.DeleteAllCallback presenterCallback = (ClipboardManagerPresenter.DeleteAllCallback) callback;
         if (!deleted) {
            ClipboardManagerPresenter.logger.debug("Failed to delete all clip content");
         }

         ClipboardBaseView view = (ClipboardBaseView) presenterCallback.presenter.view;
         if (view != null) {
            view.dismissView();
         }

      }
   }

   @Override
   public final void onPreExecute() {
      PresenterCallback callback = this.callback;
      if (callback != null) {
         ClipboardManagerPresenter.DeleteAllCallback presenterCallback = (ClipboardManagerPresenter.DeleteAllCallback) callback;
         ClipboardBaseView view = (ClipboardBaseView) presenterCallback.presenter.view;
         if (view != null) {
            view.showMessage(taskId);
         }

      }
   }

   @Override
   public final Object doInBackground(Object[] params) {
      boolean deleted;
      // A null where clause deletes every row and returns the count, so an already empty table
      // gives 0, counts as failure and posts no event.
      if (new ClipContentDao(this.clipStore.context).dbHelper.getWritableDatabase().delete("clip_content", null, null) > 0) {
         deleted = true;
      } else {
         deleted = false;
      }

      if (deleted) {
         EventBus.getDefault().post(new ClipContentChangedEvent());
      }

      return deleted;
   }

   public interface PresenterCallback {
   }
}
