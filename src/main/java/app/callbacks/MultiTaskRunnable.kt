/*
 * Runs one of eighteen small tasks, chosen by forType, with forResp and forCtx cast to whatever
 * the chosen branch needs. Codes 0 to 16 cover several kinds of work: media period events, ad SDK
 * hand-offs, foreground tracking, permission guide screens, and view updates for toolkit, battery,
 * speed test and permission screens. Any other code reaches the last branch, which is the longest.
 * It checks storage access, queries MediaStore for images in screenshot buckets, filters the rows
 * and hands a list to a ValueConsumer. A payload whose type does not match its code fails with a
 * ClassCastException only when run() executes.
 */
package app.callbacks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Pair
import android.view.View

import androidx.fragment.app.Fragment

import battery.clean.master.antivirus.ora.R

import com.facebook.AccessToken
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.b2_2
import com.inmobi.media.e9_2
import com.inmobi.media.gb_2
import com.inmobi.media.n6_2
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.yc_2
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity as VivoAntiKilledGuideDialogActivity
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity as RuntimePermissionGuideActivity
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity

import java.io.Serializable
import java.util.Arrays
import java.util.LinkedList
import java.util.Locale

import ads.AdType
import analytics.Analytics
import appstate.AppStateMonitor
import batteryinfo.BatteryInfoProvider
import functional.ValueConsumer
import androidx.core.content.ContextCompat
import model.InitEngineItem
import billing.GoogleIdHelper.GaidCallback
import indexing.ViewTreeIndexer
import netinfo.IspInfo
import app.permission.vendor.MiuiPermissionHelper
import permissioncontract.PermissionManagerAppViewContract
import runner.SafeRunner
import runtime.ActivityTracker
import screenshot.BuilderCombiner
import screenshot.PlaceholderAccumulator
import tasks.TaskExecutor
import sdk.SdkSettings
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard
import androidx.media3.exoplayer.source.MediaSource as PlaybackSource
import speedview.NetworkSpeedTestView
import app.toolkit.ToolkitFragment
import app.main.AppPrefs
import app.main.FeatureRouter
import commonutil.AppContext

import ora.battery.ui.view.ToolkitGridView
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity
import ora.lib.main.ui.activity.InitEngineActivity
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter
import ora.lib.calvovia.model.ScreenshotImage

/**
 * Codes 0 to 16 are matched explicitly, and every other code runs the screenshot scan in the final
 * branch.
 */
