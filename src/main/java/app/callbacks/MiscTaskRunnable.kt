/*
 * Runs one of thirteen unrelated short tasks, chosen by forType, on whatever thread the Runnable
 * is given to. Each branch casts forResp and forCtx to the exact types it expects, so a type code
 * paired with the wrong payloads fails with a ClassCastException when run() executes, not at
 * construction. Most branches only forward the cast values to a listener, presenter or static
 * helper. Codes 0 to 12 have their own branches, and every other code falls through to the Wi-Fi
 * security icon update.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.SurfaceTexture
import android.util.Pair
import android.view.Surface

import battery.clean.master.antivirus.ora.R

import com.inmobi.media.i8_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity

import java.util.concurrent.CountDownLatch

import ui.view.CursorView as BreakInAlertListView
import ui.view.ItemListView as DisguiseLockView
import androidx.media3.exoplayer.audio.AudioRendererEventListener as RendererAudioEvents
import decoder.DecoderHost
import applockmodel.LockedAppEntry as DisguiseItem
import billing.BillingManager
import iab.PurchaseQueryResult as IdInfo
import androidx.media3.exoplayer.source.MediaSource as PlaybackSource
import spherical.SphereSurfaceView
import wifiresult.ScanResultInfo
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter
import ora.lib.applock.ui.presenter.DisguiseLockPresenter
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity

/**
 * forType picks the branch. forResp is usually the receiver of the work and forCtx its argument,
 * and either may be ignored by a branch.
 */
class MiscTaskRunnable(
    val forType: Int,
    val forResp: Any?,
    val forCtx: Any?
) : Runnable {
    override fun run() {
        when (this.forType) {
            0 -> {
                val listener = this.forResp as SourceRegistry.ForwardingListener
                // The pair's first value must be an Int and its second a MediaPeriodId, otherwise
                // the cast throws before the listener is called.
                val pair = forCtx as Pair<*, *>
                listener.outer.eventListener.onPeriodReleased(pair.first as Int, pair.second as PlaybackSource.MediaPeriodId)
            }
            1 -> {
                val worker = this.forResp as RendererAudioEvents.EventDispatcher
                val isoProc = this.forCtx as Exception
                worker.audioSinkError(isoProc)
            }
            2 -> {
                val viewHolder = this.forResp as DecoderHost.Update
                val ui = this.forCtx as DecoderHost
                ui.onDecoderResult(viewHolder.key, viewHolder.value)
            }
            3 -> {
                val intf = this.forResp as SphereSurfaceView
                val code = this.forCtx as SurfaceTexture
                // The previous texture and surface are captured before being replaced, so they can
                // still be released once the new ones are in place.
                val oldTexture = intf.surfaceTexture
                val oldSurface = intf.surface
                val surface = Surface(code)
                intf.surfaceTexture = code
                intf.surface = surface
                // Every listener gets the new surface before the old one is released, so none is
                // notified while the old one is already invalid.
                for (listener in intf.surfaceListeners) {
                    listener.onSurfaceCreated(surface)
                }
                // These are null for the first texture ever set, and then nothing is released.
                oldTexture?.release()
                oldSurface?.release()
            }
            4 -> {
                val controller = this.forResp as com.velvotra.core.AdsManager
                val params = this.forCtx as com.velvotra.core.AdsManager.NativeAdPresenterBase<*, *, *>
                val ready = controller.nativeAdLoader.isAdReady()
                val logger = com.velvotra.core.AdsManager.logger
                // A ready loader gets the presenter bound at once; otherwise the presenter is
                // pushed instead of bound.
                if (ready) {
                    logger.debug("Native ad is ready, consume ad directly")
                    controller.nativeAdLoader.bindPresenter(params)
                } else {
                    logger.debug("Native ad is not ready, push presenter")
                    com.velvotra.core.e_2.a().a.push(params)
                }
            }
            5 -> {
                // This branch and codes 6 and 8 only cast both payloads and hand them to a static
                // helper.
                val ui = this.forResp as com.applovin.impl.sdk.k_2
                val boxed = this.forCtx as String
                com.applovin.impl.sdk.k_2.r(ui, boxed)
            }
            6 -> {
                val type = this.forResp as i8_2
                val declaration = this.forCtx as com.inmobi.ads.controllers.a_2
                com.inmobi.ads.controllers.a_2.e.a(type, declaration)
            }
            7 -> {
                val isoProc = this.forResp as Runnable
                val src = this.forCtx as CountDownLatch
                // The second runnable, built with the latch and the code 7, runs only after the
                // task returns; if the task throws, it never runs.
                isoProc.run()
                androidx.lifecycle.w_2(src, 7).run()
            }
            8 -> {
                val impl = this.forResp as LevelPlayNativeAd
                val text = this.forCtx as AdInfo
                LevelPlayNativeAd.e(impl, text)
            }
            9 -> {
                // Only forCtx is read here; forResp is ignored.
                val context = this.forCtx as Activity
                val intent = Intent()
                // The notification settings screen for this package is started first, and the
                // guide afterwards, so the guide is launched on top of it.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                context.startActivity(intent)
                val featureName = context.getString(R.string.floating_notification)
                CommonAnimGuideEnableDialogActivity.showGuide(
                    context, false,
                    context.getString(R.string.dialog_msg_find_and_enable, featureName),
                    context.getString(R.string.floating_notification)
                )
            }
            10 -> {
                val subscr = this.forResp as BillingManager.PurchasesQueryCallback
                val subs = this.forCtx as IdInfo
                subscr.onResult(subs)
            }
            11 -> {
                val impl = this.forResp as BreakInAlertListPresenter
                val cur = this.forCtx as Cursor
                // With no attached view the cursor is not swapped in, so it is closed here.
                val ui = impl.view as BreakInAlertListView?
                if (ui != null) ui.swapCursor(cur) else cur.close()
            }
            12 -> {
                val impl = this.forResp as DisguiseLockPresenter
                val cur = this.forCtx as DisguiseItem

                // Unlike the cursor in code 11, an item needs no cleanup, so with no view attached
                // the update is simply dropped.
                val ui = impl.view as DisguiseLockView?
                ui?.updateItem(cur)
            }
            else -> {
                // Any code not matched above lands here. The third argument is true only when
                // result.code is 0, and the second is always false.
                val impl = this.forResp as WifiSecurityMainActivity
                val result = this.forCtx as ScanResultInfo
                WifiSecurityMainActivity.setSecurityStateIcon(impl.sslStripStateIcon, false, result.code == 0)
            }
        }
    }
}
