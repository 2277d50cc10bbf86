/*
 * Replaces a clip with edited text and returns whether the clipboard was set. editedText,
 * clipContent and clipStore are public fields that must be set before the task runs. The result
 * only leads to a debug log on failure, and only when a callback is set.
 */
package task.clipboard;

import android.content.ClipData;
import android.text.TextUtils;

import async.BaseTask;
import clipboard.ClipboardController;
import dao.ClipContentDao;
import logging.Logger2;

import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

public final class EditClipTask extends BaseTask {
   public ClipboardController clipStore;
   public EditClipTask.EditCallback callback;
   public String editedText;
   public ClipContent clipContent;

   @Override
   public final void onPostExecute(Object result) {
      Boolean success = (Boolean) result;
      if (this.callback != null && !success) {
         ClipboardManagerPresenter.logger.debug("Failed to edit clip content");
      }

   }

   @Override
   public final void onCancelled() {
      EditClipTask.EditCallback callback = this.callback;
      if (callback != null) {
         callback.getClass();
      }
   }

   @Override
   public final Object doInBackground(Object[] params) {
      ClipboardController clipStore = this.clipStore;
      String editedText = this.editedText;
      boolean empty = TextUtils.isEmpty(editedText);
      boolean success = false;
      // Null or empty text returns false before any database or clipboard change.
      if (!empty) {
         Logger2 logger = ClipboardController.logger;
         ClipContent clipContent = this.clipContent;
         // The edited entry is removed from the history before the new text is set as the clip
         if (clipContent != null && !new ClipContentDao(clipStore.context).delete(clipContent.id)) {
            logger.error("Fail to delete clip content, " + clipContent, null);
         } else {
            ClipData data = ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), editedText);
            clipStore.clipboardManager.setPrimaryClip(data);
            logger.debug("Edit clip content success");
            success = true;
         }
      }
      return success;
   }

   public interface EditCallback {
   }
}
