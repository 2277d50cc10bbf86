/*
 * Routes a view click to one of the actions in its switch, chosen by the actionId fixed at
 * construction, and casts the stored target to the type that action needs. A single instance
 * therefore always performs the same action on the same object. If the target type and actionId do
 * not match, nothing fails at construction; the click throws ClassCastException. The cases share
 * no state with one another; each reads only its own target and that type's fields. Any actionId
 * outside 0 to 12, including negative values, falls through to the default video-preview launch.
 */
package app.callback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.welvelix.common.permissionguide.activity.DataDocumentGuideDialogActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.callbacks.CallbackHandler;
import clipboard.ClipboardController;
import java.util.function.Function;
import app.gallery.PreviewFragment;
import app.gallery.adapter.ThumbnailAdapter;
import logging.Logger2;
import app.main.FeatureGate;
import app.brinelia.dialog.StatisticsDurationDialogFragment;
import androidx.documentfile.provider.DocumentFile;
import app.toolkit.HomeFragment;
import com.velvotra.core.AdsManager;
import ora.battery.ui.activity.MainActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import ora.lib.applock.ui.view.LockView;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.main.ui.activity.AgreementActivity;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;
import ora.lib.similarphoto.ui.activity.SimilarPhotoMainActivity;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ora.calvovia.ui.ScreenshotViewerDialog;

// Click listener whose action is picked by actionId; target is the object the action works on.
public final class ActionClickListener2 implements View.OnClickListener{
    /**
     * Picks the switch case in onClick; it is final, so a listener never changes its action after
     * it is built.
     */
    public final int actionId;
    /**
     * Each case casts this without a check, so its runtime type must be the one that the actionId
     * case expects.
     */
    public final Object target;

