/*
 * Runs one deferred action chosen by the integer selector against the object stored with it; each
 * branch casts that object to the type it expects, so the pair must be created together
 * consistently or run throws ClassCastException. The actions range from process lifecycle dispatch
 * and releasing rendering surfaces to counting down a latch, finishing activities after ads,
 * updating antivirus scan screens and animating views between screens. Selectors 0 through 18 have
 * their own branches, and any other value, negatives included, falls through to the Wi-Fi security
 * completion branch.
 */
package androidx.lifecycle

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentActivity

import battery.clean.master.antivirus.ora.R

import app.ui.compat.ActionRunnable
import billing.BillingManager
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.inmobi.media.dd_2
import compat.ColorResources
import mainui.AppOpenCountDownTimer as BackToFrontAdListener
import mainui.InterstitialCountDownTimer as LandingAdListener
import app.callbacks.CallbackAdapter as ActionListener
import spherical.SphereSurfaceView as SurfaceRenderView
import antivirus.VirusScanner
import antivirus.ui.ScanView2
import speedtest.SpeedTestCallback
import speedcontract.SpeedTestView
import ui.click.MainActivityUpdateRunnable
import transition.ResultTransitionFragment
import transition.TransitionEndListener
import utils.MathUtils as DensityUtils
import util.ScreenUtils
import worker.BackgroundWorker

import java.util.HashMap
import java.util.concurrent.CountDownLatch

import ora.lib.antivirus.ui.activity.AntivirusMainActivity
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter
import ora.lib.main.ui.activity.SamsungNeverSleepGuideActivity
import ora.lib.main.ui.activity.developer.DeveloperActivity
import ora.lib.notificationclean.ui.activity.NotificationCleanGuideActivity
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity

/**
 * Runnable that performs one of several actions on [c], selected by [b].
 */
