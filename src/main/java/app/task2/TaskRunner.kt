/*
 * Runs one deferred action chosen by an integer type code, so a single Runnable class can be
 * posted to executors or handlers for many unrelated jobs. Each branch casts the two untyped
 * payloads to the types it expects. It then calls into a library callback, updates UI state, or
 * opens a settings screen. A payload of the wrong type makes the cast throw ClassCastException.
 * Codes 0 to 20 have their own branches, and branch 19 continues its work by posting a further
 * MultiTaskRunnable to the presenter's handler.
 */
package app.task2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.View
import android.webkit.WebView

import battery.clean.master.antivirus.ora.R

import androidx.media3.common.Format
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager

import com.applovin.impl.e0_2
import com.applovin.impl.ic_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.e5_2
import com.inmobi.media.e9_2
import com.inmobi.media.f2_2
import com.inmobi.media.h2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import com.vungle.ads.o1_2
import com.vungle.ads.q0_2

import ora.lib.main.ui.activity.InitEngineActivity
import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter

import app.antivirus.VirusPatternUpdater
import app.apk.ApkInfo
import androidx.media3.exoplayer.DecoderCounters
import app.callbacks.MultiTaskRunnable
import com.google.firebase.components.LazySet
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import model.InitEngineItem
import com.google.firebase.concurrent.DelegatingScheduledFuture
import com.google.firebase.inject.Provider
import app.permission.vendor.MiuiPermissionHelper
import app.permission.vendor.VivoPermissionHelper
import appinfo.AppInfoProvider
import app.reminder.DeleteApkReminder
import tabs.TabActivityDelegate
import app.tab.TabFragment
import permissionguide.Dialogs
import model.WifiEntry
import contract.WhiteListViewContract

/**
 * _Type picks the branch in run, and _Object and _Object2 are the payloads that branch casts, so
 * each caller must pair a code with matching argument types; for example, code 7 needs a LazySet
 * first and a Provider second.
 */
class TaskRunner(val _Type: Int, val _Object:Any,val _Object2:Any) : Runnable {

    override fun run() {
        when (_Type) {
            0 -> {
                // Branch 0 preacquires a DRM session for the given format, passing null as the
                // first argument.
                val d = _Object as DefaultDrmSessionManager
                val b = _Object2 as Format
                // The session reference and its acquisition are media3's own (preacquireSession).
                d.preacquireSession(null, b)
            }

            1-> {
                // Branch 1 tells the audio event dispatcher that the renderer was disabled and
                // hands over its decoder counters.
                val n = _Object as AudioRendererEventListener.EventDispatcher
                val task= _Object2 as DecoderCounters
                n.disabled(task)
            }


            // Branches 2 to 5, 9 to 12 and 16 only cast both payloads and forward them to a
            // library method, so their behaviour lives entirely in that method.
            2 ->
            {
                val _Object = _Object as e0_2
                val webViewVideoCreative = _Object2 as WebView

                e0_2.s(_Object, webViewVideoCreative)

            }

            3 -> {
                val _Object =_Object as AppLovinNativeAdLoadListener
                val _Object2 = _Object2 as AppLovinError
                ic_2.Q(_Object, _Object2)

            }
            4 -> {
                val _Object =_Object as MediationServiceImpl.b_2
                val _Object2 = _Object2 as MaxAd
                MediationServiceImpl.b_2.a(_Object, _Object2)

            }
            5 -> {
                val _Object =_Object as com.applovin.impl.sdk.k_2
                val config = _Object2 as AppLovinSdkInitializationConfiguration
                com.applovin.impl.sdk.k_2.l(_Object, config)
            }
            6 -> {
                val _Object =_Object as com.facebook.appevents.a_2
                val _Object2 =_Object2 as com.facebook.appevents.u_2
                // Branch 6 makes the call only while the crash shield has not flagged the j_2
                // class. Any Throwable from the call goes to the shield, keyed by that class,
                // instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(com.facebook.appevents.j_2::class.java)) {
                    try {
                        com.facebook.appevents.k_2.a(_Object, _Object2)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, com.facebook.appevents.j_2::class.java)
                    }
                }
            }

            7 -> {
                val future =_Object2 as Provider
                val result =_Object as LazySet

                // Branch 7 locks on the set so that the null check and the add happen as one step
                // for all threads using the same lock. While values is still null, the provider is
                // queued in providers; otherwise it is resolved now with get() and its result is
                // added to values.
                synchronized(result) {
                    if (result.values == null) {
                        result.providers.add(future)
                    } else {
                        result.values!!.add(future.get())
                    }
                }
            }

            8 -> {
                val task = _Object as Runnable
                val runner =_Object2 as DelegatingScheduledFuture.Completer
                // Branch 8 records any Exception from the task on the completer and then rethrows
                // it, so both the future and the calling thread see it. Errors are not Exceptions,
                // so they skip the completer and propagate directly.
                try {
                    task.run()
                } catch (t: Exception) {
                    runner.setException(t)
                    throw t
                }
            }