    /**
     * Takes target before actionId and validates neither; a mismatch only shows up on the first
     * click.
     */
    public ActionClickListener2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId){
            case 0:
                // Reaches the enclosing control view through the holder's outer-instance
                // reference, so target must be that inner holder type.
                androidx.media3.ui.c_2 controlView = ((androidx.media3.ui.c_2.i_2) this.target).this$0$;
                androidx.media3.common.Player player = controlView.j0;
                // With no player attached, the click does nothing at all; m is left as it is.
                if (player != null) {
                    if (!player.isCommandAvailable(29)) {
                        return;
                    }

                    androidx.media3.common.TrackSelectionParameters parameters = controlView.j0.getTrackSelectionParameters();
                    // Builds on the current parameters so other settings survive. It clears only
                    // overrides of type 3, and the complement of the forced flag makes text
                    // selection ignore every selection flag except forced.
                    controlView.j0.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(~androidx.media3.common.C.SELECTION_FLAG_FORCED).build());
                    controlView.m.dismiss();
                }
                break;
            case 1:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Logger2 homeLog = HomeFragment.LOG;
                MainActivity mainActivity = (MainActivity) homeFragment.getActivity();
                // A null or finishing activity skips the toggle, so clicks that arrive during
                // teardown are dropped.
                if(mainActivity != null && !mainActivity.isFinishing()) {
                    final DrawerLayout drawerLayout = mainActivity.drawerLayout;
                    NavigationView navigationView = mainActivity.navigationView;
                    // Throws NullPointerException here if the drawer field is unset, before
                    // isDrawerOpen runs.
                    drawerLayout.getClass();
                    // Toggles the drawer: an open one is closed with animation, and a closed one
                    // is opened.
                    if (drawerLayout.isDrawerOpen(navigationView)) {
                        mainActivity.drawerLayout.closeDrawer(mainActivity.navigationView, true);
                    } else {
                        mainActivity.drawerLayout.openDrawer(mainActivity.navigationView);
                    }
                }
                break;
            case 2:
                PrepareScanVirusActivity prepareScanVirusActivity = (PrepareScanVirusActivity)this.target;
                Logger2 prepareScanLog = PrepareScanVirusActivity.logger;
                prepareScanVirusActivity.finish();
                break;

            case 3:
                InitAppLockActivity initAppLockActivity = (InitAppLockActivity)this.target;
                int initAppLockValue = InitAppLockActivity.DEFAULT_VALUE;
                initAppLockActivity.finish();
                break;

            case 4:
                LockView lockView = (LockView)this.target;
                // XOR with true negates the current checked state, so each click flips it.
                lockView.menuItemView.setMenuChecked(lockView.menuItemView.toggle.isChecked() ^ true);
                // Reads the toggle after the flip, so the listener receives the new state under
                // item id 4.
                lockView.menuListener.onMenuItemChecked(4, lockView.menuItemView.toggle.isChecked());
                // The popup may be absent; the null check makes dismissal optional.
                PopupWindow popupWindow = lockView.popup.popupWindow;
                if(popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case 5:
                ClipboardManagerActivity clipboardActivity = (ClipboardManagerActivity)this.target;
                int noValue = ClipboardManagerActivity.NO_VALUE;
                // The enabled flag is written with apply(), which returns
                // before the write reaches disk, and the monitor starts right after.
                SharedPreferences clipboardPrefs = clipboardActivity.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
                SharedPreferences.Editor clipboardEditor;
                // Without an editor the enabled flag is not written, yet the monitor below is
                // still started.
                if (clipboardPrefs != null) {
                    clipboardEditor = clipboardPrefs.edit();
                } else {
                    clipboardEditor = null;
                }

                if (clipboardEditor != null) {
                    clipboardEditor.putBoolean("clipboard_manager_enabled", true);
                    clipboardEditor.apply();
                }
                ClipboardController.getInstance(clipboardActivity).start();
                // The enable prompt is removed from layout once the monitor runs.
                clipboardActivity.enableLayout.setVisibility(View.GONE);
                break;
            case 6:
                ScanJunkActivity.PermissionGrantDialogFragment permissionGrantDialogFragment = (ScanJunkActivity.PermissionGrantDialogFragment) this.target;
                int defaultValue = ScanJunkActivity.PermissionGrantDialogFragment.RESERVED;
                // A detached fragment yields a null activity; in that case nothing happens and the
                // dialog stays open.
                ScanJunkActivity scanJunkActivity = (ScanJunkActivity) permissionGrantDialogFragment.getActivity();
                if (scanJunkActivity != null) {
                    // API 31 and up go through the FeatureGate permission request; older releases
                    // open the system document-tree picker instead.
                    if (Build.VERSION.SDK_INT >= 31) {
                        FeatureGate.requestStoragePermission(scanJunkActivity);
                        // Set only in this branch; the picker branch leaves shouldResumeOnStart
                        // unchanged.
                        scanJunkActivity.shouldResumeOnStart = true;
                    } else {
                        // Fixed external-storage tree URI, used only as the picker's starting
                        // location.
                        Uri grantUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
                        DocumentFile documentFile = DocumentFile.fromTreeUri(scanJunkActivity, grantUri);
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        intent.addFlags(195);
                        // The initial-URI extra is added only on API 26 and later, where the
                        // document picker accepts it.
                        if (Build.VERSION.SDK_INT >= 26) {
                            intent.putExtra("android.provider.extra.INITIAL_URI", documentFile.getUri());
                        }
                        try {
                            // The result returns to ScanJunkActivity under request code 102. If no
                            // activity handles the intent, this throws and the rest of the try
                            // block is skipped.
                            scanJunkActivity.startActivityForResult(intent, 102);
                            AdsManager.getInstance().getClass();
                            // Reached only after the picker launched, so a failed launch leaves
                            // the ad state untouched.
                            AdsManager.skipNextForegroundAd();
                            int guideValue = DataDocumentGuideDialogActivity.DEFAULT_VALUE;
                            // The guide activity is started only when the picker launch succeeded.
                            Intent guideIntent = new Intent(scanJunkActivity, DataDocumentGuideDialogActivity.class);
                            guideIntent.addFlags(268435456);
                            scanJunkActivity.startActivity(guideIntent);
                        } catch (ActivityNotFoundException e) {
                            // A missing picker is only logged; no guide is shown, but the dialog
                            // is still dismissed below.
                            ScanJunkActivity.LOG.d(null, e);
                        }
                    }
                    // Runs in both API branches, even after a failed picker launch.
                    permissionGrantDialogFragment.dismissSafely(scanJunkActivity);
                }
                break;

            case 7:
                SharedPreferences sharedPreferences;
                AgreementActivity agreementActivity = (AgreementActivity) this.target;
                int requestCode = AgreementActivity.REQUEST_CODE;
                sharedPreferences = agreementActivity.getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor agreementEditor = null;
                if (sharedPreferences != null) {
                    agreementEditor = sharedPreferences.edit();
                }
                // Without an editor the agreement flag is not saved, but the user still moves on
                // to LandingActivity.
                if (agreementEditor != null) {
                    agreementEditor.putBoolean("is_agreement_agreed", true);
                    agreementEditor.apply();
                }
                // Landing starts first, then this activity finishes, which removes it from the
                // back stack.
                agreementActivity.startActivity(new Intent(agreementActivity, LandingActivity.class));
                agreementActivity.finish();
                break;
            case 8:
                ThumbnailAdapter.ThumbnailViewHolder thumbnailViewHolder = (ThumbnailAdapter.ThumbnailViewHolder) this.target;
                ThumbnailAdapter.EmptyListener listener = thumbnailViewHolder.listener;
                if (listener != null) {
                    // Can be RecyclerView.NO_POSITION, which is -1, when the holder is not bound
                    // to an adapter position.
                    int position = thumbnailViewHolder.getBindingAdapterPosition();
                    // Walks from the holder's listener to its adapter and then to the adapter's
                    // listener; the casts require ClickHandler and CallbackHandler there.
                    ThumbnailAdapter.Listener thumbnailAdapterListener = ((ThumbnailAdapter.ClickHandler) listener).thumbnailAdapter.listener;
                    if (thumbnailAdapterListener != null) {
                        // The CallbackHandler target must be the PreviewFragment. For example,
                        // tapping the thumbnail at position 5 smooth-scrolls its thumbnail list to
                        // 5.
                        PreviewFragment previewFragment = (PreviewFragment) ((CallbackHandler)thumbnailAdapterListener).target;
                        previewFragment.thumbnailRecyclerView.smoothScrollToPosition(position);
                    }
                }
                break;

            case 9:
                StatisticsDurationDialogFragment durationDialog = (StatisticsDurationDialogFragment)this.target;
                int durationValue = StatisticsDurationDialogFragment.DEFAULT_VALUE;
                // Selects duration 2; case 8 of SwitchClickListener on the same dialog selects 1.
                durationDialog.selectDuration(2);
                break;

            case 10:
                ScreenshotMainActivity screenshotMainActivity = (ScreenshotMainActivity)this.target;
                String screenshotTag = ScreenshotMainActivity.SOURCE_ID;
                screenshotMainActivity.finish();
                break;


            case 11:
                ((ScreenshotViewerDialog)this.target).detailView.setVisibility(View.GONE);
                break;
            case 12:
                SimilarPhotoMainActivity similarPhotoActivity = (SimilarPhotoMainActivity)this.target;
                int similarPhotoValue = SimilarPhotoMainActivity.DEFAULT_VALUE;
                similarPhotoActivity.finish();
                break;
            default:
                // Reached for every actionId not listed above, negative values included.
                VideoCompressMainActivity videoCompressMainActivity = (VideoCompressMainActivity) this.target;
                // The identity map and collect copy selectedVideos into a new list, so later
                // changes to the selection do not alter the extra.
                List videoList = (List) videoCompressMainActivity.selectedVideos.stream().map(Function.identity()).collect(Collectors.toList());
                Logger2 previewLog = VideoCompressPreviewActivity.LOG;
                Intent intent2 = new Intent(videoCompressMainActivity, VideoCompressPreviewActivity.class);
                // Wrapped in an ArrayList because putExtra needs a Serializable list; for example,
                // three selected videos travel as a three-element ArrayList under vlpa:video_list.
                intent2.putExtra("vlpa:video_list", new ArrayList<>(videoList));
                // The preview's result comes back to this activity under request code 273.
                videoCompressMainActivity.startActivityForResult(intent2, 273);
        }
    }
}
