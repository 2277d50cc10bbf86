/*
 * Runs one deferred action, chosen by kind, against a single target object. Each case casts target
 * to the type it expects, so a mismatched kind and target fails with ClassCastException. Most
 * cases refresh a view or screen state, post a follow-up runnable, or pass the target to a library
 * helper. Case 8 records consent as granted for four analytics consent types. Case 14 drains a
 * file-scan queue, splitting file lists into chunk tasks and publishing a JunkGroup once a group
 * has no tasks left. Kinds with no case, including 3, go to the default branch, which expects a
 * PendingState.
 */
package app.callbacks;

import app.billing.ActivityActionHandler;
import app.callback.Worker;
import app.ui.listeners.ListenerChecks;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.media.w7_2;
import com.ironsource.sdk.mediation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.Map;

import antivirus.VirusScanner;
import antivirus.ui.ScanView2;
import consent.ConsentController;
import files.FileNode;
import filescan.ChunkTask;
import filescan.FileScanDispatcher;
import filescan.LastChunkTask;
import function.ValueSupplier;
import helpers.AppNameResolver;
import junk.JunkGroup;
import license.LicenseController;
import ui.view.CursorView;
import logging.CrashReporter;
import logging.Logger2;
import media.MediaStateController;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import tasks.TaskOwner;
import contract.MainViewContract;

public final class ObjectActionRunnable implements Runnable {
    /**
     * Fixed at construction; picks the case that run executes.
     */
    public final int kind;
    public final Object target;

    public ObjectActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind selects which deferred action runs against target
        switch (kind) {

            // Always ends in an exception: if fail returns, throw null raises
            // NullPointerException.
            case 0:
                ListenerChecks.fail(target);
                throw null;

            case 1: {
                MediaStateController controller = (MediaStateController) target;
                Map<String, String> map =
                        MediaStateController.PROPERTIES;
                controller.refresh();
                return;
            }

            // Applies the worker's minimal mode to its controls, its time bar and every shown
            // view.
            case 2: {
                Worker worker = (Worker) target;
                View minimalControls = worker.minimalControls;
                // The minimal controls are visible only in minimal mode.
                if (minimalControls != null) {
                    minimalControls.setVisibility(
                            worker.minimalMode ? View.VISIBLE : View.INVISIBLE);
                }
                View workerView = worker.timeBar;
                if (workerView != null) {
                    int marginBottom = worker.rootView.getResources()
                            .getDimensionPixelSize(
                                    R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) workerView.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // The time bar has no bottom margin in minimal mode and takes the
                        // dimension resource otherwise.
                        marginLayoutParams.bottomMargin =
                                worker.minimalMode ? 0 : marginBottom;
                        workerView.setLayoutParams(marginLayoutParams);
                    }
                    if (workerView instanceof androidx.media3.ui.b_2) {
                        androidx.media3.ui.b_2 timeBar = (androidx.media3.ui.b_2) workerView;
                        // In each branch that changes the time bar, a running animator is
                        // cancelled before the fields are set and the bar is redrawn; uxState 3
                        // outside minimal mode leaves the bar untouched.
                        if (worker.minimalMode) {
                            ValueAnimator valueAnimator_0 = timeBar.G;
                            if (valueAnimator_0.isStarted()) {
                                valueAnimator_0.cancel();
                            }
                            timeBar.I = true;
                            timeBar.H = 0.0f;
                            timeBar.invalidate(timeBar.b);
                        } else {
                            int state = worker.uxState;
                            if (state == 1) {
                                ValueAnimator valueAnimator_1 = timeBar.G;
                                if (valueAnimator_1.isStarted()) {
                                    valueAnimator_1.cancel();
                                }
                                timeBar.I = false;
                                timeBar.H = 0.0f;
                                timeBar.invalidate(timeBar.b);
                            } else if (state != 3) {
                                ValueAnimator valueAnimator_2 = timeBar.G;
                                if (valueAnimator_2.isStarted()) {
                                    valueAnimator_2.cancel();
                                }
                                timeBar.I = false;
                                timeBar.H = 1.0f;
                                timeBar.invalidate(timeBar.b);
                            }
                        }
                    }
                }
                // Every shown view becomes visible, except that in minimal mode the views picked
                // by shouldHideInMinimalMode become invisible.
                for (View view : (ArrayList<View>) worker.shownViews) {
                    view.setVisibility(
                            (worker.minimalMode && Worker.shouldHideInMinimalMode(view))
                                    ? View.INVISIBLE : View.VISIBLE);
                }
                return;
            }

            case 4: {
                TaskOwner taskOwner = (TaskOwner) target;
                taskOwner.getClass();
                // The follow-up work is not done on this thread; it is posted to the owner's queue
                // as SwitchRunnable kind 3.
                Runnable action = new app.dispatch.SwitchRunnable(taskOwner, 3);
                taskOwner.queue.post(action);
                return;
            }

            // Cases 5, 6, 7 and 10 only pass target to a library static method.
            case 5:
                com.inmobi.ads.controllers.e_2.t((com.inmobi.ads.controllers.e_2) target);
                return;