            9 -> {
                val template = _Object as com.inmobi.ads.controllers.d_2
                val adMetaInfo = _Object2 as AdMetaInfo
                com.inmobi.ads.controllers.d_2.z(template, adMetaInfo)

            }
            10 -> {
                val adContent =_Object as e9_2
                val adMetaInfo=_Object2 as AdMetaInfo
                e9_2.B(adContent,adMetaInfo)
            }
            11 -> {
                val  callback =_Object as f2_2
                val view =_Object2 as e5_2

                h2_2.a(callback, view)
            }
            12 ->{

                val sdkInitializationListener =_Object as SdkInitializationListener
                val a =_Object2 as String
                InMobiSdk.c(sdkInitializationListener,a)
            }
            13 -> {
                val _Object =_Object as MiuiPermissionHelper
                val activity = _Object2 as Activity
                MiuiPermissionHelper.logger
                // Branch 13, from API level 28 on, opens the system overlay-permission screen for
                // this app's package and then shows guide 4. If starting that screen throws, it
                // logs the error, opens the permission editor with 32 instead, and returns before
                // the guide. Below level 28 it goes straight to the permission editor.
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        val uri = Uri.parse("package:" + activity.packageName)
                        activity.startActivity(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri))
                    } catch (e: Exception) {
                        Dialogs.logger.error(null, e)
                        MiuiPermissionHelper.openPermissionEditor(activity, 32)
                        return
                    }
                    CommonGuideDialogActivity.showGuide(4, activity)
                } else {
                    MiuiPermissionHelper.openPermissionEditor(activity, 32)
                }
            }

            14 -> {
                val _Object =_Object as VivoPermissionHelper
                val activity = _Object2 as Activity
                try {
                    // Branch 14 starts a fixed package's launch intent and shows guide 64 only
                    // when that package has one. A null intent falls through with nothing shown,
                    // and an exception is logged with nothing shown.
                    val intent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure")
                    if (intent != null) {
                        activity.startActivity(intent)
                        CommonGuideDialogActivity.showGuide(64, activity)
                        return
                    }
                } catch (e: Exception) {
                    VivoPermissionHelper.logger.error(null, e)
                }
            }
            15 -> {
                val _Object =_Object as TabActivityDelegate
                val tabFragment =_Object2 as TabFragment
                // Branch 15 notifies the fragment only if it is still attached and its tag equals
                // the tag of the selected tab item, so a fragment that lost selection before this
                // ran is skipped. selectedIndex must be a valid index into tabItems, or the lookup
                // throws.
                if (!tabFragment.isDetached() && tabFragment.tabTag != null && tabFragment.tabTag.equals(_Object.tabItems[_Object.selectedIndex].tag)) {
                    tabFragment.onTabSelected()
                }
            }
            16 -> {
                val appOpenAdView =_Object as q0_2
                val _Object =_Object2 as o1_2

                q0_2.b.b(appOpenAdView, _Object)
            }
            17 -> {
                val context = _Object as Context
                val info =_Object2 as ApkInfo
                // Branch 17 builds the reminder text from a string resource with the app name
                // filled in and parsed as HTML. The reminder gets the context held by the updater
                // instance, not the passed one.
                val updater= VirusPatternUpdater.getInstance(context)
                val packageName = info.packageName
                val content= Html.fromHtml(context.getString(R.string.title_delete_installed_apk,info.appName ))
                val task = DeleteApkReminder(updater.context, packageName, content)
                task.show()
            }

            18 -> {
                val _Object =_Object as InitEngineActivity
                val item =_Object2 as InitEngineItem
                // Branch 18 clears the processing flag and then redraws only adapter position 3,
                // so the fourth row is the one refreshed whichever item was passed.
                item.processing = false
                _Object.adapter.notifyItemChanged(3)

            }
            19 -> {
                val _Object =_Object as PermissionManagerAppPresenter
                val task = _Object2 as AppInfoProvider
                // Branch 19 loads the apps on the thread running this task, then posts code 16
                // with the presenter and the result to the presenter's handler, so the result is
                // handled on that handler's thread.
                val taskResult = task.loadApps()
                _Object.handler.post(MultiTaskRunnable(16,_Object, taskResult))
            }

            20 -> {
                val _Object =_Object as ScreenshotRecycleBinActivity
                val listData =_Object2 as List<*>
                // Branch 20 swaps the views by list emptiness; for example, an empty list gives
                // emptyView VISIBLE and mainView GONE. It then replaces the adapter data, redraws
                // every row, refreshes the selection and updates the buttons, in that order.
                _Object.emptyView.setVisibility(if (listData.isEmpty()) View.VISIBLE else View.GONE)
                _Object.mainView.setVisibility(if (listData.isEmpty()) View.GONE else View.VISIBLE)
                _Object.adapter.setData(listData, false)
                _Object.adapter.notifyDataSetChanged()
                _Object.adapter.refreshSelection()
                _Object.updateButtons()
            }

            else -> {
                // Every code outside 0 to 20, including negative ones, ends here. It removes the
                // entry from the view's alternative list and does nothing when the presenter's
                // view is null.
                val presenter = _Object as WifiSecurityWhiteListPresenter
                val taskResult = _Object2 as WifiEntry
                val view = presenter.view as WhiteListViewContract?
                view?.removeFromAlternativeList(taskResult)
            }
        }
    }
}
