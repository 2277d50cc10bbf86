/*
 * Carries one of two deferred jobs, chosen by which constructor built it: forwarding a position
 * value to an audio dispatcher's listener, or closing out a view's time-spent accounting on the
 * shared state in SessionTracker. The second job updates the current session, schedules an
 * inactivity task when no activities are counted, logs the seconds since the last resume as an app
 * event when settings allow, and ends the session. It reads and writes SessionTracker's static
 * fields, and only the scheduling step holds SessionTracker.lock.
 */
package app.player.tasks

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.m_2
import com.facebook.internal.p_2
import crash.CrashShield
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import sdk.Core
import sdk.SdkState
import session.InactivityTask
import session.SessionInfo
import session.SessionTracker

/**
 * Either reports a position to an audio event listener or records the time spent on an activity view.
 */
class TimeSpentTask : Runnable {
    /**
     * 0 for the audio-position form and 1 for the time-spent form; only 0 is tested, so any other
     * value takes the time-spent branch.
     */
    @JvmField val kind: Int
    /**
     * Either the position handed to the listener or the event time, in the same unit as
     * SessionTracker.lastResumeTime.
     */
    @JvmField val time: Long
    /**
     * Holds the dispatcher or the view name; run casts it by kind without checking.
     */
    @JvmField val payload: Any

    constructor(listener: AudioEvents.Dispatcher, time: Long) {
        this.kind = 0
        this.time = time
        this.payload = listener
    }

    constructor(now: Long, name: String) {
        this.kind = 1
        this.time = now
        this.payload = name
    }

    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = payload as AudioEvents.Dispatcher
                dispatcher.listener.onPosition(time)
            }
            else -> {
                val now = time
                val activityName = payload as String
                // Creates a session starting at now when none exists, so the lastTime update and
                // the final end have a session to act on.
                if (SessionTracker.currentSession == null) {
                    SessionTracker.currentSession = SessionInfo(now, null)
                }

                // Record the latest event time on the current session
                val currentSession = SessionTracker.currentSession
                if (currentSession != null) {
                    currentSession.lastTime = now
                }
                // When the activity count is zero or negative, an InactivityTask is scheduled
                // after the delay taken from fetched settings, or 60 seconds when none are
                // available, and its future is stored in currentFuture.
                if (SessionTracker.activityCount.get() <= 0) {
                    val runnable = InactivityTask(now, activityName)
                    synchronized(SessionTracker.lock) {
                        val scheduledExecutor: ScheduledExecutorService = SessionTracker.executor
                        val facebookSettings =
                            p_2.b(Core.applicationId())
                        SessionTracker.currentFuture = scheduledExecutor.schedule(
                            runnable,
                            if (facebookSettings == null) 60L else facebookSettings.b.toLong(),
                            TimeUnit.SECONDS
                        )
                    }
                }

                // Logging the session length
                val lastResumeTime = SessionTracker.lastResumeTime
                // Whole seconds since the last resume, truncated, with an unset resume time (0 or
                // less) giving 0. Example: lastResumeTime 10000 and now 12500 give 2500 / 1000 =
                // 2.
                val sessionLength = if (lastResumeTime > 0L) (now - lastResumeTime) / 1000 else 0L

                val context: Context = Core.applicationContext()
                val settings = p_2.f(
                    Core.applicationId(),
                    false
                )
                // The event is logged only when settings exist, their flag is set and at least one
                // whole second has passed; a 900 ms gap gives 0 and is skipped.
                if (settings != null && settings.e && sessionLength > 0L) {
                    val logger = m_2(context, null)
                    val params = Bundle(1)
                    params.putCharSequence(
                        "fb_aa_time_spent_view_name",
                        activityName
                    )
                    val keyRes: Double = sessionLength.toDouble()
                    // Logging also requires the SDK to be enabled and the logger not flagged by
                    // the crash shield; a throw from logging goes to the shield instead of
                    // propagating.
                    if (SdkState.isEnabled() && !CrashShield.isObjectCrashing(logger)) {
                        try {
                            val sessionId = SessionTracker.sessionId()
                            logger.e(
                                "fb_aa_time_spent_on_view",
                                keyRes,
                                params,
                                false,
                                sessionId
                            )
                        } catch (th: Throwable) {
                            CrashShield.handleThrowable(logger, th)
                        }
                    }
                }
                // The session is ended whether or not the event was logged or an inactivity task
                // was scheduled.
                val session = SessionTracker.currentSession
                if (session != null) {
                    session.end()
                }
            }
        }
    }
}
