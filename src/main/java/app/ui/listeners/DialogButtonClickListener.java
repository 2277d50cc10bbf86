package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.JsResult;

import com.inmobi.media.gb_2$h;

import commonutil.AppContext;

import logging.Logger2;

import ora.lib.applock.ui.activity.EnableCameraPermissionTipDialogActivity;
import ora.lib.emptyfolder.ui.activity.sd.HowToEnableDocumentUIActivity;
import ora.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;

import rom.MiuiHelper;

import toolbar.ToolbarController;

/**
 * One click handler shared by several dialogs. The type decides how target is cast, so a type
 * paired with the wrong target throws ClassCastException on the first click.
 */
public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogButtonClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Type 0 expects a JsResult and types 1 to 3 their matching dialog fragments. Every other
        // value is treated as a ToolbarSettingActivity.ConfirmDisableDialogFragment.
        switch (type) {
            case 0: {
                gb_2$h.a((JsResult)target, dialog, which);
                break;
            }
            case 1: {
                EnableCameraPermissionTipDialogActivity.PermissionTipDialogFragment fragment = (EnableCameraPermissionTipDialogActivity.PermissionTipDialogFragment)target;
                int requestCode = EnableCameraPermissionTipDialogActivity.PermissionTipDialogFragment.REQUEST_CODE;
                // A detached fragment returns null here, and then the click does nothing.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case 2: {
                RequireDocumentApiForSDCardActivity.EnableDocumentApiDialogFragment fragment = (RequireDocumentApiForSDCardActivity.EnableDocumentApiDialogFragment)target;
                int requestCode = RequireDocumentApiForSDCardActivity.EnableDocumentApiDialogFragment.REQUEST_CODE;
                RequireDocumentApiForSDCardActivity activity2 = (RequireDocumentApiForSDCardActivity) fragment.getActivity();
                Logger2 logger = RequireDocumentApiForSDCardActivity.logger;
                MiuiHelper miuiHelper = MiuiHelper.INSTANCE;
                // When the MIUI version property is empty or missing, access is requested
                // directly, without checking DocumentsUI.
                if (TextUtils.isEmpty(AppContext.getSystemProperty("ro.miui.ui.version.name"))) {
                    activity2.requestDocumentAccess();
                } else {
                    // On MIUI the DocumentsUI app has to be enabled before access can be requested
                    PackageManager packageManager = activity2.getPackageManager();
                    try {
                        if (packageManager.getApplicationInfo("com.android.documentsui", 0).enabled) {
                            activity2.requestDocumentAccess();
                        } else {
                            // Both how-to launches use request code 4, so the activity's result
                            // handling treats a disabled package and a missing one alike.
                            activity2.startActivityForResult(new Intent((Context)activity2, HowToEnableDocumentUIActivity.class), 4);
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                        // A missing DocumentsUI package takes the same path as a disabled one,
                        // after logging the trace.
                        ex.printStackTrace();
                        activity2.startActivityForResult(new Intent((Context)activity2, HowToEnableDocumentUIActivity.class), 4);
                    }
                }
                break;
            }
            case 3: {
                PrepareNetworkSpeedTestActivity.NotAvailableWifiDialogFragment fragment2 = (PrepareNetworkSpeedTestActivity.NotAvailableWifiDialogFragment)target;
                int requestCode = PrepareNetworkSpeedTestActivity.NotAvailableWifiDialogFragment.DIALOG_CODE;
                PrepareNetworkSpeedTestActivity activity = (PrepareNetworkSpeedTestActivity) fragment2.getActivity();
                if (activity != null) {
                    fragment2.dismissSafely(activity);
                    activity.finish();
                    break;
                }
                break;
            }
            default: {
                ToolbarSettingActivity.ConfirmDisableDialogFragment fragment3 = (ToolbarSettingActivity.ConfirmDisableDialogFragment)target;
                int requestCode = ToolbarSettingActivity.ConfirmDisableDialogFragment.REQUEST_CODE;
                ToolbarSettingActivity activity3 = (ToolbarSettingActivity) fragment3.getActivity();
                if (activity3 != null) {
                    final Context context = ToolbarController.getInstance(activity3).context;
                    final SharedPreferences preferences = context.getSharedPreferences("toolbar", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor edit = preferences == null ? null : preferences.edit();
                    // apply() writes asynchronously, and stopping the service below does not wait
                    // for the write to finish.
                    if (edit != null) {
                        edit.putBoolean("notification_toolbar_enabled", false);
                        edit.apply();
                    }
                    context.stopService(new Intent(context, ToolbarService.class));
                    final int activityRequestCode = ToolbarSettingActivity.REQUEST_CODE;
                    // The toggle list is rebuilt only after the flag and the service change, so it
                    // shows the disabled state.
                    activity3.setupToggleList();
                    break;
                }
                break;
            }
        }
    }
}
