/*
 * Packages a deferred action as a Runnable: the constructor stores an integer kind plus an untyped
 * target and argument, and run later picks a branch by kind, casts both values to the types that
 * branch expects and performs the call. Callers must pair each kind with matching target and
 * argument types. A mismatch surfaces only as a ClassCastException when run executes, not at
 * construction. Kinds 0 to 15 each have their own branch, and any other kind treats the target as
 * a Handler.
 */
package app.player.tasks

import android.app.Activity
import android.app.ApplicationExitInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import callbacks.Handler
import com.applovin.impl.sdk.j_2
import com.inmobi.ads.controllers.b_2
import com.inmobi.ads.controllers.e_2
import com.inmobi.media.b8_2
import com.inmobi.media.de_2
import com.inmobi.media.g6_2
import com.inmobi.media.s0_2
import com.ironsource.sdk.controller.m_2
import com.ironsource.sdk.controller.v_2
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.UnityAdsSDK
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import androidx.media3.exoplayer.audio.AudioRendererEventListener as AudioEvents
import functional.ValueConsumer as ListConsumer
import app.license.view.LicenseView
import iab.PurchaseQueryResult as Inventory
import app.permission.vendor.HuaweiPermissionHelper
import app.permission.vendor.OppoPermissionHelper
import watchers.ViewWatcher

/**
 * Runnable that performs one of several deferred actions, selected by [kind].
 */
class ActionRunnable : Runnable {
    /**
     * Selects the branch in run; values outside 0 to 15 fall to the Handler branch rather than
     * failing.
     */
    @JvmField val kind: Int
    /**
     * Receiver of the action; its expected type depends on kind and is checked only by the cast in
     * run.
     */
    @JvmField val target: Any?
    @JvmField val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Casts to a nullable type let a null value pass through to the callee, while casts to a
     * non-null type throw on null before any call is made.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as AudioEvents.EventDispatcher
                // The name is forced non-null with !! before the call, so a null argument throws
                // NullPointerException here rather than inside the dispatcher.
                val name = argument as String?
                dispatcher.decoderReleased(name!!)
            }
            1 -> {
                // Forwards both values unchanged to a static method on the target's type; the
                // nullable casts let nulls through.
                com.applovin.impl.sdk.j_2.c(target as j_2?, argument as String?)
            }
            2 -> {
                val focusView = target as View?
                val self = argument as ViewWatcher

                // Skips the work entirely once the crash shield has flagged ViewWatcher, and an
                // exception from binding is handed to the shield instead of being rethrown.
                if (!CrashShield.isObjectCrashing(ViewWatcher::class.java)) {
                    try {
                        // Only EditText views are bound; a null or any other kind of view is
                        // ignored.
                        if (focusView is EditText) {
                            self.bindEditText(focusView)
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(th, ViewWatcher::class.java)
                    }
                }
            }
            3 -> {
                b_2.a(target as b_2?, argument as RelativeLayout?)
            }
            4 -> {
                // The Map cast is unchecked on its key and value types; only the outer Map type is
                // verified at run time.
                e_2.r(target as e_2?, argument as Map<*, *>?)
            }
            5 -> {
                b8_2.a(target as b8_2?, argument as de_2?)
            }
            6 -> {
                g6_2.c(target as g6_2?, argument as String?)
            }
            7 -> {
                s0_2.a(target as s0_2?, argument as ApplicationExitInfo?)
            }
            8 -> {
                val sdkApi = target as v_2
                // Combines the string argument with the result of an accessor on the target into a
                // request object, which is then passed to a member of the same target.
                val apiRequest = m_2.b_2(
                    argument as String?,
                    sdkApi.r()
                ).a()
                sdkApi.V.a(apiRequest)
            }
            9 -> {
                val helper = target as HuaweiPermissionHelper
                val activity = argument as Activity
                // Opens the protected-app settings first and then shows guide 21 for the same
                // activity, in that order.
                helper
                    .openProtectedAppSettings(activity)
                CommonGuideDialogActivity.showGuide(21, activity)
            }
            10 -> {
                val helper2 = target as OppoPermissionHelper
                val activity2 = argument as Activity
                // Launches the standard overlay-permission settings screen, then a guide activity
                // addressed by explicit component name and carrying an integer extra.
                activity2.startActivity(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"))
                val intent2 = Intent()
                // Because the component uses the activity's own package name, the guide activity
                // has to be declared in this app, or startActivity throws
                // ActivityNotFoundException.
                intent2.component = ComponentName(
                    activity2.packageName,
                    "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"
                )
                intent2.addFlags(268435456)
                intent2.putExtra("SayWhat", 3)
                activity2.startActivity(intent2)
            }
            11 -> {
                val listener = target as LicenseUpgradePresenter.Listener
                val inventory = argument as Inventory?
                val presenter = listener.presenter
                val view = presenter.view as LicenseView?
                if (view != null) {
                    view.showRestoreSuccess()
                    // A null inventory only logs and stops, leaving the success message already
                    // shown.
                    if (inventory == null) {
                        LicenseUpgradePresenter.logger.info("user inventory should not be null")
                        return
                    }
                    // Earlier purchases take priority: if the list is non-empty, only its first
                    // element is handled as an in-app purchase and currentPurchases is never
                    // examined. Example: earlierPurchases [p1, p2] with currentPurchases [s1]
                    // calls handleInAppPurchase with p1 alone.
                    var purchases = inventory.earlierPurchases
                    if (purchases != null && purchases.size > 0) {
                        LicenseUpgradePresenter.logger.info("==> go to handleIabProInAppPurchaseInfo")
                        LicenseUpgradePresenter.handleInAppPurchase(
                            presenter,
                            purchases[0] as com.android.billingclient.api.Purchase
                        )
                        return
                    }
                    // Reached only when earlierPurchases is null or empty; a non-empty
                    // currentPurchases has its first entry handled as a subscription, otherwise
                    // restore failure is shown after the success message.
                    purchases = inventory.currentPurchases
                    if (purchases != null && purchases.size > 0) {
                        LicenseUpgradePresenter.logger.info("==> go to SubsPurchases check handleIabProSubPurchaseInfo")
                        LicenseUpgradePresenter.handleSubPurchase(
                            presenter,
                            purchases[0] as com.android.billingclient.api.Purchase
                        )
                    } else {
                        view.showRestoreFailed()
                    }
                }
            }
            12 -> {
                UnityAdsSDK.a(target as IUnityAdsTokenListener?, argument as String?)
            }
            13 -> {
                ShowOperationState.a(
                    target as ShowOperationState?,
                    argument as UnityAds.UnityAdsShowCompletionState?
                )
            }
            14 -> {
                // The target for this kind is a boxed Int rather than an object.
                Store.a(target as Int?, argument as String?)
            }
            // Copies the list into a new ArrayList before handing it to the consumer, so the
            // consumer receives a separate list; a null argument throws at the non-null List cast.
            15 -> {
                (target as ListConsumer<Any?>).accept(ArrayList(argument as List<*>))
            }
            else -> {
                (target as Handler).handle(argument as List<*>?)
            }
        }
    }
}
