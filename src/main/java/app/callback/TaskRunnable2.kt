/*
 * Dispatches one Runnable class to fifteen actions chosen by kind, casting target to the type each
 * branch needs. Kinds 0 through 13 have branches, and every other value is treated as a
 * SpeedTestTimer. Most branches forward to a single call on their target. Kind 10 queries alerts
 * and posts the cursor, wrapped in a MiscTaskRunnable, to the presenter's main handler. Kind 11
 * decides what follows a task result. It shares the "main" SharedPreferences file:
 * task_result_show_times gates both a battery suggestion and a rating screen, and is incremented
 * at the end of each run that gets past the activity check.
 */
package app.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Build
import debugconfig.AdsTestDefaults
import loghelper.LogHelper
import com.facebook.login.DeviceAuthDialog
import com.inmobi.media.d6_2
import com.inmobi.media.g6_2
import remoteconfig.AntivirusConfig
import app.system.ExpandedNotificationFlag
import billing.BillingManager
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter
import ora.lib.common.ui.activity.RateStartsActivity
import ora.lib.common.ui.activity.SuggestIgnoreBatteryActivity
import ora.lib.main.ui.activity.BackToFrontLandingActivity
import ora.lib.main.ui.activity.LandingActivity
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import rq.TaskResultFragment
import app.callbacks.MiscTaskRunnable
import permissionguide.Dialogs
import networkspeed.SpeedTestTimer

