/*
 * Runs one of many unrelated actions, picked by an integer type code, on a single target that each
 * branch casts to the class it needs. A caller builds it with a target and a code and posts it
 * like any Runnable. The branches share no state, and a target of the wrong class for its code
 * fails with a ClassCastException when run. Codes 0 to 19 have their own branches, and every other
 * value, including negatives, falls to the last branch, which treats the target as a
 * VideoCompressingActivity.
 */
package app.dispatch

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Build
import app.callback.TaskRunnable as CallbackRunnable
import appevents.AppEventUtil
import batteryinfo.BatteryInfo
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.media.d6_2
import com.inmobi.media.g6_2
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.ma_2
import com.vungle.ads.p_2
import com.vungle.ads.q0_2
import compat.BuildVersions
import compat.LocaleListWrapper
import compat.PlatformLocaleList
import worker.BackgroundWorker as DeferredAction
import feature.FeatureController
import network.speed.SpeedPanel
import notifyclean.data.TelsaRaController
import notifyclean.ui.TelsaRaCallback
import ora.lib.junkclean.ui.activity.CleanJunkActivity
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity
import ora.lib.securebrowser.ui.activity.WebBrowserActivity
import ora.lib.videocompress.ui.activity.VideoCompressingActivity
import reminder.BatteryReminder
import sensitive.SensitiveDataUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import suggested.ActivityViewObserver
import suggested.ViewClickListener
import suggested.ViewTreeUtils
import activityhost.TaskQueue
import util.TargetChecks
import work.BackgroundJob

/**
 * The type code is never checked against the target's class before the cast, so a mismatched pair
 * fails only when run is called.
 */
class SwitchRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // On Android 13+ hands the locales stored by the app over to the system once
                val context = target as Context
                if (Build.VERSION.SDK_INT >= 33) {
                    val cn = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    // Once the steps below have run, the component is left in state 1 (enabled),
                    // so later runs see state 1 and skip the whole hand-over.
                    if (context.packageManager.getComponentEnabledSetting(cn) != 1) {
                        val currentLocales = if (BuildVersions.isAtLeastT()) {
                            var localeManager: Any? = null
                            // The locale service comes from the first live delegate that has a
                            // context. Cleared weak references and delegates without a context are
                            // skipped, and if none qualifies the current list counts as empty.
                            for (reference in CompatDelegate.activeDelegates) {
                                val compatDelegate = reference.get() ?: continue
                                val delegateContext = compatDelegate.getContextForDelegate() ?: continue
                                localeManager = delegateContext.getSystemService("locale")
                                break
                            }
                            if (localeManager != null) {
                                LocaleListWrapper(
                                    PlatformLocaleList(
                                        CompatDelegate.Api33Impl.getApplicationLocales(localeManager)
                                    )
                                )
                            } else {
                                LocaleListWrapper.EMPTY
                            }
                        } else {
                            // Below T, the in-memory requested list is used, or an empty list when
                            // none was ever set.
                            CompatDelegate.requestedLocales ?: LocaleListWrapper.EMPTY
                        }
                        // Stored locales are pushed only when the system currently holds none, so
                        // a list already set through the platform is not overwritten.
                        if (currentLocales.impl.isEmpty()) {
                            val storedLocales = LocaleStorage.readLocales(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                CompatDelegate.Api33Impl.setApplicationLocales(
                                    localeManager,
                                    CompatDelegate.Api24Impl.forLanguageTags(storedLocales)
                                )
                            }
                        }
                        // The second 1 is PackageManager.DONT_KILL_APP, so enabling the component
                        // does not stop the running app.
                        context.packageManager.setComponentEnabledSetting(cn, 1, 1)
                    }
                }
                // This flag is set on every path, including below API 33 and when the component
                // was already enabled.
                CompatDelegate.frameworkSyncChecked = true
            }

            // Codes 1, 5 to 9, 11 to 13 and 19 only forward the cast target to a single method.
            1 -> com.applovin.impl.sdk.d_2.a(target as com.applovin.impl.sdk.d_2)
            2 -> {
                val observer = target as ActivityViewObserver
                // The branch does nothing while the crash shield marks this class as crashing. Any
                // throwable escaping the inner block is handed to the shield instead of
                // propagating.
                if (!CrashShield.isObjectCrashing(ActivityViewObserver::class.java)) {
                    try {
                        try {
                            // The activity is read twice from a weak reference, and either read
                            // can be null once it has been collected; in that case no listener is
                            // attached.
                            val rootView = AppEventUtil.getRootView(observer.activityReference.get() as Activity?)
                            val activity = observer.activityReference.get() as Activity?
                            if (rootView != null && activity != null) {
                                val matchedViews = ViewTreeUtils.getClickableViews(rootView)
                                for (view in matchedViews) {
                                    // Sensitive views are skipped, and so are views whose text is
                                    // empty or longer than 300 characters. For example, a button
                                    // labelled "OK" (length 2) gets a listener, but a view holding
                                    // 301 characters does not.
                                    if (SensitiveDataUtils.isSensitiveUserData(view)) continue
                                    val text = ViewTreeUtils.getTextOfView(view)
                                    if (text.length <= 0 || text.length > 300) continue
                                    ViewClickListener.Binder.attachListener(view, rootView, activity.localClassName)
                                }
                            }
                        } catch (e: Exception) {
                            // errors while walking the view tree are ignored
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(th, ActivityViewObserver::class.java)
                    }
                }
            }

            3 -> (target as DeferredAction).execute(true)
            4 -> {
                val params = target as SideSheetBehavior.c_2
                params.b = false
                val behavior = params.`this$0`
                val viewDragHelper = behavior.k
                // While continueSettling reports that the drag is still moving, the step repeats
                // through params.a. Only after settling stops, and only when j is 2, is behavior.f
                // called.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    params.a(params.a)
                } else if (behavior.j == 2) {
                    behavior.f(params.a)
                }
            }

            5 -> com.inmobi.ads.controllers.d_2.C(target as com.inmobi.ads.controllers.d_2)
            6 -> d6_2.d(target as d6_2)
            7 -> g6_2.b(target as g6_2)
            8 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            9 -> (target as ma_2).F()
            10 -> {
                TargetChecks.check(target)
                val logger = FeatureController.logger
                throw NullPointerException()
            }

            11 -> p_2.a.d(target as p_2)
            12 -> q0_2.b.c(target as q0_2)
            13 -> BackgroundJob.execute(target as BackgroundJob)
            14 -> {
                val batteryInfo = target as BatteryInfo
                val batteryManager = BatteryReminder.getInstance(batteryInfo.context)
                // Unplugged at 10 % or less shows reminder 2, and charging at 100 % shows reminder
                // 1. For example, 10.0 unplugged shows 2, while 55.0 charging shows nothing.
                if (!batteryInfo.isCharging && batteryInfo.percent <= 10.0f) {
                    batteryManager.show(2)
                } else if (batteryInfo.isCharging && batteryInfo.percent >= 100.0f) {
                    batteryManager.show(1)
                }
            }

            15 -> {
                val activity = target as CleanJunkActivity
                // A finishing activity gets nothing. A paused one gets the completion step queued
                // as a callback runnable with code 14 on its pending task list, instead of the
                // step running now.
                if (!activity.isFinishing) {
                    if (activity.isPaused) {
                        val enqueueState = activity.pendingTasks
                        val queue = CallbackRunnable(activity, 14)
                        val qi = TaskQueue.Task()
                        qi.runnable = queue
                        qi.tag = null
                        enqueueState.tasks.add(qi)
                    } else {
                        activity.runDeferred { activity.showTaskCompleteAnimation() }
                    }
                }
            }

            16 -> (target as SpeedPanel.Listener).outer.controller.refresh()

            17 -> {
                val holder = target as TelsaRaCallback
                val mainActivity = holder.activity
                val presenter = TelsaRaController.getInstance(mainActivity)
                // The cleaned mark is recorded even when the activity is finishing; only the view
                // updates are skipped then. Visibility 8 is View.GONE.
                presenter.markCleaned()
                if (!mainActivity.isFinishing) {
                    val mainView = mainActivity.progressView
                    mainView.visibility = 8
                    mainActivity.showNotifications()
                    mainActivity.showCleanResult()
                }
            }

            // 0 is View.VISIBLE.
            18 -> (target as ScreenshotMainActivity).loadingView.visibility =
                0

            19 -> WebBrowserActivity.onPageLoaded((target as WebBrowserActivity.PageCallback).outer)
            else -> {
                // Every code outside 0 to 19 ends up here. -1 is Activity.RESULT_OK, and an
                // activity that is already finishing is left alone.
                val activity = target as VideoCompressingActivity
                if (!activity.isFinishing) {
                    activity.setResult(-1)
                    activity.finish()
                }
            }
        }
    }
}