            case 6:
                com.inmobi.media.m1_2.d((com.inmobi.media.m1_2) target);
                return;

            case 7:
                w7_2.d((w7_2) target);
                return;

            case 8: {
                ConsentController consentController = (ConsentController) target;

                int mode = ConsentController.MODE;
                consentController.getClass();
                // All four consent types are set to GRANTED here, so the conversion below writes
                // granted for each of the four keys.
                EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap =
                        new EnumMap<>(FirebaseAnalytics.ConsentType.class);
                FirebaseAnalytics.ConsentType analytics_Storage = FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE;
                FirebaseAnalytics.ConsentStatus granted = FirebaseAnalytics.ConsentStatus.GRANTED;
                consentMap.put(analytics_Storage, granted);
                FirebaseAnalytics.ConsentType ad_Storage = FirebaseAnalytics.ConsentType.AD_STORAGE;
                consentMap.put(ad_Storage, granted);
                FirebaseAnalytics.ConsentType ad_User_Data = FirebaseAnalytics.ConsentType.AD_USER_DATA;
                consentMap.put(ad_User_Data, granted);
                FirebaseAnalytics.ConsentType ad_Personalization = FirebaseAnalytics.ConsentType.AD_PERSONALIZATION;
                consentMap.put(ad_Personalization, granted);

                FirebaseAnalytics firebaseAnalytics = consentController.firebaseAnalytics;
                firebaseAnalytics.getClass();
                Bundle bundle = new Bundle();
                // Each type maps to a bundle string by enum position: ordinal 0 gives granted and
                // ordinal 1 gives denied. A missing entry, or any other ordinal, leaves the key
                // out.
                FirebaseAnalytics.ConsentStatus prevValue = consentMap.get(ad_Storage);
                if (prevValue != null) {
                    int prevValue_int = prevValue.ordinal();
                    if (prevValue_int != 0) {
                        if (prevValue_int == 1) {
                            bundle.putString("ad_storage", "denied");
                        }
                    } else {
                        bundle.putString("ad_storage", "granted");
                    }
                }
                FirebaseAnalytics.ConsentStatus prevValue_1 = consentMap.get(analytics_Storage);
                if (prevValue_1 != null) {
                    int prevValue_1_int = prevValue_1.ordinal();
                    if (prevValue_1_int != 0) {
                        if (prevValue_1_int == 1) {
                            bundle.putString("analytics_storage", "denied");
                        }
                    } else {
                        bundle.putString("analytics_storage", "granted");
                    }
                }
                FirebaseAnalytics.ConsentStatus prevValue_2 = consentMap.get(ad_User_Data);
                if (prevValue_2 != null) {
                    int prevValue_2_int = prevValue_2.ordinal();
                    if (prevValue_2_int != 0) {
                        if (prevValue_2_int == 1) {
                            bundle.putString("ad_user_data", "denied");
                        }
                    } else {
                        bundle.putString("ad_user_data", "granted");
                    }
                }
                FirebaseAnalytics.ConsentStatus prevValue_3 = consentMap.get(ad_Personalization);
                if (prevValue_3 != null) {
                    int prevValue_3_int = prevValue_3.ordinal();
                    if (prevValue_3_int != 0) {
                        if (prevValue_3_int == 1) {
                            bundle.putString("ad_personalization", "denied");
                        }
                    } else {
                        bundle.putString("ad_personalization", "granted");
                    }
                }
                // At this point the bundle holds four entries, one per consent type.
                firebaseAnalytics.a.zzc(bundle);
                return;
            }

            case 9: {
                LicenseController.Callback callback = (LicenseController.Callback) target;
                Logger2 logger = LicenseController.LOG;
                ((com.welvelix.license.ui.presenter.b_2) callback).a();
                return;
            }

            case 10:
                com.vungle.ads.w_2.a.a((com.vungle.ads.w_2) target);
                return;

            case 11: {
                VirusScanner antivirus = (VirusScanner) target;
                VirusScanner.Listener antivirusScannerCallback = antivirus.callback;
                // With no callback set, the count is not reported.
                if (antivirusScannerCallback != null) {
                    // Reports the current size of the malware list, e.g. 2 entries shows a found
                    // count of 2; nothing is shown when the scan view is detached.
                    int size = antivirus.malwareList.size();
                    ScanView2 scanView = (ScanView2) ((AntivirusMainPresenter.VirusScanListener) antivirusScannerCallback).outer.view;
                    if (scanView != null) {
                        scanView.showFoundCount(size);
                    }
                }
                return;
            }

            case 12: {
                // The empty state is shown only while the presenter still has a view.
                CursorView alertListView = (CursorView) ((BreakInAlertListPresenter) target).view;
                if (alertListView != null) {
                    alertListView.showEmptyView();
                }
                return;
            }

            case 13: {
                // Like case 15, moves its activity to state 3.
                ScanBigFilesActivity scanBigFilesActivity = (ScanBigFilesActivity) target;
                Logger2 logger = ScanBigFilesActivity.LOG;
                scanBigFilesActivity.switchState(3);
                return;
            }