class MultiTaskRunnable(
    val forType: Int,
    val forResp: Any?,
    val forCtx: Any?
) : Runnable {
    override fun run() {
        when (this.forType) {
            0 -> {
                val listener = this.forResp as SourceRegistry.ForwardingListener
                val pair = forCtx as Pair<*, *>
                // This is the same as the released-period branch of the sibling runnable, except
                // that it reports onPeriodUpdated.
                listener.outer.eventListener.onPeriodUpdated(pair.first as Int, pair.second as PlaybackSource.MediaPeriodId)
            }
            1 -> {
                val proc = this.forResp as String
                val result = this.forCtx as ViewTreeIndexer

                // When the crash shield has already flagged ViewTreeIndexer, the whole step is
                // skipped. Any Throwable raised inside is reported to the shield instead of
                // propagating.
                if (!CrashGuard.isObjectCrashing(ViewTreeIndexer::class.java)) {
                    try {
                        val stringHash = com.facebook.internal.e0_2.s("MD5", proc.toByteArray(Charsets.UTF_8))
                        val accessToken = AccessToken.getCurrentAccessToken()
                        // A request is sent when the digest is null or differs from
                        // previousDigest. If the same text arrives and its digest equals the
                        // stored one, nothing is sent.
                        if ((stringHash == null) || (stringHash != result.previousDigest)) {
                            result.processRequest(
                                ViewTreeIndexer.buildIndexRequest(proc, accessToken, SdkSettings.getApplicationId()),
                                stringHash
                            )
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(th, ViewTreeIndexer::class.java)
                    }
                }
            }
            2 -> {
                val proc = this.forResp as Runnable
                val handler1 = this.forCtx as SafeRunner.Callback
                // Only Exception is caught, so an Error thrown by the task propagates. The
                // callback is cast to DefaultCallback only on failure, so it must be that type for
                // an error to be reported.
                try {
                    proc.run()
                } catch (th1: java.lang.Exception) {
                    (handler1 as SafeRunner.DefaultCallback).outer.onError(th1)
                }
            }
            3 -> {
                // Codes 3, 4 and 5 only cast their payloads and forward them to a static helper.
                val proc = this.forResp as com.inmobi.ads.controllers.a_2
                val impressionTrackers = this.forCtx as gb_2
                com.inmobi.ads.controllers.a_2.b(proc, impressionTrackers)
            }
            4 -> {
                val adPre = this.forResp as e9_2
                val adRepr = this.forCtx as AdMetaInfo
                e9_2.E(adPre, adRepr)
            }
            5 -> {
                val proc = this.forResp as n6_2
                val worker3 = this.forCtx as b2_2
                n6_2.a(proc, worker3)
            }
            6 -> {
                val proc2 = this.forResp as yc_2
                val viewHolder = this.forCtx as TestSuiteActivity
                // d is added to c before c is attached, so c arrives in the test suite container
                // already holding d.
                val contentView = proc2.c
                contentView?.addView(proc2.d)
                viewHolder.container.addView(proc2.c)
            }
            7 -> {
                val monitor = this.forResp as AppStateMonitor
                val activity = this.forCtx as Activity
                // Background is reported only when no visible activity remains. Stopping one
                // activity while another is still visible changes nothing.
                if (!ActivityTracker.hasVisibleActivity(false)) {
                    AppStateMonitor.LOGGER.debug("onBackground. activity: $activity")
                    // The flag is cleared before the listeners run, so each listener already sees
                    // isForeground as false.
                    monitor.isForeground = false
                    for (listener in monitor.listeners) {
                        listener.onBackground()
                    }
                }
            }
            8 -> {
                val entry = this.forCtx as Activity
                try {
                    // The delayed task is posted to the main looper 200 ms later, and only if the
                    // autostart screen started. An ActivityNotFoundException is logged, and then
                    // nothing is posted.
                    entry.startActivity(Intent("miui.intent.action.OP_AUTO_START"))
                    Handler(Looper.getMainLooper())
                        .postDelayed(com.applovin.mediation.nativeAds.adPlacer.a_2(entry, 7), 200L)
                } catch (e: ActivityNotFoundException) {
                    MiuiPermissionHelper.logger.error(null, e)
                }
            }
            9 -> {
                val jobThread = this.forCtx as Activity
                // Only forCtx is used; forResp is ignored.
                jobThread.startActivity(Intent(jobThread, VivoAntiKilledGuideDialogActivity::class.java))
            }
            10 -> {
                val activity = this.forResp as RuntimePermissionRequestActivity
                val settings = this.forCtx as List<*>
                val intent = Intent(activity, RuntimePermissionGuideActivity::class.java)
                // The list is passed as a Serializable extra, so the list object itself must
                // implement Serializable or the cast throws.
                intent.putExtra("permission_groups", settings as Serializable)
                activity.overridePendingTransition(0, 0)
                activity.startActivity(intent)
            }
            11 -> {
                val cb = this.forResp as GaidCallback
                // A null message is passed through unchanged.
                val ex = this.forCtx as String?
                cb.onGaidFailure(ex)
            }
            12 -> {
                val gridView = this.forResp as ToolkitGridView
                val v = this.forCtx as View
                // The flag is cleared first, so clicks are accepted again.
                gridView.clickPending = false
                val context = gridView.context
                // With a non-Activity context the click flag is still cleared, but nothing is
                // routed. The analytics event is sent only when routeFeature returns true.
                if (context is android.app.Activity) {
                    val featureId = (v.tag as ToolkitGridView.FeatureItemTag).featureId
                    if (FeatureRouter.routeFeature(context, featureId, null)) {
                        Analytics.getInstance().sendEvent(
                            "CLK_ToolsPage_FeatureItem",
                            com.applovin.impl.mediation.l0_2.e("from", "Toolkit", "to", featureId) as Map<String, *>
                        )
                    }
                }
            }
            13 -> {
                val impl = this.forResp as DeviceStatusActivity
                val info = this.forCtx as BatteryInfoProvider.BatteryInfo
                val itm = impl.infoCard
                itm.setItemValue(1, info.technology)
                itm.setItemValue(2, info.capacity.toString() + " mAh")
                itm.setItemValue(3, info.remainingCapacity.toString() + " mAh")
                // Voltage is divided by 1000 and shown with one decimal, so 4200 becomes "4.2 V".
                itm.setItemValue(4, String.format(Locale.US, "%.1f V", (info.voltage.toDouble()) / 1000))
                // Unit 1 shows the value as it is with ℃. Any other unit converts it, so 30 gives
                // 30 × 1.8 + 32 = 86.0 and the text "86.0 ℉".
                val temperature: String = if (AppPrefs.getTemperatureUnit(impl) == 1) {
                    String.format(Locale.US, "%s %s", info.temperature, "℃")
                } else {
                    String.format(
                        Locale.US, "%s %s", (info.temperature.toFloat() * 1.8 + 32.0).toFloat(), "℉"
                    )
                }
                itm.setItemValue(5, temperature)
                itm.setItemValue(6, info.status)
                itm.setItemValue(7, info.plugType)
                itm.setItemValue(8, info.health)
            }
            14 -> {
                val impl = this.forResp as InitEngineActivity
                val checker = this.forCtx as InitEngineItem
                // If an interstitial is available for this placement but not yet ready, the check
                // is repeated through checkEngineDelay with 200 ms and 30. Otherwise init
                // completes at once.
                if (com.velvotra.core.AdsManager.getInstance().isAdAvailable(AdType.Interstitial, "I_InitEngine")
                    && !com.velvotra.core.AdsManager.getInstance().isInterstitialReady()
                ) {
                    impl.checkEngineDelay(checker, 200L, 30)
                } else {
                    impl.completeInit(checker)
                }
            }
            15 -> {
                val helper = this.forResp as NetworkSpeedTestPresenter.TesterCallback
                val result = this.forCtx as IspInfo
                // With no view attached, the result is dropped. A null ISP name or public IP is
                // each shown as the unknown text.
                val store = helper.presenter.view as NetworkSpeedTestView?
                if (store != null) {
                    val ispName: String = result.ispName ?: store.context.getString(R.string.text_unknown)
                    val publicIp: String = result.publicIp ?: store.context.getString(R.string.text_unknown)
                    store.showNetworkInfo(ispName, publicIp)
                }
            }
            16 -> {
                val presenter = this.forResp as PermissionManagerAppPresenter
                val apps = this.forCtx as List<permissionmodel.AppPermissionInfo>
                // A detached presenter has a null view, and the app list is then discarded.
                val df = presenter.view as PermissionManagerAppViewContract?
                df?.showApps(apps)
            }
            else -> {
                val ps = forResp as TaskExecutor
                val receiver = forCtx as ValueConsumer<Any>
                val context = ps.context
                // API 30 and above require all-files access; lower levels need
                // WRITE_EXTERNAL_STORAGE, where 0 means granted. Without access the receiver gets
                // an empty list.
                val granted = if (Build.VERSION.SDK_INT >= 30) {
                    AppContext.hasAllFilesAccess(context)
                } else {
                    ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                }
                if (granted) {
                    val projection = arrayOf(
                        "_id", "_data", "_size", "date_added", "_display_name", "title", "width", "height"
                    )
                    // The number of placeholders in this group must match the five selection
                    // arguments passed to the query below, or the query fails.
                    val placeholders = Arrays.asList("ScreenShots", "screenshots", "Screenshot", "screenshot")
                        .stream()
                        .reduce(StringBuilder("(?"), PlaceholderAccumulator(), BuilderCombiner())
                        .append(')').toString()
                    val list = LinkedList<ScreenshotImage>()
                    val cursor = context.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        androidx.activity.r_2.d("bucket_display_name IN ", placeholders),
                        arrayOf(TaskExecutor.BUCKET_NAME, "ScreenShots", "screenshots", "Screenshot", "screenshot"),
                        null
                    )
                    var columnsMissing = false
                    if (cursor != null) {
                        try {
                            // An empty cursor skips the loop, and the receiver gets an empty list.
                            if (cursor.moveToFirst()) {
                                val columnCount = cursor.columnCount
                                val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                                if (columnCount > 0) {
                                    val idIndex = cursor.getColumnIndex("_id")
                                    val dataIndex = cursor.getColumnIndex("_data")
                                    val sizeIndex = cursor.getColumnIndex("_size")
                                    val dateAddedIndex = cursor.getColumnIndex("date_added")
                                    val displayNameIndex = cursor.getColumnIndex("_display_name")
                                    val titleIndex = cursor.getColumnIndex("title")
                                    val widthIndex = cursor.getColumnIndex("width")
                                    val heightIndex = cursor.getColumnIndex("height")
                                    // All eight columns must resolve. A single index of -1 sets
                                    // columnsMissing and skips every row.
                                    if (idIndex >= 0 && dataIndex >= 0 && sizeIndex >= 0 && dateAddedIndex >= 0
                                        && displayNameIndex >= 0 && titleIndex >= 0 && widthIndex >= 0
                                        && heightIndex >= 0
                                    ) {
                                        do {
                                            val image = ScreenshotImage(
                                                cursor.getString(idIndex),
                                                cursor.getString(dataIndex),
                                                cursor.getLong(sizeIndex),
                                                cursor.getString(displayNameIndex),
                                                cursor.getLong(dateAddedIndex),
                                                cursor.getString(titleIndex),
                                                cursor.getInt(widthIndex),
                                                cursor.getInt(heightIndex)
                                            )
                                            // Only rows under the external storage root with a
                                            // lowercase .png or .jpg ending are kept. With root
                                            // /storage/emulated/0, a file
                                            // /storage/emulated/0/Pictures/Screenshots/a.jpg is
                                            // kept, while a.JPG or a.jpeg is not.
                                            if (!TextUtils.isEmpty(image.data)
                                                && image.data.startsWith(absolutePath)
                                                && (image.data.endsWith(".png") || image.data.endsWith(".jpg"))
                                            ) {
                                                list.add(image)
                                            }
                                        } while (cursor.moveToNext())
                                    } else {
                                        columnsMissing = true
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // On any failure the cursor is closed before rethrowing. A failure
                            // while closing is attached as suppressed, so the original error is
                            // the one thrown.
                            try {
                                cursor.close()
                            } catch (e1: Throwable) {
                                e.addSuppressed(e1)
                            }
                            throw e
                        }
                        // A missing column ends the scan without delivering a result
                        if (columnsMissing) {
                            cursor.close()
                            return
                        }
                    }
                    cursor?.close()
                    // The receiver gets a new ArrayList in cursor order. No sort order was passed,
                    // so the provider decides that order.
                    receiver.accept(ArrayList(list))
                } else {
                    receiver.accept(ArrayList<ScreenshotImage>())
                }
            }
        }
    }
}
