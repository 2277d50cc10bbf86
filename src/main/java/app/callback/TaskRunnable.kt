/*
 * Runs one action on a stored target when invoked, with taskId choosing the cast and call. Ids 0
 * to 3 and 5 to 18 each have a branch; 4 and any other id fall to the else branch, which restarts
 * the ExitInhaleAnimView animators. Several branches only forward to a static method of the
 * target's class, while others do UI work: detaching an ad view, dismissing a dialog, refreshing
 * notification or screenshot screens. The casts are not checked against the id, so the caller must
 * supply a target of the matching type.
 */
package app.callback

import android.animation.ValueAnimator
import android.app.Activity
import android.view.animation.AccelerateDecelerateInterpolator
import anim.AnimListener
import androidx.fragment.app.Fragment
import battery.clean.master.antivirus.ora.R
import cleaner.Cleaner
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.inmobi.media.d6_2
import com.inmobi.media.eb_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.yc_2
import com.welvelix.common.ui.dialog.ThinkDialogFragment
import com.vungle.ads.q0_2
import permissionguide.Dialogs as Constants
import permissionguide.Dialogs
import app.main.FeatureGate
import holder.Holder
import inhale.UpdateListener
import ora.lib.junkclean.ui.activity.CleanJunkActivity
import ora.lib.junkclean.ui.presenter.PrepareScanJunkPresenter
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity
import ora.lib.calvovia.model.ScreenshotImage
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity
import ora.lib.securebrowser.ui.view.ExitInhaleAnimView
import callbacks.SelectionListener
import network.speed.Controller
import speedtest.Presenter
import commonutil.Formatter
import ora.calvovia.ui.ScreenshotViewerDialog as ScreenshotViewFragment

