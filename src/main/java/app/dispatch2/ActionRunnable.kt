/*
 * Holds a single Runnable that multiplexes many unrelated posted actions: the constructor captures
 * an integer selector plus two untyped slots, and run() casts those slots to the types the chosen
 * branch expects before calling into it. Callers must pair each taskId with matching target and
 * argument types, because a mismatched pair fails with ClassCastException only when run()
 * executes, not at construction. Some branches hand off further work by posting
 * CompletionRunnable, MiscTaskRunnable or TaskRunner instances, so one action can continue on a
 * later turn of the main looper. Any taskId outside 0 to 16 falls into the Wi-Fi white list
 * branch.
 */
package app.dispatch2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView

import com.applovin.impl.gr_2
import com.applovin.impl.ic_2
import com.applovin.impl.ke_2
import com.applovin.impl.pg_2
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.ump.UserMessagingPlatform
import com.inmobi.ads.AdMetaInfo
import com.ironsource.ld_2
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals

import app.dispatch3.CompletionRunnable

import ora.lib.applock.config.ConfigChangeController
import ora.lib.applock.ui.presenter.DisguiseLockPresenter
import ora.lib.main.ui.activity.InitEngineActivity
import ora.lib.videocompress.model.VideoInfo
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter

import functional.ValueConsumer
import app.callbacks.MiscTaskRunnable
import app.consent.ConsentFormLoadListener
import app.consent.UmpCompleteCallback
import app.task2.TaskRunner
import permission.SamsungPermissionUtil
import commonutil.AppContext
import applockmodel.LockedAppEntry
import model.InitEngineItem
import listutil.ListHelper
import video.compress.view.VideoCompressProgressView2
import model.WifiEntry
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.FacebookSdk

/**
 * Runs one of several posted actions, chosen by [taskId], on [target] with [argument].
 */
