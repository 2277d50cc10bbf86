/*
 * Dispatches one View.OnClickListener class to fifteen behaviours chosen by the integer kind given
 * at construction, casting target to the type each branch expects. Kinds 0 through 13 each have
 * their own branch, and every other value falls to the final branch. A kind that does not match
 * its target therefore fails with a ClassCastException at click time, not when the listener is
 * built. Most branches finish or dismiss the screen behind target; the rest hand the click to a
 * router, an adapter, an uninstall request or a confirmation dialog.
 */
package app.callback

import android.content.Intent
import android.net.Uri
import android.view.View
import app.toolkit.ToolkitFragment
import utils.CollectionUtils as BillingModerator
import com.facebook.login.DeviceAuthDialog
import com.welvelix.common.appupdate.UpdateDialogActivity
import np.FileInfoAdapter
import ns.InstallerAdapter
import ora.lib.applock.ui.activity.AppLockMainActivity
import ora.lib.battery.ui.activity.BatteryInfoMainActivity
import ora.lib.bigfiles.model.FileInfo
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity
import ora.lib.similarphoto.ui.activity.PhotoRecycleBinActivity
import ora.lib.videocompress.ui.activity.VideoPlayerActivity
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity
import qs.ActionSheetFragment
import app.main.FeatureRouter

// Handles the click action selected by kind on the given target.
class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * view may be null, and only kind 0 uses it, passing it on to Worker.handleClick.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val worker = target as Worker
                Worker.handleClick(worker, view)
            }
            1 -> {
                val bottomSheetDialogFragment = target as DeviceAuthDialog
                bottomSheetDialogFragment.h0()
            }
            2 -> {
                val updateDialogActivity = target as UpdateDialogActivity
                updateDialogActivity.finish()
            }
            3 -> {
                val toolkitFragment = target as ToolkitFragment
                // Routes using the fragment's host activity, which is null while the fragment is
                // detached; the third argument is always null here.
                FeatureRouter.routeFeature(toolkitFragment.activity, "junk_clean", null)
            }
            4 -> {
                val grantFloatWindowDialog = target as AppLockMainActivity.GrantFloatWindowDialog
                // The dialog is dismissed against its own host activity.
                grantFloatWindowDialog.dismissSafely(grantFloatWindowDialog.activity)
            }
            5 -> {
                val batteryInfoMainActivity = target as BatteryInfoMainActivity
                batteryInfoMainActivity.finish()
            }
            6 -> {
                val fileInfoViewHolder = target as FileInfoAdapter.FileInfoViewHolder
                // bindingAdapterPosition is negative when the holder is no longer bound, so the
                // range check below drops clicks on holders that are being removed or recycled.
                val position = fileInfoViewHolder.bindingAdapterPosition
                val fileInfoAdapter = fileInfoViewHolder.ownerAdapter
                // A click does nothing unless the adapter has a listener and the position is
                // inside its current item count.
                if (fileInfoAdapter.listener != null && position >= 0 && position < fileInfoAdapter.itemCount) {
                    val fileInfo = fileInfoAdapter.fileInfos[position] as FileInfo
                    if (position >= 0 && position < fileInfoAdapter.itemCount) {
                        fileInfoAdapter.onItemClick(position)
                    }
                }
            }
            7 -> {
                val emptyFolderMainActivity = target as EmptyFolderMainActivity
                // While the overlay is showing, a click only hides it; the next click finishes the
                // activity.
                if (emptyFolderMainActivity.overlayView.visibility == View.VISIBLE) {
                    emptyFolderMainActivity.overlayView.visibility = View.GONE
                    return
                } else emptyFolderMainActivity.finish()
            }
            8 -> {
                val gameAssistantMainActivity = target as GameAssistantMainActivity
                // The activity stays open when tryShowCreateShortcutDialog returns false and
                // finishes only on true.
                if (gameAssistantMainActivity.tryShowCreateShortcutDialog()) {
                    gameAssistantMainActivity.finish()
                }
            }
            9 -> {
                val applicationAdapter = target as InstallerAdapter.InstallerAdapterState
                val activity = applicationAdapter.activity
                // With no attached activity, neither the uninstall request nor the dismissal
                // happens.
                if (activity != null) {
                    // An ACTION_DELETE intent with a package: URI asks the system to uninstall
                    // targetPackageName, and the outcome comes back to the adapter state under the
                    // fixed request code.
                    val packageUri = Uri.parse("package:" + applicationAdapter.targetPackageName)
                    applicationAdapter.startActivityForResult(
                        Intent("android.intent.action.DELETE", packageUri), 20230920
                    )
                    // Dismissal uses the activity captured before the request was launched.
                    applicationAdapter.dismissSafely(activity)
                }
            }
            10 -> {
                val bottomSheetDialogFragment = target as ActionSheetFragment
                // Applies the sheet's current selection back to itself.
                bottomSheetDialogFragment.applySelection(bottomSheetDialogFragment.selection)
            }
            11 -> {
                val networkSpeedTestMainActivity = target as NetworkSpeedTestMainActivity
                // While a test is running, leaving goes through a confirmation dialog tagged
                // ConfirmExitSpeedTestDialogFragment; otherwise the activity finishes at once.
                if (networkSpeedTestMainActivity.presenterDelegate.getPresenter().isTesting()) NetworkSpeedTestMainActivity.ExitConfirmDialogFragment().showSafely(
                    networkSpeedTestMainActivity, "ConfirmExitSpeedTestDialogFragment"
                ) else networkSpeedTestMainActivity.finish()
            }
            12 -> {
                val photoRecycleBinActivity = target as PhotoRecycleBinActivity
                // With no selected photos the click does nothing, so the permanent-delete
                // confirmation only opens for a non-empty selection.
                if (BillingModerator.isEmpty(photoRecycleBinActivity.photoAdapter.selectedPhotos)) return
                PhotoRecycleBinActivity.ConfirmDeleteDialogFragment().showSafely(
                    photoRecycleBinActivity, "ConfirmDeletePhotosPermanentlyDialogFragment"
                )
            }
            13 -> {
                val videoPlayerActivity = target as VideoPlayerActivity
                videoPlayerActivity.finish()
            }
            else -> {
                // Reached for any kind outside 0 to 13, so those values need a
                // WhatsAppCleanerDeveloperActivity target.
                val whatsAppCleanerDeveloperActivity = target as WhatsAppCleanerDeveloperActivity
                whatsAppCleanerDeveloperActivity.finish()
            }
        }
    }

}