            case 14: {
                // Walks queued tasks ten files at a time; leftover entries are split into chunk tasks
                FileScanDispatcher fileProcessHandler = (FileScanDispatcher) target;
                // The first entry is polled before the loop; each pass handles one entry and polls
                // the next at the end.
                FileScanDispatcher.Task entry = fileProcessHandler.taskQueue.poll();
                while (true) {
                    // The scan stops when no cancel supplier is set, when the supplier reports
                    // true, or when no active groups remain. An empty queue does not stop it, so
                    // polling goes on until one of these holds.
                    ValueSupplier<Boolean> cancelSignal = fileProcessHandler.cancelSupplier;
                    if (cancelSignal == null
                            || cancelSignal.get().booleanValue()
                            || fileProcessHandler.activeGroups.isEmpty()) {
                        return;
                    }
                    if (entry != null) {
                        // The supplied files are copied into a LinkedList that serves as a work
                        // queue for the walk below.
                        LinkedList files = new LinkedList<>(entry.filesSupplier.get());
                        long totalLength = 0L;
                        // Handles at most ten nodes, adding each one's length. A directory's
                        // children are added to the end of the list, so the walk is breadth-first;
                        // e.g. one directory with 15 files uses one step on the directory and nine
                        // on files, leaving six.
                        for (int i = 0;
                             i < 10 && !files.isEmpty();
                             i++) {
                            FileNode node = (FileNode) files.removeFirst();
                            totalLength += node.length();
                            if (node.isDirectory()) {
                                files.addAll(Arrays.asList(node.listFiles()));
                            }
                        }
                        // Leftover nodes are split into groups of ten, indexed by chunk, and only
                        // a final partial group becomes a LastChunkTask; e.g. 25 leftovers give
                        // ChunkTask 0 and 1 plus LastChunkTask 2, while exactly 20 give two
                        // ChunkTasks and no LastChunkTask. Every chunk task receives the same
                        // list.
                        if (!files.isEmpty()) {
                            int size = files.size();
                            for (int chunk = 0; chunk * 10 < size; chunk++) {
                                if ((chunk + 1) * 10 > size) {
                                    entry.group.addTask(new LastChunkTask(files, chunk, size));
                                } else {
                                    entry.group.addTask(new ChunkTask(files, chunk));
                                }
                            }
                        }
                        FileScanDispatcher.TaskGroup group = entry.group;
                        // The removal, size update and emptiness check happen together under the
                        // group's monitor, as seen by any code that also locks the group.
                        synchronized (group) {
                            group.tasks.remove(entry);
                            group.totalSize += totalLength;
                            // When this removal leaves the group with no tasks, its accumulated
                            // size is published as one collapsed, checked JunkGroup.
                            if (group.tasks.isEmpty()) {
                                JunkGroup junkGroup = new JunkGroup(group.path);
                                junkGroup.expanded = false;
                                junkGroup.size.set(group.totalSize);
                                junkGroup.name = AppNameResolver.resolve(group.this$0.context, group.path);
                                // Falls back to the raw path when no app name can be resolved for
                                // it.
                                if (junkGroup.name == null) {
                                    junkGroup.name = group.path;
                                }
                                junkGroup.checked = true;
                                junkGroup.comment = group.this$0.context.getString(
                                        battery.clean.master.antivirus.ora.R.string.comment_suggest_to_clean);
                                junkGroup.paths = new ArrayList<>();
                                junkGroup.paths.add(group.source);
                                group.this$0.publish(junkGroup);
                            }
                        }
                    }
                    entry = fileProcessHandler.taskQueue.poll();
                }
            }

            case 15: {
                ScanJunkActivity scanJunkActivity = (ScanJunkActivity) target;
                Logger2 logger = ScanJunkActivity.LOG;
                scanJunkActivity.setViewState(3);
                return;
            }

            case 16: {
                ToolbarService toolbarService = (ToolbarService) target;
                Logger2 logger = ToolbarService.sLogger;
                toolbarService.getClass();
                try {
                    // Reposts the notification under the fixed id 180702, which replaces any
                    // notification already shown under that id; failures are logged and reported
                    // instead of being thrown.
                    toolbarService.mNotificationManager.notify(180702, toolbarService.mNotification);
                } catch (Exception e) {
                    ToolbarService.sLogger.debug(null, e);
                    CrashReporter.getInstance().report(e);
                }
                return;
            }

            case 17: {
                WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) target;
                int permissionRequestCode = WifiSecurityMainActivity.PERMISSION_REQUEST_CODE;
                wifiSecurityMainActivity.getClass();
                // Hands ActivityActionHandler kind 16 to checkPermissionsThen as its follow-up
                // action.
                wifiSecurityMainActivity.checkPermissionsThen(new ActivityActionHandler(wifiSecurityMainActivity, 16));
                return;
            }

            default: {
                // Pushes the pending state to the presenter's main view when one is attached.
                WifiSecurityMainPresenter.PendingState pendingState = (WifiSecurityMainPresenter.PendingState) target;
                MainViewContract mainView = (MainViewContract) pendingState.this$0.view;
                if (mainView != null) {
                    mainView.showState(pendingState.state);
                }
                return;
            }
        }
    }
}
