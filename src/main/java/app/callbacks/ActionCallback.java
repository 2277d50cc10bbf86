/*
 * One callback object stands in for many listener interfaces: each method casts the stored target
 * to the type it expects and forwards the event to it. A given instance therefore works only for
 * the interfaces whose target type it was built with. The kind field picks a branch only in the
 * title-button handler. The disguise-lock job marks every locked-app row as disguised, reports the
 * count through the emitter and then completes it.
 */
package app.callbacks;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.applovin.impl.wl;
import com.welvelix.common.ui.view.TitleBar;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import androidx.media3.common.util.ListenerSet;

import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity;
import ora.lib.calvovia.model.ScreenshotImage;
import ora.lib.calvovia.ui.presenter.ScreenshotMainPresenter;

public final class ActionCallback implements ListenerSet.Event, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, mapping.Transform, webmessage.WebMessaging.MessageListener, jobs.JobBody, permission.PermissionHelper.ResultCallback, TitleBar.ButtonClickListener, functional.Predicate2 {
   /**
    * Branch selector, read only by onTitleButtonClick: 7 opens the empty-folder settings and any
    * other value shows the game-shortcut dialog.
    */
   public final int kind;
   /**
    * Receiver of every forwarded call; its runtime type must match the cast in whichever method is
    * invoked, or a ClassCastException follows.
    */
   public final Object target;

   public ActionCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public Object apply(Object value) {
      return com.applovin.impl.sdk.ad.b_2.N((com.applovin.impl.sdk.ad.b_2)this.target, (wl)value);
   }

   @Override
   public void onResult(boolean result) {
      ((contract.AppBackupManagerView)this.target).onPermissionResult(result);
   }

   @Override
   public void onTitleButtonClick() {
      switch(this.kind) {
      case 7: {
         Context context = (EmptyFolderMainActivity)this.target;
         context.startActivity(new Intent(context, EmptyFolderSettingsActivity.class));
         break;
      }
      default: {
         GameAssistantMainActivity activity = (GameAssistantMainActivity)this.target;
         // The flag is set as a fragment argument, so the dialog can still read it after it is
         // recreated.
         Bundle arguments = new Bundle();
         arguments.putBoolean("should_finish_if_cancel", false);
         GameAssistantMainActivity.SuggestCreateGameShortcutDialogFragment dialog = new GameAssistantMainActivity.SuggestCreateGameShortcutDialogFragment();
         dialog.setArguments(arguments);
         dialog.showIn(activity, "SuggestCreateGameShortcutDialogFragment");
      }
      }

   }

   @Override
   public void execute(jobrunner.JobRunner.Emitter emitter) {
      applock.LockManager controller = ((DisguiseLockPresenter)this.target).appLockManager;
      applock.LockedAppStore dao = controller.dao;
      ContentValues values = new ContentValues();
      values.put("disguise_lock", Integer.valueOf(1));
      // A null where clause updates every row of locked_app, so updated is the total number of
      // rows changed, and zero when the table is empty.
      int updated = ((app.database.DatabaseOpenHelper)dao.dbHelper).getWritableDatabase().update("locked_app", values, null, null);
      // The change notification with code 13 is sent only when at least one row changed.
      if (updated > 0) {
         ConfigChangeController.notifyConfigChanged(13, controller.context);
      }
      String message = androidx.activity.d0_2.c("Disguise lock apps, succeed count: ", updated);
      DisguiseLockPresenter.log.debug(message);
      // The count is published before completion, so downstream code gets it before the job ends.
      emitter.publish(updated);
      emitter.complete();
   }

   @Override
   public void onRefresh() {
      ((refreshers.ListRefresher)this.target).owner.refresh();
   }

   @Override
   public void invoke(Object listener) {
      // The player's current error is read at dispatch time and handed to each listener.
      androidx.media3.common.Player snapshot = (androidx.media3.common.Player)this.target;
      ((androidx.media3.common.Player.Listener)listener).onPlayerError(snapshot.getPlayerError());
   }

   @Override
   public void onPostMessage(WebView view, webmessage.MessagePayload payload, Uri origin, boolean mainFrame, webmessage.ReplyChannel reply) {
      ((WebViewBridgeInterface)this.target).onHandleCallback(view, payload, origin, mainFrame, reply);
   }

   @Override
   public boolean test(Object value) {
      // Asks the presenter whether the screenshot is selected; value must be a ScreenshotImage.
      return ((ScreenshotMainPresenter)this.target).isSelected((ScreenshotImage)value);
   }
}
