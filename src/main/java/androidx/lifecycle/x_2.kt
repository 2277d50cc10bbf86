/*
 * Counts started and resumed activities for the process and moves a LifecycleRegistry to ON_START
 * and ON_RESUME when the first activity starts or resumes; one shared instance lives in the
 * companion object. Flags d and f let each event go out only once, since they are cleared after
 * sending. A later first resume removes the pending runnable from the handler instead, so g must
 * be set by then.
 */
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Handler

import androidx.annotation.RequiresApi

/**
 * Lifecycle owner for the whole process, driven by the started and resumed
 * activity counts [b] and [c].
 */
class x_2 : LifecycleOwner {

    @JvmField
    var b = 0

    @JvmField
    var c = 0

    @JvmField
    var g: Handler? = null

    @JvmField
    var d = true

    @JvmField
    var f = true

    @JvmField
    val h = LifecycleRegistry(this)

    @JvmField
    val i = w_2(this, 0)

    @JvmField
    val j: ReportFragment.ActivityInitializationListener = object : ReportFragment.ActivityInitializationListener {
        override fun onCreate() {}
        override fun onResume() {
            a()
        }

        override fun onStart() {
            b++
            if (b == 1 && f) {
                h.handleLifecycleEvent(Lifecycle.Event.ON_START)
                f = false
            }
        }
    }

    /**
     * Runs on every resume, but only the step from zero to one resumed activity does anything.
     */
    fun a() {
        c++
        if (c == 1) {
            if (d) {
                h.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                d = false
            } else {
                g!!.removeCallbacks(i)
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        return h
    }

    @RequiresApi(29)
    object a_2 {
        @JvmStatic
        fun a(
            activity: Activity,
            callback: Application.ActivityLifecycleCallbacks,
        ) {
            activity.registerActivityLifecycleCallbacks(callback)
        }
    }

    companion object {
        @JvmField
        val k = x_2()
    }
}
