/*
 * Runs one action on a stored target when invoked, with taskId choosing which cast and call to
 * make; any id not listed falls through to the WifiSecurityMainActivity branch. The target and id
 * are fixed at construction, so each instance always repeats the same action. The casts are not
 * checked against the id, so a caller must pair each id with a target of the matching type or run
 * throws ClassCastException. Branch 5 can put a new instance of itself on the activity's pending
 * task queue instead of acting at once.
 */
package app.callback

import ui.click.PrepareScanAdCallback
import android.content.Context
import android.os.CountDownTimer
import com.inmobi.media.n6_2
import com.ironsource.ld
import com.vungle.ads.p_2
import app.common.util.FormatHelper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard
import java.io.File
import loader.Loader
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity
import ora.lib.applock.ui.view.LockView
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter.TesterCallback as SpeedTestListener
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity
import ora.lib.securebrowser.ui.activity.WebBrowserActivity
import ora.lib.widget.activity.WidgetFunctionActivity
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity
import prefs.Prefs
import activityhost.TaskQueue
import network.speed.Controller
import speedcontract.SpeedTestView as Presenter
import app.util2.FileUtil
import app.video.VideoCompressRepository as Constants

// Runs one of several actions on target, chosen by taskId
class ActionRunnable(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            10 -> {
                val context = target as Context
                // Reading the static field makes sure the class is initialized
                Constants.logger
                // Starting from an empty default means a missing key yields an empty set, not
                // null, from getStringSet.
                var set: Set<String>? = emptySet()
                val sharedPreferences = context.getSharedPreferences("video_compress", 0)
                if (sharedPreferences != null) {
                    set = sharedPreferences.getStringSet("temp_path_set", set)
                }
                // A null or empty stored set skips the deletion loop entirely.
                if (set != null && !set.isEmpty()) {
                    for (s in set) {
                        val file = File(s)
                        // Only paths that still exist are handed to FileUtil.deleteFile; stale
                        // entries are skipped silently.
                        if (file.exists()) {
                            FileUtil.deleteFile(file)
                        }
                    }
                }
                // The stored set is replaced by an empty one after the loop, whichever files
                // existed, so the next run starts with no recorded paths.
                val set1: Set<String> = emptySet()
                val sharedPreferences1 = context.getSharedPreferences("video_compress", 0)
                val editor = sharedPreferences1?.edit()
                if (editor != null) {
                    editor.putStringSet("temp_path_set", set1)
                    editor.apply()
                }
            }
            11 -> {
                (target as WidgetFunctionActivity).checkPresets()
            }
            9 -> (target as WebBrowserActivity).finish()
            8 -> (target as NetworkTrafficMainActivity).appsRecyclerView.smoothScrollToPosition(0)
            7 -> {
                // The target must implement TesterCallback; its presenter carries the test flags
                // and timeout timer.
                val presenter: NetworkSpeedTestPresenter = (target as SpeedTestListener).presenter
                val ws: Presenter? = presenter.view as Presenter?
                if (ws != null) {
                    ws.onDownloadStopped()
                    // Both flags are cleared and the pending timeout is cancelled before
                    // startSpeedTestBuffer, so the stopped run's timer cannot fire after the
                    // restart.
                    presenter.testing = false
                    presenter.ready = false
                    val countDownTimer: CountDownTimer? = presenter.timeoutTimer
                    if (countDownTimer != null) {
                        countDownTimer.cancel()
                    }
                    NetworkSpeedTestPresenter.startSpeedTestBuffer(presenter)
                }
            }
            6 -> {
                val lockView: LockView = target as LockView
                lockView.inputTextView.setText("")
            }
            5 -> {
                val prepareScanVirusActivity: PrepareScanVirusActivity = target as PrepareScanVirusActivity
                // While the activity is paused, a fresh ActionRunnable with the same target and id
                // 5 is appended to pendingTasks, and this run returns without showing the ad.
                if (prepareScanVirusActivity.isPaused) {
                    val callback = ActionRunnable(prepareScanVirusActivity, 5)
                    val queue: TaskQueue = prepareScanVirusActivity.pendingTasks
                    val item: TaskQueue.Task = TaskQueue.Task()
                    item.runnable = callback
                    item.tag = null
                    queue.tasks.add(item)
                    return
                }
                prepareScanVirusActivity.intent
                // Reading the static field makes sure the class is initialized
                Prefs.logger
                // The interstitial uses placement "I_PreScanVirus", and PrepareScanAdCallback gets
                // the activity to continue once the ad flow ends.
                FormatHelper.showInterstitialAd(
                    prepareScanVirusActivity,
                    "I_PreScanVirus",
                    PrepareScanAdCallback(prepareScanVirusActivity)
                )
            }
            4 -> p_2.a.f(target as p_2)
            3 -> {
                val b: ld.b = target as ld.b
                b.onUIReady()
            }
            2 -> n6_2.b(target as n6_2)
            1 -> {
                val a: Loader = target as Loader
                // load is skipped when CrashGuard already flags Loader as crashing; any Throwable
                // from load goes to handleThrowable and does not leave run.
                if (!CrashGuard.isObjectCrashing(Loader::class.java)) {
                    try {
                        a.load()
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(th, Loader::class.java)
                    }
                }
            }
            0 -> (target as Controller).update()
            else -> {
                val activity: WifiSecurityMainActivity = target as WifiSecurityMainActivity
                // The result screen is shown through the activity's runDeferred rather than called
                // directly here.
                activity.runDeferred { activity.showResultWithAd() }
            }
        }
    }
}
