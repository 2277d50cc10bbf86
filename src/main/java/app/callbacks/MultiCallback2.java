/*
 * Another multi-interface callback: each method casts the stored target to the type it needs and
 * forwards or handles the event, and kind picks a branch only in onStateChanged and onRefresh. The
 * methods cover refresh triggers, job progress, ad-debug menu actions, permission and selection
 * results, and a continuation that turns a response bundle into a string or an IOException. They
 * also include a billing listener that hands the first purchase or an error code to a pending
 * callback on the manager's handler and then clears that callback.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.util.ListenerSet;

import ora.lib.ads.AdsDebugActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.junkclean.ui.activity.CleanJunkActivity;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import ora.lib.calvovia.model.ScreenshotImage;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import v4.RefreshHost;

public final class MultiCallback2 implements ListenerSet.Event, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, Continuation, OnSuccessListener, progress.ProgressListener, com.welvelix.common.ui.thinklist.ThinkItem.OnItemClickListener, watch.StateWatcher.Listener, selection.SelectableAdapter.SelectionListener, recommend.CardClickListener, tasks.SelectedAppsTask.Listener, permission.PermissionHelper.ResultCallback, functional.Predicate2, io.reactivex.rxjava3.functions.Function, com.android.billingclient.api.PurchasesUpdatedListener {
   /**
    * Read only by onStateChanged, where 11 refreshes the junk-clean view and anything else the
    * wifi view, and by onRefresh, where 1 refreshes through the trigger's outer instance and
    * anything else through the view refresher's owner.
    */
   public final int kind;
   public final Object target;

   public MultiCallback2(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onStateChanged() {
      switch(this.kind) {
      case 11:
         ((CleanJunkActivity)this.target).refreshCleanView();
         break;
      default:
         ((WifiSecurityMainActivity)this.target).refreshWifiView();
      }

   }

   @Override
   public Object apply(Object value) {
      DisguiseLockPresenter presenter = (DisguiseLockPresenter)this.target;
      Integer count = (Integer)value;
      // A positive count returns the manager's locked apps; zero or less returns an empty list
      // without querying.
      return count.intValue() > 0 ? presenter.appLockManager.getLockedApps() : new ArrayList<>();
   }

   @Override
   public void onProgress(float fraction) {
      jobrunner.JobRunner.Emitter emitter = (jobrunner.JobRunner.Emitter)this.target;
      // Throws, so progress reported from an interrupted job raises an exception instead of
      // publishing.
      if (emitter.isInterrupted()) {
         throw new IllegalStateException("task is interrupted");
      }
      // Turns a 0 to 1 fraction into a truncated percentage, so 0.456 becomes 45.
      emitter.publish((int)(fraction * 100.0F));
   }

   @Override
   public void onItemClick(com.welvelix.common.ui.thinklist.ThinkItem item, int position, int id) {
      AdsDebugActivity activity = (AdsDebugActivity)this.target;
      // Item ids: 5 attaches the mediation debug screen, 12 resets consent and 13 shows the stored
      // TC string; any other id does nothing.
      if (id != 5) {
         String tcString = null;
         if (id != 12) {
            if (id == 13) {
               // Reads the app's default preferences file by its conventional name; mode 0 is
               // private.
               SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0);
               if (preferences != null) {
                  tcString = preferences.getString("IABTCF_TCString", null);
               }
               // A missing or empty string shows a toast instead of an empty dialog.
               if (TextUtils.isEmpty(tcString)) {
                  Toast.makeText(activity, "TCString is empty", 0).show();
               } else {
                  AdsDebugActivity.TcStringDialogFragment dialog = new AdsDebugActivity.TcStringDialogFragment();
                  Bundle arguments = new Bundle();
                  arguments.putString("tcString", tcString);
                  dialog.setArguments(arguments);
                  dialog.showIn(activity, "TCStringDialogFragment");
               }
            }
         } else {
            // The consent information and the saved status are cleared together, so both are
            // reset.
            UserMessagingPlatform.getConsentInformation(activity).reset();
            app.consent.ConsentStatusStore.saveLastConsentStatus(activity, null);
            Toast.makeText(activity, "UMP reset", 0).show();
         }
      } else {
         com.velvotra.core.AdsSettings mediation = com.velvotra.core.AdsManager.getInstance().adsSettings;
         if (mediation != null) {
            mediation.attachDebugActivity(activity);
         }
      }
   }

   @Override
   public void onSelectionChanged() {
      Fragment fragment = (appmanager.AppListFragment)this.target;
      FragmentActivity activity = fragment.getActivity();
      // Only a host activity that implements AppListHost is notified; a detached fragment returns
      // a null activity, which also fails the check.
      if (activity instanceof applisthost.AppListHost) {
         ((applisthost.AppListHost)activity).onAppListLoaded();
      }
   }

   @Override
   public void onAppsLocked() {
      // The chosen apps are locked: the add screen closes.
      ui.view.ActivityView view = ((ora.lib.applock.ui.presenter.AddAppLockPresenter)this.target).view;
      if (view != null) {
         ((Activity)view.getContext()).finish();
      }
   }

   @Override
   public void onResult(boolean result) {
      permissioncontract.PermissionManagerLabelViewContract view = (permissioncontract.PermissionManagerLabelViewContract)((PermissionManagerLabelPresenter)this.target).view;
      if (view != null) {
         view.onPermissionResult(result);
      }
   }

   @Override
   public void onRefresh() {
      switch(this.kind) {
      case 1:
         ((RefreshHost.Trigger)this.target).this$0.refresh();
         break;
      default:
         ((refreshers.ViewRefresher)this.target).owner.refresh();
      }

   }

   @Override
   public void invoke(Object listener) {
      androidx.media3.common.Player snapshot = (androidx.media3.common.Player)this.target;
      ((androidx.media3.common.Player.Listener)listener).onIsPlayingChanged(snapshot.isPlaying());
   }

   @Override
   public void onClick(View view) {
      recommend.RecommendCard card = (recommend.RecommendCard)this.target;
      Context context = card.context;
      Intent intent = new Intent(context, WifiSecurityMainActivity.class);
      if (!(context instanceof Activity)) {
         // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
         intent.addFlags(268435456);
      }
      context.startActivity(intent);
   }

   @Override
   public void onSuccess(Object result) {
      RemoteConfigManager.a((RemoteConfigManager)this.target, (Boolean)result);
   }

   @Override
   public boolean test(Object value) {
      return ((contract.Data)this.target).isSelected((ScreenshotImage)value);
   }

   @Override
   public Object then(Task task) throws IOException {
      // getResult rethrows an IOException from the task, and a null bundle is treated as the
      // service being unavailable.
      BaseBundle result = (Bundle)((Task<?>)task).getResult(IOException.class);
      if (result == null) {
         throw new IOException("SERVICE_NOT_AVAILABLE");
      }
      // Checks registration_id and then unregistered, returning whichever is found first. Failing
      // both, an error of RST becomes INSTANCE_ID_RESET, any other error is thrown as its own
      // message, and no error at all is logged and reported as unavailable.
      String value = result.getString("registration_id");
      if (value == null) {
         value = result.getString("unregistered");
         if (value == null) {
            String error = result.getString("error");
            if ("RST".equals(error)) {
               throw new IOException("INSTANCE_ID_RESET");
            }
            if (error != null) {
               throw new IOException(error);
            }
            Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
         }
      }
      return value;
   }

   public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List purchases) {
      billing.BillingManager controller = (billing.BillingManager)this.target;
      // Only response code 0 (OK) with a non-null list counts as success; the first purchase, or
      // null for an empty list, is then sent for verification.
      int responseCode = billingResult.a;
      String message = androidx.activity.d0_2.c("PurchasesUpdatedListener responseCode: ", responseCode);
      billing.BillingManager.logger.debug(message);
      Handler handler = controller.handler;
      if (responseCode == 0 && purchases != null) {
         Purchase purchase = purchases.size() > 0 ? (Purchase)purchases.get(0) : null;
         billing.BillingManager.PurchaseCallback callback = controller.pendingCallback;
         // The pending callback is used once: it is posted to the handler and cleared, so a later
         // update with no new request posts nothing.
         if (callback != null) {
            handler.post(new billing.PurchaseVerifyTask(controller, purchase, callback, responseCode));
            controller.pendingCallback = null;
         }
      } else {
         billing.BillingManager.PurchaseCallback callback = controller.pendingCallback;
         if (callback != null) {
            handler.post(new billing.DialogRunnable(callback, responseCode, 0));
            controller.pendingCallback = null;
         }
      }
   }
}