class ActionRunnable(
    val taskId: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        // The casts inside each branch are the only type check: nullable casts let a null slot
        // pass through to the callee, while non-null casts throw on null.
        when (taskId) {
            0 -> {
                val request = target as Dispatcher.Request
                // The error may be null, since the cast is to a nullable Exception, and the
                // listener receives it unchanged.
                val exception = argument as Exception?
                request.listener.onError(exception)
            }

            1 -> {
                val umpCompleteCallback = target as UmpCompleteCallback?
                val activity = argument as Activity
                // The failure listener wraps the callback in CompletionRunnable with selector 2,
                // so completion is routed through that class's own branch; the callback itself may
                // be null here.
                val onConsentFormLoadFailure =
                    ConsentFormLoadListener(activity, CompletionRunnable(umpCompleteCallback, 2))
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity,
                    onConsentFormLoadFailure,
                )
            }

            2 -> {
                val callback = target as gr_2.a_2?
                val exception = argument as Exception?
                gr_2.a_2.c(callback, exception)
            }

            3 -> {
                val listener = target as AppLovinPostbackListener?
                val str = argument as String?
                ic_2.A(listener, str)
            }

            4 -> {
                val runnable = target as com.applovin.impl.mediation.b_2?
                val view = argument as ke_2?
                com.applovin.impl.mediation.b_2.a(runnable, view)
            }

            5 -> {
                val adapter = target as com.applovin.impl.mediation.g_2?
                val activity = argument as Activity?
                com.applovin.impl.mediation.g_2.w(adapter, activity)
            }

            6 -> {
                val runnable = target as pg_2?
                val webView = argument as WebView?
                pg_2.g(runnable, webView)
            }

            7 -> {
                val activityLifecycleTrack = target as String?
                val parameters = argument as Bundle?
                if (!CrashShieldHandler.isObjectCrashing(CodelessLoggingEventListener::class.java)) {
                    // The whole branch is skipped while the crash shield flags
                    // CodelessLoggingEventListener, and any Throwable raised inside this try is
                    // reported to the shield instead of propagating out of run().
                    try {
                        val context = FacebookSdk.getApplicationContext()
                        // A fresh logger is built from the application context on each run, with
                        // null as its second constructor argument; the bundle and the track string
                        // are passed in that order.
                        com.facebook.appevents.m_2(context, null).d(parameters, activityLifecycleTrack)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, CodelessLoggingEventListener::class.java)
                    }
                }
            }

            8 -> {
                val controller = target as com.inmobi.ads.controllers.c_2?
                val meta = argument as AdMetaInfo?
                com.inmobi.ads.controllers.c_2.z(controller, meta)
            }

            9 -> {
                val runnable = target as ld_2
                val javaScript = argument as String
                // The script runs by loading a javascript: URL on the view held in field c; for
                // example, the script "f()" becomes the URL "javascript:f()".
                runnable.c.loadUrl(
                    "javascript:" + javaScript
                )
            }

            10 -> {
                // Opens the battery settings screen of Samsung's device care app, if present
                val activity = argument as Activity
                val logger = SamsungPermissionUtil.logger
                try {
                    // The first package is tried before the second; each gets its own intent
                    // action, but both target the same battery activity class name. If neither is
                    // installed, only an error is logged.
                    if (AppContext.isAppInstalled(AppContext.context, "com.samsung.android.lool")) {
                        val intent = Intent("com.samsung.android.sm.ACTION_BATTERY")
                        intent.setClassName(
                            "com.samsung.android.lool",
                            "com.samsung.android.sm.ui.battery.BatteryActivity",
                        )
                        activity.startActivity(intent)
                    } else if (AppContext.isAppInstalled(AppContext.context, "com.samsung.android.sm")) {
                        val intent = Intent("com.samsung.android.sm.ACTION_APPLOCKING_VIEW")
                        intent.setClassName(
                            "com.samsung.android.sm",
                            "com.samsung.android.sm.ui.battery.BatteryActivity",
                        )
                        activity.startActivity(intent)
                    } else {
                        logger.error("Unknown Samsung,can not know how to open BatteryManager", null)
                    }
                } catch (e: Exception) {
                    // Any Exception from the install checks or from startActivity, such as a
                    // missing activity, is logged here, so the delayed post below still happens.
                    logger.error("SamsungPermissionUtil open BatteryManager failed", e)
                }
                // Runs whether or not a screen was opened: after 200 ms, CompletionRunnable with
                // selector 11 is posted on the main looper with the activity as its target.
                Handler(Looper.getMainLooper()).postDelayed(CompletionRunnable(activity, 11), 200L)
            }

            11 -> {
                val manager = target as BiddingBaseManager?
                val signals = argument as BiddingSignals?
                BiddingBaseManager.c(manager, signals)
            }

            12 -> {
                val call = target as com.vungle.ads.internal.load.c_2?
                val task = argument as com.vungle.ads.internal.load.a_2?
                com.vungle.ads.internal.load.c_2.b(call, task)
            }

            13 -> {
                val presenter = target as DisguiseLockPresenter
                val entry = argument as LockedAppEntry
                val lockManager = presenter.appLockManager
                // The stored row is replaced by a new entry with the same package name and false
                // as its second value; a returned count above zero means a stored row was updated.
                val updated = LockedAppEntry(entry.packageName, false)
                if (lockManager.dao.updateLockedApp(updated) > 0) {
                    // Listeners are told that config key 13 changed before the follow-up is
                    // posted, so MiscTaskRunnable branch 12 runs on a later main-loop turn with
                    // the original entry.
                    ConfigChangeController.notifyConfigChanged(13, lockManager.context)
                    presenter.mainHandler.post(MiscTaskRunnable(12, presenter, entry))
                } else {
                    DisguiseLockPresenter.log.error("Disguise lock app failed", null)
                }
            }

            14 -> {
                val activity = target as InitEngineActivity
                val auitem = argument as InitEngineItem
                // Clears the processing flag, then refreshes adapter position 0 whichever item was
                // passed, so this branch matches only the item shown first in the list.
                auitem.processing = false
                activity.adapter.notifyItemChanged(0)
            }

            15 -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = target as ValueConsumer<Any?>
                // A null list is passed to ListHelper.transform as is, and whatever it returns
                // goes to the consumer.
                val fileList = argument as List<*>?
                consumer.accept(ListHelper.transform(fileList))
            }

            16 -> {
                val view = target as VideoCompressProgressView2
                @Suppress("UNCHECKED_CAST")
                val videoInfoList = argument as List<VideoInfo>?
                view.showVideos(videoInfoList)
            }

            else -> {
                // Every unmatched taskId lands here. The network is stored by SSID unless it is
                // there already, as the white list and the offered entries are keyed by SSID. The
                // entry is then posted on.
                val presenter = target as WifiSecurityWhiteListPresenter
                val entry = argument as WifiEntry
                val dao = presenter.controller.whiteListDao
                if (!dao.contains(entry.ssid)) {
                    dao.insert(entry.ssid)
                }
                // TaskRunner selector 21 is posted even when the SSID was already stored, so the
                // follow-up runs on every call of this branch.
                presenter.mainHandler.post(TaskRunner(21, presenter, entry))
            }
        }
    }
}