class w_2(
    @JvmField val c: Any,
    @JvmField val b: Int,
) : Runnable {

    override fun run() {
        // Dispatch is by exact value, and an unmatched selector is not rejected: it runs the final
        // branch.
        when (b) {
            0 -> {
                val processLifecycle = c as ProcessLifecycleOwner
                // Pauses only if no activity was resumed again before this delayed check ran.
                processLifecycle.dispatchPauseIfNeeded()
                // Stops only when no activity is started and the pause actually happened.
                processLifecycle.dispatchStopIfNeeded()
            }
            1 -> {
                // Listeners hear that the surface is being destroyed only when one exists, and
                // before anything is released, so they can stop drawing into it first.
                val view = c as SurfaceRenderView
                val surface = view.surface
                if (surface != null) {
                    for (listener in view.surfaceListeners) {
                        listener.onSurfaceDestroyed()
                    }
                }
                // Both objects are released and then the fields are cleared, so a second run of
                // this branch finds nulls and the safe calls release nothing again.
                val surfaceTexture = view.surfaceTexture
                surfaceTexture?.release()
                surface?.release()
                view.surfaceTexture = null
                view.surface = null
            }
            2 -> com.applovin.exoplayer2.ui.d_2.u(c as com.applovin.exoplayer2.ui.d_2)
            3 -> MaxFullscreenAdImpl.m(c as MaxFullscreenAdImpl)
            4 -> {
                val worker = c as BackgroundWorker
                worker.execute(false)
            }
            5 -> com.inmobi.ads.controllers.a_2.f.a(c as com.inmobi.ads.controllers.a_2)
            6 -> dd_2.a(c as HashMap<*, *>)
            7 -> {
                // Decrements the latch once; threads blocked in await return only when the count
                // reaches zero.
                val latch = c as CountDownLatch
                latch.countDown()
            }
            8 -> {
                val listener = c as BillingManager.PurchasesQueryCallback
                listener.onResult(BillingManager.ResultCode.Misc)
            }
            9 -> com.vungle.ads.w_2.a.e(c as com.vungle.ads.w_2)
            10 -> {
                // The callback is read once up front; when none is registered, the whole
                // scan-result update is skipped.
                val virusScanner = c as VirusScanner
                val callback = virusScanner.callback
                if (callback != null) {
                    val threats = virusScanner.malwareList
                    val size = threats.size
                    val scanCallback = callback as AntivirusMainPresenter.VirusScanListener
                    // Each of the three steps looks up the presenter's view again and skips its
                    // own work when that view is null, so each update depends only on the view
                    // being attached at that moment.
                    val view = scanCallback.outer.view as ScanView2?
                    if (view != null) {
                        view.showRiskCount(size)
                        // The progress shown is random; nextInt(1, 100) yields a value from 1 to
                        // 99 because the upper bound is exclusive.
                        view.showInitialScanProgress(scanCallback.random.nextInt(1, 100))
                    }
                    val totalCount = threats.size
                    val presenter = (virusScanner.callback as AntivirusMainPresenter.VirusScanListener).outer
                    val view2 = presenter.view as ScanView2?
                    if (view2 != null) {
                        // The presenter stores the total before the view displays it, so both hold
                        // the same count.
                        presenter.updateTotalCount(totalCount)
                        view2.showTotalCount(totalCount)
                    }
                    val presenterCallback = virusScanner.callback
                    val view3 = (presenterCallback as AntivirusMainPresenter.VirusScanListener).outer.view as ScanView2?
                    if (view3 != null) {
                        view3.showScanDone()
                        // Mode 0 is MODE_PRIVATE, and apply commits the flag in the background
                        // without blocking this thread.
                        val sharedPreferences = view3.context.getSharedPreferences("main", 0)
                        val edit = sharedPreferences?.edit()
                        if (edit != null) {
                            edit.putBoolean("has_entered_and_found_threats", true)
                            edit.apply()
                        }
                    }
                }
            }
            11 -> {
                val antivirusMainActivity = c as AntivirusMainActivity
                val rotateAnimator = antivirusMainActivity.rotateAnimator
                // Listeners are removed before cancel because cancel reports cancel and end events
                // to them; the field is then cleared so a later run skips this block.
                if (rotateAnimator != null) {
                    rotateAnimator.removeAllListeners()
                    antivirusMainActivity.rotateAnimator!!.cancel()
                    antivirusMainActivity.rotateAnimator = null
                }

                antivirusMainActivity.mainLayout.setBackgroundResource(R.color.transparent)
                antivirusMainActivity.flipper.showNext()
                antivirusMainActivity.settingsItem.enabled = true
                antivirusMainActivity.titleBar.refresh()
                val threatsAdapter = antivirusMainActivity.threatsAdapter
                val sections = threatsAdapter.sections

                // Only the first section's item count is used, and a null or empty list counts as
                // zero; for example, sections holding 5 and 2 items give 5.
                val itemCount = if (sections == null || sections.isEmpty()) {
                    0
                } else {
                    antivirusMainActivity.threatsAdapter.sections[0].itemCount
                }

                antivirusMainActivity.updateThreatState(itemCount)
                antivirusMainActivity.updateThreatSummary(itemCount)
                // With no threats left, the clean time is saved and a main-screen update is posted
                // to run 1800 ms later.
                if (itemCount == 0) {
                    val nowTime = System.currentTimeMillis()
                    val sharedPreferences =
                        antivirusMainActivity.getSharedPreferences("antivirus", 0)
                    val edit = sharedPreferences?.edit()
                    edit?.putLong("last_clean_threats_time", nowTime)
                    edit?.apply()
                    antivirusMainActivity.handler.postDelayed(
                        MainActivityUpdateRunnable(
                            antivirusMainActivity,
                            false
                        ), 1800L
                    )
                }
            }
            12 -> {
                val fragment = c as ResultTransitionFragment
                // A detached fragment has no context, and the whole animation is skipped.
                val context = fragment.context
                if (context != null) {
                    val position = IntArray(2)
                    // The target icon's window position gives the end point; the status bar height
                    // is subtracted from Y, so a target at window y 300 with a 75 px status bar
                    // moves the icon to y 225.
                    fragment.targetIconView.getLocationInWindow(position)
                    val iconView = fragment.iconView
                    val iconMoveX = ObjectAnimator.ofFloat(
                        iconView,
                        View.X,
                        iconView.x,
                        position[0].toFloat()
                    )
                    val iconView2 = fragment.iconView
                    val iconMoveY = ObjectAnimator.ofFloat(
                        iconView2,
                        View.Y,
                        iconView2.y,
                        (position[1] - ScreenUtils.getStatusBarHeight(context)).toFloat()
                    )
                    // Scale is the target width divided by the current width, so 96 over 48 gives
                    // 2; 0 over 0 gives NaN, which falls back to 1.
                    var iconScale = fragment.targetIconView.width.toFloat() / fragment.iconView.width
                    if (java.lang.Float.isNaN(iconScale)) {
                        iconScale = 1.0f
                    }
                    val iconScaleX = ObjectAnimator.ofFloat(fragment.iconView, View.SCALE_X, iconScale)
                    val iconScaleY = ObjectAnimator.ofFloat(fragment.iconView, View.SCALE_Y, iconScale)
                    // A top-left pivot keeps the icon's corner on the animated X and Y position
                    // while it scales.
                    fragment.iconView.pivotX = 0.0f
                    fragment.iconView.pivotY = 0.0f
                    // The header height runs from its current value to 115 through a custom
                    // property named height.
                    val headerHeight = ObjectAnimator.ofInt(
                        fragment.headerView,
                        ResultTransitionFragment.HeightProperty(Int::class.javaObjectType, "height"),
                        fragment.headerView.height,
                        115
                    )
                    val titleView = fragment.titleView
                    val titleStartY = titleView.y
                    val targetY = position[1] - ScreenUtils.getStatusBarHeight(context)
                    // The title ends below the icon's target Y by the amount dpToPx returns for
                    // 44.
                    val titleEndY = (DensityUtils.dpToPx(context, 44.0f) + targetY).toFloat()
                    val titleMoveY = ObjectAnimator.ofFloat(titleView, View.Y, titleStartY, titleEndY)
                    var titleScale = fragment.targetTitleView.width.toFloat() / fragment.titleView.width
                    if (java.lang.Float.isNaN(titleScale)) {
                        titleScale = 1.0f
                    }
                    val titleScaleX = ObjectAnimator.ofFloat(fragment.titleView, View.SCALE_X, titleScale)
                    val titleScaleY = ObjectAnimator.ofFloat(fragment.titleView, View.SCALE_Y, titleScale)
                    val titleView2 = fragment.titleView
                    // The title scales around its horizontal center and top edge, so it stays
                    // centered as its width changes; width / 2 is integer division.
                    titleView2.pivotX = (titleView2.width / 2).toFloat()
                    fragment.titleView.pivotY = 0.0f
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(
                        iconMoveX,
                        iconMoveY,
                        iconScaleX,
                        iconScaleY,
                        headerHeight,
                        titleMoveY,
                        titleScaleX,
                        titleScaleY
                    )
                    // All eight animators run together for 500 ms, and the listener is notified
                    // when the set ends.
                    animatorSet.duration = 500L
                    animatorSet.addListener(TransitionEndListener(fragment))
                    animatorSet.start()
                }
            }
            13 -> {
                val listener = c as BackToFrontAdListener
                listener.activity.finishAfterAd()
            }
            14 -> {
                val activity = c as FragmentActivity
                // The activity itself launches the guide, so the intent needs no new-task flag.
                val intent = Intent(activity, SamsungNeverSleepGuideActivity::class.java)
                activity.startActivity(intent)
            }
            15 -> {
                val listener = c as LandingAdListener
                val landingActivity = listener.activity
                landingActivity.finishAfterAd()
            }
            16 -> {
                val developerActivity = c as DeveloperActivity
                // A runnable can run after the activity is gone, so the refresh is skipped once it
                // is destroyed.
                if (!developerActivity.isDestroyed) {
                    developerActivity.refreshItems()
                }
            }
            17 -> {
                val speedTestCallback = c as SpeedTestCallback
                val presenter = speedTestCallback.presenter
                // Only an attached view gets the result: ready is set before stopTest, the upload
                // speed is reported, and testing is then cleared.
                val view = presenter.view as SpeedTestView?
                if (view != null) {
                    presenter.ready = true

                    presenter.stopTest()

                    view.onUploadCompleted(presenter.speedTest.uploadSpeed)

                    presenter.testing = false
                }
            }
            18 -> {
                val telsaRaGuideActivity = c as NotificationCleanGuideActivity
                // The tip fades in and slides to its resting place over 495 ms, while the
                // follow-up action 20 is posted 165 ms later on the container, so it begins during
                // the fade.
                telsaRaGuideActivity.tipView.animate().alpha(1.0f)
                    .translationY(0.0f)
                    .setDuration(495L).start()
                telsaRaGuideActivity.containerView.postDelayed(ActionRunnable(telsaRaGuideActivity, 20), 165L)
            }
            else -> {
                // Reached for selector 19 and for any value not matched above.
                val wifiSecurityMainActivity = c as WifiSecurityMainActivity
                wifiSecurityMainActivity.rootView.setBackgroundColor(
                    ColorResources.ContextColors.getColor(
                        wifiSecurityMainActivity,
                        com.ironsource.sdk.mediation.R.color.colorPrimary
                    )
                )
                wifiSecurityMainActivity.safeContainer.visibility = View.VISIBLE
                wifiSecurityMainActivity.taskCompleteAnimView.visibility = View.VISIBLE
                wifiSecurityMainActivity.taskCompleteAnimView.playAnimation()
                // The listener is attached after playAnimation starts, with action 9 for the
                // activity.
                wifiSecurityMainActivity.taskCompleteAnimView.setTaskCompleteAnimViewListener(
                    ActionListener(wifiSecurityMainActivity, 9)
                )
            }
        }
    }
}
