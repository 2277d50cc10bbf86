/*
 * Runs one of sixteen click actions, chosen by the actionId given at construction, on a stored
 * target that the chosen branch casts to the type it needs. Ids 0 to 14 each have their own case,
 * and any other id falls to the default, which expects a WidgetFunctionActivity. Nothing is kept
 * between clicks beyond the two final fields, so the same listener can fire again and again. A
 * target whose type does not match its id makes the click throw ClassCastException.
 */
package app.callback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.permissionguide.activity.DataDocumentGuideDialogActivity;

import analytics.Analytics;
import controls.ControlAction;
import androidx.documentfile.provider.DocumentFile;
import mvp.BaseMvpActivity;
import ora.lib.applock.ui.activity.ChooseLockPatternActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.main.ui.view.SideMessageView;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanSettingActivity;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.similarphoto.ui.activity.SimilarPhotoMainActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import contract.RecycleBinPresenterInterface;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int actionId;
    /**
     * The object the chosen branch acts on; its runtime type must match the cast in the branch for
     * actionId.
     */
    public final Object target;

    /**
     * The target comes first and the id second, the reverse of the field order.
     */
    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0:
                androidx.media3.ui.c_2.a((androidx.media3.ui.c_2) target);
                break;
            case 1:
                ((ControlAction) target).trigger();
                break;
            case 2: {
                ChooseLockPatternActivity activity = (ChooseLockPatternActivity) target;
                // Moves the pattern setup forward through the activity's own goToNextStep; no
                // result is set here.
                activity.goToNextStep();
                break;
            }
            case 3: {
                DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) target;
                // Closing the screen is the whole action.
                activity.finish();
                break;
            }
            // Ask for access to the Android/data folder and show the guide on top
            case 4: {
                EmptyFolderSettingsActivity.AccessDataFolderDialogFragment dialog =
                        (EmptyFolderSettingsActivity.AccessDataFolderDialogFragment) target;
                // getActivity returns null once the fragment is detached, and then the click does
                // nothing and the dialog stays open.
                EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) dialog.getActivity();
                if (activity != null) {
                    // The tree document for the external storage data folder is built only so that
                    // its URI can preset the folder in the system picker.
                    DocumentFile document = DocumentFile.fromTreeUri(activity,
                            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"));
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    intent.addFlags(195);
                    // The initial-URI extra exists from API 26 on, so below that the picker opens
                    // with no preset folder.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.putExtra("android.provider.extra.INITIAL_URI", document.getUri());
                    }
                    try {
                        // The picker result comes back to the activity's onActivityResult under
                        // request code 43; the guide is started only if this launch did not throw.
                        activity.startActivityForResult(intent, 43);
                        Intent guideIntent = new Intent(activity, DataDocumentGuideDialogActivity.class);
                        guideIntent.addFlags(268435456);
                        activity.startActivity(guideIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not the launches succeeded.
                    dialog.dismissSafely(activity);
                }
                break;
            }
            case 5: {
                GameAssistantMainActivity.SuggestCreateGameShortcutDialogFragment dialog =
                        (GameAssistantMainActivity.SuggestCreateGameShortcutDialogFragment) target;
                // Read once for the null check; the dismiss call reads getActivity again.
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    dialog.dismissSafely(dialog.getActivity());
                    // This flag decides whether cancelling also closes the game assistant screen
                    // behind the dialog.
                    if (dialog.shouldFinishIfCancel) {
                        activity.finish();
                    }
                }
                break;
            }
            case 6: {
                ScanJunkActivity.FilesAccessDialogFragment dialog = (ScanJunkActivity.FilesAccessDialogFragment) target;
                // Only dismisses the dialog, passing dismissSafely whatever getActivity returns,
                // which can be null.
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            case 7: {
                ChristmasSaleActivity activity = (ChristmasSaleActivity) target;
                // Each click builds a new dialog instance and shows it under the tag
                // ConfirmExitDiscountDialogFragment.
                new ChristmasSaleActivity.ExitDiscountDialogFragment()
                        .showSafely(activity, "ConfirmExitDiscountDialogFragment");
                break;
            }
            case 8: {
                Activity activity = (PrivacyActivity) target;
                activity.finish();
                break;
            }
            case 9: {
                SideMessageView card = (SideMessageView) target;
                // With no listener set, nothing happens, not even the hide; otherwise the card
                // hides before the listener hears of the close. The listener is cast to
                // DefaultListener, so a listener of another type throws ClassCastException.
                if (card.listener != null) {
                    card.hide();
                    ((SideMessageView.DefaultListener) card.listener).onMessageClosed();
                }
                break;
            }
            case 10: {
                PrepareNetworkSpeedTestActivity activity = (PrepareNetworkSpeedTestActivity) target;
                // Without Wi-Fi the test is not started and a reminder dialog is shown; with
                // Wi-Fi, animateOutAndStartTest is called.
                if (!activity.wifiConnected) {
                    new PrepareNetworkSpeedTestActivity.NotAvailableWifiDialogFragment()
                            .showSafely(activity, "WifiReminderDialogFragment");
                } else {
                    activity.animateOutAndStartTest();
                }
                break;
            }
            case 11: {
                Context context = (NotificationCleanMainActivity) target;
                // The settings screen is started without finishing this one, so back returns here.
                context.startActivity(new Intent(context, NotificationCleanSettingActivity.class));
                break;
            }
            case 12: {
                // The presenter is taken from the MVP delegate, cast to
                // RecycleBinPresenterInterface and told to restore the current selection, with no
                // confirmation step first.
                BaseMvpActivity activity = (ScreenshotRecycleBinActivity) target;
                ((RecycleBinPresenterInterface) activity.presenterDelegate.getPresenter()).restoreSelected();
                break;
            }
            case 13: {
                SimilarPhotoMainActivity activity = (SimilarPhotoMainActivity) target;
                activity.startActivity(new Intent(activity, PrepareScanJunkActivity.class));
                // Finishing right after the start takes the similar-photo screen off the back
                // stack.
                activity.finish();
                break;
            }
            case 14: {
                WhatsAppCleanerJunkMessageActivity activity = (WhatsAppCleanerJunkMessageActivity) target;
                // The count comes from whichever adapter matches the current view mode, while the
                // byte size comes from the activity's selectedSize field; both go to the confirm
                // dialog as arguments.
                int count = (activity.gridMode ? activity.gridAdapter.getSelectedItems()
                        : activity.listAdapter.getSelectedItems()).size();
                long size = activity.selectedSize;
                WhatsAppCleanerJunkMessageActivity.ConfirmCleanFilesDialogFragment dialog =
                        new WhatsAppCleanerJunkMessageActivity.ConfirmCleanFilesDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("count", count);
                bundle.putLong("size", size);
                dialog.setArguments(bundle);
                dialog.showSafely(activity, "ConfirmCleanFilesDialogFragment");
                // The event is sent on every click, before the user answers the dialog, with no
                // parameters.
                Analytics.getInstance().sendEvent("click_clean_in_whatsapp_messages", null);
                break;
            }
            default: {
                // Reached by any id other than 0 to 14; runFunction receives a q_2 built from the
                // activity and 20.
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                activity.runFunction(new androidx.activity.q_2(activity, 20));
                break;
            }
        }
    }
}
