/*
 * Routes clicks from many unrelated screens through one listener. action picks a branch, and
 * target is cast to the type that branch expects. Each cast is unchecked, so an action that does
 * not match the target's type throws ClassCastException on the first click. Any action outside 0
 * to 12, negative values included, falls to the default branch, which treats target as a list item
 * view holder.
 */
package ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;

import java.util.HashSet;
import java.util.List;

import app.main.FeatureRouter;
import app.toolkit.HomeFragment;
import app.keyboard.commit.MultiTargetHandler;
import app.billing.ActivityActionHandler;
import util.TransientDataStore;
import ora.calvovia.ui.ConfirmCleanDialog;
import analytics.Analytics;
import app.whatsapp.adapter.ItemAdapter;
import app.whatsapp.presenter.WhatsAppCleanerPresenter;
import app.whatsapp.model.JunkItem;
import app.dialog.ActionDialog;
import permissionguide.Dialogs;
import ora.battery.ui.view.PrimaryBatteryView;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import ora.lib.applock.ui.activity.InitLockPatternActivity;
import ora.lib.applock.ui.view.LockView;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.AgreementActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.calvovia.model.ScreenshotImage;
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;
import ora.lib.torch.ui.activity.TorchActivity;
import ora.lib.torch.ui.view.TorchView;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Holds the object the chosen branch acts on; its runtime type must match action.
     */
    public final Object target;

    /**
     * Selects the branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int action;

    public ClickDispatcher(Object target, int action) {
        this.action = action;

        this.target = target;
    }

    @Override
    public void onClick(View view) {
        Object target = this.target;

        switch (action) {
            case 0 -> ((TitleBar) target).setTitleMode(TitleBar.TitleMode.View);

            // The battery view's listener is cast to MultiTargetHandler, whose target must be the
            // home fragment. The analytics call runs only when routing to the battery_info feature
            // returns true.
            case 1 -> {
                PrimaryBatteryView.BatteryListener listener =
                        ((PrimaryBatteryView) target).listener;
                if (listener != null) {
                    var fragment = (HomeFragment) ((MultiTargetHandler) listener).target;
                    var context = fragment.getActivity();
                    if (FeatureRouter.routeFeature(context, "battery_info", null)) {
                        androidx.activity.o_2.i("part", "chart", Analytics.getInstance(),
                                "CLK_HomePage_PrimaryButton");
                    }
                }
            }

            case 2 -> {
                var dialog = (AppLockSettingsActivity.ChooseLockTypeDialog) target;
                // The dialog is dismissed first and its activity looked up afterwards. getActivity
                // can return null once the fragment is detached, so the launch is guarded.
                dialog.dismiss();
                var context = (AppLockSettingsActivity) dialog.getActivity();
                if (context != null) {
                    AppLockSettingsActivity.startChooseLockActivity(
                            context,
                            1
                    );
                }
            }
            case 3 -> {
                var activity = (InitAppLockActivity) target;
                HashSet<?> selectedApps = activity.adapter.selectedItems;
                Intent intent = new Intent(activity, InitLockPatternActivity.class);
                TransientDataStore holder = TransientDataStore.getInstance();
                // The selected apps are stored under this key before the pattern screen starts, so
                // they are in place when it opens. Passing 0, 0 suppresses the transition
                // animation, and finish removes this screen.
                holder.put(selectedApps, "init_applock_pattern://selected_apps");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
            case 4 -> {
                var lockView = (LockView) target;
                // The checked state is flipped and then read back from the toggle, so the menu
                // listener receives the new value along with item id 5. The popup is dismissed
                // only if it exists.
                boolean checked = lockView.menuItem.toggle.isChecked();
                lockView.menuItem.setMenuChecked(!checked);
                lockView.menuListener.onMenuItemChecked(5, lockView.menuItem.toggle.isChecked());
                PopupWindow window = lockView.popup.popupWindow;
                if (window != null) {
                    window.dismiss();
                }
            }

            case 5 -> {
                Context context = (DeviceStatusActivity) target;
                Intent intent = new Intent(context, PrepareScanJunkActivity.class);
                context.startActivity(intent);
                Analytics.getInstance().sendEvent("click_clean_in_device_status", null);
            }

            case 6 -> {
                Context context  = (AgreementActivity) target;
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                context.startActivity(intent);
            }

            case 7 -> {
                var activity = (SettingsActivity) target;
                activity.finish();
            }

            case 8 -> ((ActionDialog) target).performAction(3);

            case 9 -> {
                var activity = (ScreenCheckActivity) target;
                activity.finish();
            }
            case 10 -> {
                var activity = (ScreenshotMainActivity) target;
                List<ScreenshotImage> items =
                        activity.presenterDelegate.getPresenter().getSelectedImages();

                // The total adds up every selected image's size. For example, images of 1000 and
                // 2500 give size 3500 and count 2. An empty selection still opens the dialog, with
                // count 0 and size 0.
                long size = 0;
                for (ScreenshotImage item : items)
                    size += item.getSize();

                int count = items.size();

                var dialogFragment = new ConfirmCleanDialog();

                // count and size reach the dialog as arguments under those keys.
                Bundle confirm = new Bundle();
                confirm.putInt("count", count);
                confirm.putLong("size", size);
                dialogFragment.setArguments(confirm);

                dialogFragment.showDialog(activity, "ConfirmCleanScreenshotDialogFragment");
            }

            case 11 -> {
                // Nothing happens when the torch view has no listener. Otherwise the listener is
                // taken as an ActivityActionHandler whose target is the torch activity.
                TorchView.TorchListener listener = ((TorchView) target).listener;
                if (listener != null) {
                    var torchActivity = (TorchActivity) ((ActivityActionHandler) listener).target;
                    torchActivity.toggleTorch();
                }
            }
            case 12 -> {
                var activity = (VideoCompressMainActivity) target;
                // On API 30 and above, the storage access request replaces the runtime permission
                // request, and the return skips the legacy path below.
                if (Build.VERSION.SDK_INT >= 30) {
                    Dialogs.requestStorageAccess(activity, 257, true);
                    return;
                }
                String[] permissions = new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};
                // Both paths use request code 257, so the activity sees the same code either way.
                ActivityCompat.
                    requestPermissions(activity, permissions, 257);
            }
            default -> {
                ItemAdapter.ItemViewHolder viewHolder = (ItemAdapter.ItemViewHolder) target;
                ItemAdapter adapter = viewHolder.outer;

                ItemAdapter.OnItemClickListener listener = adapter.listener;
                if (listener != null) {
                    // NO_POSITION means the holder has no adapter position, for example right
                    // after its item was removed, so the click is dropped.
                    int position = viewHolder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    JunkItem item = adapter.items.get(position);
                    var handler = (WhatsAppCleanerMainActivity.ItemClickHandler) listener;

                    // A null entry is ignored; otherwise the owning activity's presenter opens the
                    // item.
                    if (item != null) {
                        WhatsAppCleanerPresenter presenter =
                                (WhatsAppCleanerPresenter) handler.outer.presenterDelegate.getPresenter();
                        presenter.openItem(item);
                    }
                }
            }
        }
    }
}