// Runs one of several actions on target, chosen by taskId
class TaskRunnable(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> (target as Controller).runner.start()
            1 -> MaxAdViewImpl.i(target as MaxAdViewImpl)
            2 -> com.applovin.impl.sdk.e_2.k(target as com.applovin.impl.sdk.e_2)
            3 -> com.applovin.impl.sdk.k_2.g(target as com.applovin.impl.sdk.k_2)
            5 -> com.inmobi.ads.controllers.d_2.D(target as com.inmobi.ads.controllers.d_2)
            6 -> d6_2.e(target as d6_2)
            7 -> eb_2.b(target as eb_2)
            8 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            9 -> LevelPlayNativeAd.d(target as LevelPlayNativeAd)
            10 -> {
                val adRevealed: yc_2 = target as yc_2
                // The child views of c are cleared, then c is removed from the referenced holder's
                // container when a.get() still returns one; c is set to null last so the detach
                // cannot run twice on the same view.
                adRevealed.c?.removeAllViews()
                val reference = adRevealed.a.get()
                if (reference != null) {
                    reference.container?.removeView(adRevealed.c)
                }
                adRevealed.c = null
            }
            11 -> {
                val exitApplication: Activity = target as Activity
                // Reading the static field makes sure the class is initialized
                Constants.logger
                Dialogs.show(exitApplication, 0, true)
            }
            12 -> {
                val adRevealed2: ThinkDialogFragment<*> = target as ThinkDialogFragment<*>
                // Dismissal only happens while the fragment has an activity, is added and is not
                // detached; an IllegalStateException from dismissAllowingStateLoss is swallowed so
                // it cannot crash the caller.
                if (adRevealed2.activity != null && adRevealed2.isAdded
                    && !adRevealed2.isDetached
                ) {
                    try {
                        adRevealed2.dismissAllowingStateLoss()
                    } catch (illegalStateException: IllegalStateException) {
                    }
                }
            }
            13 -> q0_2.b.d(target as q0_2)
            14 -> {
                val cleanJunkActivity: CleanJunkActivity = target as CleanJunkActivity
                cleanJunkActivity.runDeferred { cleanJunkActivity.showTaskCompleteAnimation() }
            }
            15 -> {
                val activity: PrepareScanJunkPresenter = target as PrepareScanJunkPresenter
                activity.prepare()
            }
            16 -> {
                val cleaner: Presenter = target as Presenter
                cleaner.showResult()
            }
            17 -> {
                val presenter: Cleaner
                val context: NotificationCleanMainActivity = (target as Holder).activity
                // Both paths send the "Notification4NC" event with whether the gate passed; only
                // the enabled path refreshes the Cleaner instance and hides the guide view.
                if (FeatureGate.isFeature5Enabled(context)) {
                    presenter = Cleaner.getInstance(context)
                    presenter.refresh()
                    FeatureGate.sendPermissionEvent("Notification4NC", true)
                    // A finishing activity gets no view updates.
                    if (!context.isFinishing) {
                        // 8 is View.GONE, so the guide takes no layout space once access is
                        // granted.
                        context.guideView.visibility = 8
                        context.loadData()
                        context.showNotifications()
                    }
                } else {
                    FeatureGate.sendPermissionEvent("Notification4NC", false)
                    if (!context.isFinishing) {
                        context.showNotifications()
                    }
                }
            }
            18 -> {
                val activity: ScreenshotMainActivity = target as ScreenshotMainActivity
                val adapter = activity.adapter
                // Every row is rebound so each checkbox reflects the current selection.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
                val dataHolder = activity.presenterHolder
                val list = dataHolder.get().getSelectedImages()
                val size = list.size
                // Select-all is checked only when the selection is non-empty and covers every
                // image: 3 of 3 checks it, 2 of 3 or 0 of 0 does not.
                activity.selectAllCheckBox.isChecked = size > 0 && size == dataHolder.get().getImages().size
                // Selected image sizes are summed in bytes, e.g. 1000 and 2500 give 3500, which
                // formatSize turns into text for the button label.
                var totalSize = 0L
                for (image in list as List<ScreenshotImage>) {
                    totalSize += image.size
                }
                if (list.isEmpty()) {
                    activity.cleanButton.setText(R.string.clean)
                } else {
                    activity.cleanButton.setText(
                        activity.getString(
                            R.string.btn_clean_size_and_count,
                            Formatter.formatSize(1, totalSize),
                            size
                        )
                    )
                }
                // The clean button is disabled while nothing is selected.
                activity.cleanButton.isEnabled = !list.isEmpty()
                // An open viewer fragment found by tag is told about the change through a posted
                // SelectionListener.
                val fragment: Fragment? =
                    activity.supportFragmentManager.findFragmentByTag("ScreenshotViewFragment")
                if (fragment is ScreenshotViewFragment) {
                    fragment.postToHost(SelectionListener(fragment, 1) as functional.ValueConsumer<contract.Data>)
                }
            }
            else -> {
                val removeAllListeners: ExitInhaleAnimView = target as ExitInhaleAnimView
                // Listeners are removed before end so ending the old animators does not trigger
                // their end callbacks.
                removeAllListeners.firstAnimator?.let {
                    it.removeAllListeners()
                    it.end()
                }
                removeAllListeners.secondAnimator?.let {
                    it.removeAllListeners()
                    it.end()
                }
                // Both new animators share one interpolator and run from 0 to 100 over 1200 ms.
                val view = AccelerateDecelerateInterpolator()
                removeAllListeners.firstAnimator = ValueAnimator.ofFloat(0.0f, 100.0f)
                removeAllListeners.firstAnimator.setDuration(1200)
                removeAllListeners.firstAnimator.setInterpolator(view)
                removeAllListeners.secondAnimator = ValueAnimator.ofFloat(0.0f, 100.0f)
                removeAllListeners.secondAnimator.setDuration(1200)
                removeAllListeners.secondAnimator.setInterpolator(view)
                removeAllListeners.firstAnimator.addUpdateListener(UpdateListener(removeAllListeners))
                removeAllListeners.secondAnimator.addUpdateListener(AnimListener(removeAllListeners, 1))
                // Only the second animator is started here; the first is built and given its
                // listener but not started in this branch.
                removeAllListeners.secondAnimator.start()
            }
        }
    }
}
