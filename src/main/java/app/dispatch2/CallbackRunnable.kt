/*
 * Holds a second Runnable multiplexer of the same shape as ActionRunnable: taskId picks a branch,
 * and the two untyped slots are cast to whatever that branch needs. Branches deliver results to
 * listeners, complete futures and task sources, finish a scheduled job, update list items and
 * drive the video compression progress views. Each instance must be built with slot types that
 * match its taskId, since the casts are the only check. Any taskId outside 0 to 16 falls into the
 * Wi-Fi white list view branch.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.activity.c0_2

import com.applovin.impl.gr_2
import com.applovin.impl.r5_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.sdk.w_2
import com.applovin.sdk.AppLovinSdk
import com.facebook.appevents.d_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.inmobi.media.g6_2
import com.inmobi.media.gd_2
import com.inmobi.media.vc_2

import com.google.firebase.components.OptionalProvider

import com.google.firebase.concurrent.DelegatingScheduledFuture

import com.google.firebase.inject.Provider

import java.util.concurrent.Callable

import ora.lib.main.ui.activity.InitEngineActivity
import ora.lib.videocompress.model.VideoInfo
import ora.lib.videocompress.ui.activity.VideoCompressingActivity
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter

import functional.ValueConsumer
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import model.InitEngineItem
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import listutil.ListHelper
import com.google.firebase.perf.v1.ApplicationProcessState
import model.WifiEntry
import contract.WhiteListViewContract

/**
 * Runs one of several posted callbacks, chosen by [taskId], on [target] with [argument].
 */
