/*
 * Handles three kinds of click, each pairing a target with a data object fixed at construction:
 * the update button of a version dialog, the checkbox of a screenshot grid item, and a video in
 * the compress preview that opens the player. For the update button, the VersionInfo's updateMode
 * chooses between opening a store page or URL (mode 1) and starting a Google Play flexible-update
 * check (mode 2). Every path that does not throw ends by dismissing the dialog. The Play path
 * creates the shared UpdateByGpController on first use and stores the activity in it. It then lets
 * an AppUpdateInfoListener handle the update info on the main thread. Types other than 0 and 1 go
 * to the video branch.
 */
package app.ui.listener2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.appupdate.AppUpdateInfoListener;
import com.welvelix.common.appupdate.ActivityWrapper;
import com.welvelix.common.appupdate.UpdateByGpController;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.appupdate.VersionUpdateDialogFragment;

import java.lang.ref.WeakReference;
import java.util.Collections;

import logging.Logger2;

import market.MarketHelper;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.calvovia.model.ScreenshotImage;
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;


public final class ContentClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    /**
     * A per-click payload that is cast together with target, so its class must also match type.
     */
    public final Object data;

    public ContentClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                VersionUpdateDialogFragment dialog = (VersionUpdateDialogFragment) this.target;
                UpdateController.VersionInfo info = (UpdateController.VersionInfo) this.data;
                // The exception is thrown before the dismiss at the end, so the dialog stays open
                // when UpdateController has no host.
                if (UpdateController.getInstance().host == null) {
                    throw new IllegalStateException("Not inited");
                }
                // A null info, or a fragment with no activity, skips the update step, but the
                // dialog is still dismissed.
                if (info != null) {
                    FragmentActivity activity = dialog.getActivity();
                    if (activity != null) {
                        int updateMode = info.updateMode;
                        if (updateMode == 1) {
                            if (!TextUtils.isEmpty(info.openUrl)) {
                                // The market helper is tried first. A plain VIEW intent is used
                                // only when openUrlInMarket returns false.
                                if (!MarketHelper.openUrlInMarket(activity, info.openUrl)) {
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(info.openUrl));
                                    // If no app can handle the URL, the ActivityNotFoundException
                                    // is logged and the click carries on to the dismiss.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        dialog.getActivity().startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        UpdateController.LOG.error("Exception when open url", e);
                                    }
                                }
                            } else {
                                // With no openUrl, the store page for this app's own package name
                                // is opened.
                                MarketHelper.openAppInMarket(activity, activity.getApplicationContext().getPackageName());
                            }
                        } else if (updateMode == 2) {
                            // Flexible in-app update through Google Play
                            if (UpdateByGpController.instance == null) {
                                // The second null check inside the lock stops two threads that
                                // both saw null from each creating a controller.
                                synchronized (UpdateByGpController.class) {
                                    if (UpdateByGpController.instance == null) {
                                        UpdateByGpController.instance = new UpdateByGpController();
                                    }
                                }
                            }
                            UpdateByGpController controller = UpdateByGpController.instance;
                            // Computed before the request and handed to the listener, which uses
                            // it when the update info arrives.
                            boolean forceUpdate = UpdateController.getInstance().shouldForceUpdate(info);
                            ActivityWrapper callback = new ActivityWrapper(activity);
                            Logger2 logger = UpdateByGpController.LOG;
                            logger.debug("checkAvailableUpdate");
                            // A finishing activity aborts the check, and only an error is logged.
                            if (activity.isFinishing()) {
                                logger.error("checkAvailableUpdate fail: activity is null or isFinishing, return.", null);
                            } else {
                                // The controller holds the activity only weakly. The manager is
                                // built from reference.get() straight away, while the local
                                // variable still keeps the activity alive.
                                WeakReference reference = controller.activityRef = new WeakReference<>(activity);
                                controller.activityHolder = callback;
                                Task task = (controller.appUpdateManager = AppUpdateManagerFactory.create((Context) reference.get())).getAppUpdateInfo();
                                AppUpdateInfoListener listener = new AppUpdateInfoListener(controller, forceUpdate);
                                // The success callback is delivered on the main thread through
                                // TaskExecutors.MAIN_THREAD.
                                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                            }
                        }
                    }
                }
                // Runs on every path that does not throw, including updateMode values other than 1
                // and 2.
                dialog.dismiss();
                break;
            }
            case 1: {
                ScreenshotMainActivity.ScreenshotAdapter.ImageViewHolder holder = (ScreenshotMainActivity.ScreenshotAdapter.ImageViewHolder) this.target;
                ScreenshotImage image = (ScreenshotImage) this.data;
                ImageCheckBox checkBox = holder.checkBox;
                // The box is toggled first, so isChecked below gives the new state. For example,
                // an unchecked image becomes checked and is passed to setSelected as true.
                checkBox.toggle();
                ((ScreenshotMainActivity) holder.itemView.getContext()).presenterDelegate.getPresenter().setSelected(Collections.singletonList(image), checkBox.isChecked());
                break;
            }
            default: {
                // Reached by every type other than 0 and 1.
                Context context = (VideoCompressPreviewActivity) this.target;
                VideoInfo videoInfo = (VideoInfo) this.data;
                String path = videoInfo.data;
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // The video's path is handed to VideoPlayerActivity under the extra key
                // "vpa:path".
                intent.putExtra("vpa:path", path);
                context.startActivity(intent);
                return;
            }
        }
    }
}