// Runs the action selected by kind on the given target.
class TaskRunnable2(val target: Any, val kind: Int) : Runnable {
    /**
     * The cast in each branch throws ClassCastException when kind and target do not match.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val worker = target as Worker
                worker.handleEvent(2)
            }
            1 -> {
                val playerViewKt = target as com.applovin.exoplayer2.ui.b_2
                com.applovin.exoplayer2.ui.b_2.b(playerViewKt)
            }
            2 -> {
                val vastView = target as com.applovin.impl.sdk.g_2
                com.applovin.impl.sdk.g_2.i(vastView)
            }
            3 -> {
                val adColonyVideoView = target as com.applovin.impl.sdk.k_2
                com.applovin.impl.sdk.k_2.h(adColonyVideoView)
            }
            4 -> {
                val deviceAuthDialog = target as DeviceAuthDialog
                deviceAuthDialog.h1()
            }
            5 -> {
                val nativeStrandAsset = target as com.inmobi.media.a_2
                com.inmobi.media.a_2.b(nativeStrandAsset)
            }
            6 -> {
                val audioSeekBar = target as d6_2
                d6_2.b(audioSeekBar)
            }
            7 -> {
                val waitScreen = target as g6_2
                g6_2.a(waitScreen)
            }
            8 -> {
                val activity = target as Activity
                Dialogs.show(activity, 0, true)
            }
            9 -> {
                val listener = target as BillingManager.PurchasesQueryCallback
                // Reports ResultCode.Misc to the callback directly, without running any query.
                listener.onResult(BillingManager.ResultCode.Misc)
            }
            10 -> {
                val breakInAlertListPresenter = target as BreakInAlertListPresenter
                // The cursor, possibly null, is not read here; it is handed to MiscTaskRunnable
                // kind 11 on mainHandler, so it is consumed on that handler's thread.
                val alertCursor: Cursor? = breakInAlertListPresenter.alertManager.queryAlerts()
                breakInAlertListPresenter.mainHandler.post(
                    MiscTaskRunnable(
                        11,
                        breakInAlertListPresenter,
                        alertCursor
                    )
                )
            }
            11 -> {
                val fragment = target as TaskResultFragment
                val logger = TaskResultFragment.logger
                val activity = fragment.activity
                // With no activity or one that is finishing, nothing is shown and
                // task_result_show_times is not incremented.
                if (activity == null || activity.isFinishing) {
                    logger.debug("Activity finished. Cancel showing rate")
                    return
                } else {
                    // hasSuggest keeps a run from starting the rating screen once the battery
                    // suggestion has started, so at most one of the two screens opens per run.
                    var hasSuggest = false

                    // Check show ignore battery
                    val showTimes =
                        activity.getSharedPreferences("main", Context.MODE_PRIVATE)?.getInt(
                            "task_result_show_times",
                            0
                        ) ?: 0
                    // The battery suggestion is considered only when the stored count is a
                    // multiple of 5 (0, 5, 10, ...), which falls on the 1st, 6th, 11th run.
                    if (showTimes % 5 == 0) {
                        val sharedPreferences1: SharedPreferences?
                        sharedPreferences1 =
                            activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                        // The suggestion is capped at 5 showings: once the stored counter reaches
                        // 5, this block is skipped on every later run.
                        if (sharedPreferences1 == null || sharedPreferences1.getInt(
                                "has_shown_ignore_battery_in_task_result_times",
                                0
                            ) < 5
                        ) {
                            // Skipped when Dialogs.getType9Status returns 1. When isSamsung() is
                            // true and the SDK is UPSIDE_DOWN_CAKE, the remote config boolean from
                            // AntivirusConfig must also be true, and it defaults to false.
                            if (Dialogs.getType9Status(activity) != 1 && (!ExpandedNotificationFlag.isSamsung() || Build.VERSION.SDK_INT != Build.VERSION_CODES.UPSIDE_DOWN_CAKE || AntivirusConfig.getInstance()
                                    .getBoolean("app", "ShowIgnoreBatteryOnSamsungApi34", false))
                            ) {
                                val sharedPreferences2 =
                                    activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                                // The showing count is bumped before the screen is launched, for
                                // example from 2 to 3.
                                val hasShownIgnoreBatteryInTaskResultTimes =
                                    (sharedPreferences2?.getInt(
                                        "has_shown_ignore_battery_in_task_result_times",
                                        0
                                    )
                                        ?: 0) + 1
                                val sharedPreferences3 =
                                    activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                                val editor = sharedPreferences3?.edit()
                                editor?.putInt(
                                    "has_shown_ignore_battery_in_task_result_times",
                                    hasShownIgnoreBatteryInTaskResultTimes
                                )
                                // apply writes asynchronously but updates the in-memory values at
                                // once, so later reads in this run see the new number.
                                editor?.apply()
                                fragment.startActivity(
                                    Intent(
                                        activity,
                                        SuggestIgnoreBatteryActivity::class.java
                                    )
                                )
                                hasSuggest = true
                            }
                        }
                    }

                    // Check rate app
                    if (!hasSuggest) {
                        val mLogger = AdsTestDefaults.LOG
                        val rateNeverShow = activity.getSharedPreferences(
                            "main",
                            Context.MODE_PRIVATE
                        )?.getBoolean(
                            "rate_never_show",
                            false
                        ) ?: false
                        // Once rate_never_show is true, the rating screen is suppressed for good.
                        if (rateNeverShow) {
                            mLogger.debug("Already submit, never startAnimation.")
                            logger.debug("No tip to show")
                        } else {
                            val showRateDialogCount = activity.getSharedPreferences(
                                "main",
                                Context.MODE_PRIVATE
                            )?.getInt(
                                "task_result_show_times",
                                0
                            )?.toLong() ?: 0L
                            // At a stored count of 24 or more, the rating screen is never offered
                            // again.
                            if (showRateDialogCount >= 24) {
                                mLogger.debug("Must startAnimation count is more than total times. Total times: 5")
                                logger.debug("No tip to show")
                            } else {
                                val lastShowRateDialogOperationTimes1 =
                                    activity.getSharedPreferences(
                                        "main",
                                        Context.MODE_PRIVATE
                                    )?.getLong("operation_count_when_show_rate_dialog", 0L) ?: 0L
                                var shouldShow: Boolean
                                val firstTime: Long = 0
                                // With no recorded showing (stored value 0 or less), shouldShow
                                // compares the count with 0, so any non-negative count shows the
                                // screen on the first eligible run.
                                if (lastShowRateDialogOperationTimes1 <= 0) {
                                    shouldShow = showRateDialogCount >= firstTime
                                    LogHelper.appendAndLog(
                                        StringBuilder("Never showing, shouldShow: ").append(shouldShow)
                                            .append(", operationCount: ").append(showRateDialogCount),
                                        ", firstTime: 0",
                                        mLogger
                                    )
                                } else {
                                    // After a showing, at least 6 more runs must pass: shown at
                                    // count 7, next eligible at 13, then 19; 25 would qualify, but
                                    // the cap of 24 above blocks it.
                                    val delta = showRateDialogCount - lastShowRateDialogOperationTimes1
                                    val gapOption = 6
                                    shouldShow = delta >= gapOption
                                    mLogger.debug(
                                        "Already showing, shouldShow: " + shouldShow + ", " +
                                                "operationCount:" + showRateDialogCount + ", firstTime: " + firstTime + ", lastShowOperationTime: " + lastShowRateDialogOperationTimes1 + ", gaps time:" + gapOption
                                    )
                                }
                                if (shouldShow) {
                                    // The current count is stored as the point of this showing,
                                    // which the delta above measures against next time.
                                    val showRateDialogCount2 = activity.getSharedPreferences(
                                        "main",
                                        Context.MODE_PRIVATE
                                    )?.getInt(
                                        "task_result_show_times"
                                        , 0
                                    )?.toLong() ?: 0L
                                    val sharedPreferences2 =
                                        activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                                    val editor = sharedPreferences2?.edit()
                                    editor?.putLong(
                                        "operation_count_when_show_rate_dialog",
                                        showRateDialogCount2
                                    )
                                    editor?.apply()
                                    fragment.startActivity(
                                        Intent(
                                            activity,
                                            RateStartsActivity::class.java
                                        )
                                    )
                                } else {
                                    logger.debug("No tip to show")
                                }
                            }
                        }
                    } else if (!hasSuggest) {
                        logger.debug("No tip to show")
                    }
                    // This is reached whether or not anything was shown, so every run that passes
                    // the activity check is counted. The !! operators throw when the fragment has
                    // no context.
                    val context: Context?
                    context=fragment.context
                    val sharedPreferences =
                        fragment.context!!.getSharedPreferences("main", Context.MODE_PRIVATE)
                    val count = sharedPreferences?.getInt("task_result_show_times", 0) ?: 0
                    val sharedPreferences2 =
                        context!!.getSharedPreferences("main", Context.MODE_PRIVATE)
                    val editor = sharedPreferences2?.edit()
                    // For example, a stored 4 becomes 5, so the next run passes the every-fifth
                    // check for the battery suggestion.
                    editor?.putInt("task_result_show_times", count + 1)
                    editor?.apply()
                }
            }
            12 -> {
                val backToFrontLandingActivity = target as BackToFrontLandingActivity
                backToFrontLandingActivity.finishAfterAd()
            }
            13 -> {
                val landingActivity = target as LandingActivity
                // An activity that is already finishing is left alone, so the next activity is not
                // started twice.
                if (!landingActivity.isFinishing) {
                    landingActivity.startNextActivity()
                    landingActivity.finish()
                }
            }
            else -> {
                val speedTestTimer = target as SpeedTestTimer
                // Every kind outside 0 to 13 lands here and starts the speed test buffer on the
                // timer's presenter.
                NetworkSpeedTestPresenter.startSpeedTestBuffer(speedTestTimer.presenter)
            }
        }
    }

}