class CallbackRunnable(val taskId: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when(taskId){
            0 ->{
                val request = target as Dispatcher.Request
                // The result is passed on untyped and may be null.
                val result = argument
                request.listener.onEvent(result)
            }
            1 ->{
                val callback = target as gr_2.a_2?
                val appLovinAdImpl = argument as r5_2?
                gr_2.a_2.f(callback, appLovinAdImpl)
            }
            2 ->{
                val callback = target as com.applovin.impl.sdk.k_2?
                val initListener = argument as AppLovinSdk.SdkInitializationListener?
                com.applovin.impl.sdk.k_2.k(callback, initListener)
            }
            3 ->{
                val imageView = target as ImageView?
                val bitmap = argument as Bitmap?
                ImageViewUtils.c(imageView, bitmap)
            }
            4 ->{
                val runnable = target as w_2?
                val bindingList = argument as List<*>?
                w_2.d(runnable, bindingList)
            }
            5 ->{
                val id = target as String?
                val event = argument as d_2?
                if (!CrashShieldHandler.isObjectCrashing(OnDeviceProcessingManager::class.java)) {
                    try {
                        // The single event is wrapped in a one-element list, which may hold null
                        // because the cast is nullable.
                        val list = listOf(event)
                        if (!CrashShieldHandler.isObjectCrashing(RemoteServiceWrapper::class.java)) {
                            try {
                                RemoteServiceWrapper.sendCustomEvents(id, list)
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, RemoteServiceWrapper::class.java)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, OnDeviceProcessingManager::class.java)
                    }
                }
            }
            6 ->{
                val jobParameters = argument as JobParameters?
                val service = target as JobInfoSchedulerService
                // Passing false tells the job scheduler that this job does not need to be
                // rescheduled.
                service.jobFinished(jobParameters, false)
            }
            7 ->{
                @Suppress("UNCHECKED_CAST")
                val callback = target as OptionalProvider<Any?>
                @Suppress("UNCHECKED_CAST")
                val provided = argument as Provider?
                if (callback.delegate !== OptionalProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the provider's lock, the pending handler is taken and cleared and the
                // delegate is set as one step for any code that locks the same object.
                val handler = synchronized(callback) {
                    val pending = callback.handler
                    callback.handler = null
                    callback.delegate = provided
                    pending
                }
                // The taken handler is invoked after the lock is released, with the newly provided
                // value.
                handler.handle(provided)
            }
            8 ->{
                val callable = target as Callable<*>
                val taskCompletionSource = argument as DelegatingScheduledFuture.Completer?
                try {
                    // Any Exception from call() fails the completer instead of escaping run(); the
                    // completer is force-unwrapped, so a null argument throws
                    // NullPointerException.
                    val result = callable.call()
                    taskCompletionSource!!.set(result)
                } catch (e: Exception) {
                    taskCompletionSource!!.setException(e)
                }
            }
            9 ->{
                val firebaseMessaging = target as FirebaseMessaging
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = argument as TaskCompletionSource<Any?>
                try {
                    // The value of a() becomes the task's result; if an Exception is thrown, the
                    // task fails with it instead.
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            10 ->{
                val appStartTrace = target as AppStartTrace
                val builder = argument as TraceMetric.b_2
                // The builder is built on whatever thread runs this, then the metric is sent
                // through field c with state FOREGROUND_BACKGROUND.
                val metric = builder.build() as TraceMetric
                appStartTrace.c.c(metric, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            11 ->{
                val callback = target as com.inmobi.ads.controllers.a_2?
                val b = argument as vc_2?
                com.inmobi.ads.controllers.a_2.a(callback, b)
            }
            12 ->{
                val listener = target as g6_2?
                val m = argument as String?
                g6_2.a(listener, m)
            }
            13 ->{
                val aPKManager = target as gd_2?
                gd_2.a(aPKManager, argument)
            }
            14 ->{
                val activity = target as InitEngineActivity
                val auitem = argument as InitEngineItem
                auitem.processing = false
                // Same as ActionRunnable branch 14, except that adapter position 2 is refreshed.
                activity.adapter.notifyItemChanged(2)
            }
            15 ->{
                @Suppress("UNCHECKED_CAST")
                val consumer = target as ValueConsumer<Any?>
                val fileList = argument as List<*>?
                consumer.accept(ListHelper.transform(fileList))
            }
            16 ->{
                // Fills the progress views with the next page of videos and slides them in
                val activity = target as VideoCompressingActivity
                val obj = argument as VideoInfo?
                val arrayList = activity.videoList
                val indexOf = arrayList.indexOf(obj)
                // A refill happens only when the video starts a page. With 3 progress views,
                // indexes 0, 3 and 6 trigger one, while index 4 does nothing. A missing video
                // gives -1, and -1 % 3 is -1 in Kotlin, so nothing happens.
                if (indexOf % activity.progressViews.size == 0) {
                    for (i2 in 0..<activity.progressViews.size) {
                        val videoCompressProgressView = activity.progressViews[i2]
                        // With 3 views and 7 videos, the page at index 6 fills view 0 and hides
                        // views 1 and 2, because indexes 7 and 8 are past the end.
                        if (i2 + indexOf < arrayList.size) {
                            videoCompressProgressView.setVideoInfo(arrayList[indexOf + i2] as VideoInfo?)
                            videoCompressProgressView.setProgress(0)
                            videoCompressProgressView.setTranslationX(videoCompressProgressView.translateRightX)
                            // Each view starts at its translateRightX offset and slides to 0 over
                            // 666 ms, staggered by 160 ms per slot, so view 2 starts 320 ms after
                            // view 0.
                            videoCompressProgressView.animate().translationX(0.0f).setDuration(666).setInterpolator(DecelerateInterpolator()).startDelay = (i2 * 160).toLong()
                        } else {
                            videoCompressProgressView.setVisibility(View.GONE)
                        }
                    }
                }
            }
            else -> {
                val point = target as WifiSecurityWhiteListPresenter
                val entry = argument as WifiEntry?
                val view = point.view as WhiteListViewContract?
                if (view != null) {
                    view.removeFromAlternativeList(entry)
                }
            }
        }
    }
}
