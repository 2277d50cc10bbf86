/*
 * Defers one callback behind a Runnable: the constructor records an integer kind with an untyped
 * target and argument, and run casts them for the branch that kind selects and performs that
 * branch's call. Kinds 0 through 11 have dedicated branches, and any other kind hands a copied
 * list to a consumer. Types are checked only when run executes. A caller that pairs a kind with
 * the wrong target or argument type gets a ClassCastException at that point, not at construction.
 */
package app.player.tasks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import billing.BillingManager as BillingHelper
import androidx.media3.exoplayer.audio.AudioRendererEventListener as AudioEvents
import com.applovin.impl.o8_2
import com.applovin.impl.u9_2
import com.applovin.impl.vb_2
import com.applovin.sdk.AppLovinAd
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.controllers.b_2
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter
import com.vungle.ads.internal.platform.a_2
import app.main.FeatureGate
import foreground.FgsTokens
import functional.ValueConsumer as ListConsumer
import app.license.view.LicenseView
import listeners.Listeners
import sdk.Tracker
import app.permission.vendor.HuaweiPermissionHelper
import app.permission.vendor.OnePlusPermissionHelper

/**
 * Runnable that dispatches one of several deferred callbacks, selected by [kind].
 */
class CallbackRunnable : Runnable {
    /**
     * Branch selector for run; unknown values reach the list-consumer branch instead of failing.
     */
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as AudioEvents.EventDispatcher
                // The argument is the codec error; media3 takes it as non-null.
                val e = argument as Exception?
                dispatcher.audioCodecError(e!!)
            }
            1 -> {
                // Passes both values, nulls allowed by the casts, to a static method declared on a
                // different type from the target's.
                u9_2.d(target as o8_2?, argument as Runnable?)
            }
            2 -> {
                vb_2.b(target as vb_2?, argument as AppLovinAd?)
            }
            3 -> {
                val tracker = target as Tracker
                val ad = argument
                // The argument reaches Listeners.handle without any cast, and the tracker is
                // refreshed only after that call returns.
                Listeners.handle(ad)
                tracker.refresh()
            }
            4 -> {
                b_2.a(target as b_2?, argument as AdMetaInfo?)
            }
            5 -> {
                val helper = target as HuaweiPermissionHelper
                val activity = argument as Activity
                helper
                    .openProtectedAppSettings(activity)
                val emuiVersion: Float = helper.emuiVersion
                // Picks the guide message from three EMUI version bands: below 5.0 gives 16, 8.0
                // and above gives 21, and anything between gives 17. Example: version 7.5 is
                // neither below 5.0 nor at least 8.0, so guide 17 is shown.
                val message: Int = if (emuiVersion < 5.0) {
                    16
                } else {
                    if (emuiVersion >= 8.0f) {
                        21
                    } else {
                        17
                    }
                }
                CommonGuideDialogActivity.showGuide(message, activity)
            }
            6 -> {
                val helper2 = target as OnePlusPermissionHelper
                val activity2 = argument as Activity
                // A missing settings activity on the device is logged and swallowed, so guide 128
                // is shown whether or not the settings screen opened.
                try {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings\$BgOptimizeAppListActivity"
                    )
                    activity2.startActivity(intent)
                } catch (e2: ActivityNotFoundException) {
                    OnePlusPermissionHelper.logger.error(null, e2)
                }
                CommonGuideDialogActivity.showGuide(128, activity2)
            }
            7 -> {
                val target3 = target as app.util2.BaseBinderService
                val intent = argument as Intent?
                if (intent != null && intent.hasExtra("fgs:start_token")) {
                    val token = intent.getStringExtra("fgs:start_token")
                    if (token != null) {
                        // Looks up the callback by removing it from the service's pending registry
                        // under the token, logs the token with the result, and calls onStart only
                        // when a callback was found.
                        val callback: FgsTokens.Registry.Callback? =
                            FgsTokens.forService(target3).pending.remove(token) as FgsTokens.Registry.Callback?
                        val log = "==> handleStartToken, token: $token, callback: $callback"
                        FgsTokens.logger.info(log)
                        if (callback != null) {
                            callback.onStart()
                        }
                    }
                }
            }
            8 -> {
                val billingHelperCallback = target as BillingHelper.PurchasesQueryCallback
                // A null result code is passed to the callback unchanged.
                val resultCode = argument as BillingHelper.ResultCode?
                billingHelperCallback.onResult(resultCode)
            }
            9 -> {
                val presetListener = target as LicenseUpgradePresenter.Listener
                val resultCode2 = argument as BillingHelper.ResultCode?
                val acView = presetListener.presenter.view as LicenseView?
                if (acView != null) {
                    acView.showRestoreSuccess()
                    if (resultCode2 == BillingHelper.ResultCode.ServiceUnavailable) {
                        acView.showUpgradeDialog()
                    } else {
                        acView.showTrialInfo()
                    }
                }
            }
            10 -> {
                val a2Var = target as a_2?
                val listener2 = argument as ListConsumer<*>?
                com.vungle.ads.internal.platform.a_2.a(a2Var, listener2)
            }
            11 -> {
                val gate2 = target as FeatureGate.ProStatusProvider
                val tag2 = argument as String?
                FeatureGate.sendPermissionEvent(tag2, gate2.isPro)
            }
            else -> {
                (target as ListConsumer<Any?>).accept(ArrayList(argument as List<*>))
            }
        }
    }
}
