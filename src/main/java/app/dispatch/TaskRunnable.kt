/*
 * Runs one of many small actions, picked by an integer code, using two untyped slots, target and
 * argument, that each branch casts as it needs. The three-argument constructor sets all three
 * fields, while the two-argument one fixes the code at 6. Most branches forward the pair to a
 * single call. The larger ones restart a repeating indexing timer, force a high-priority report
 * upload while always releasing a latch, insert an ignored-app row, and build the list of device
 * videos joined with their newest compression records for a Predicate2 callback. Codes outside 0
 * to 17, including negatives, treat target as a VideoCompressProgressView2 and argument as the
 * list it shows.
 */
package app.dispatch

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import antivirus.AntivirusIgnoreManager
import antivirus.ui.ThreatListView
import app.database.DatabaseOpenHelper
import model.InitEngineItem
import commonutil.AppContext
import app.permission.vendor.VivoPermissionHelper
import app.video.VideoCompressRepository
import app.video.model.CompressRecord
import com.applovin.impl.d7_2
import com.applovin.impl.ic_2
import com.applovin.impl.je_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.u1_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.g6_2
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity
import com.google.firebase.concurrent.DelegatingScheduledFuture
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import functional.Predicate2
import com.facebook.appevents.codeless.ViewIndexer
import ora.lib.antivirus.model.ThreatData
import ora.lib.main.ui.activity.InitEngineActivity
import ora.lib.videocompress.model.VideoInfo
import compat.ColorResources
import com.google.firebase.crashlytics.internal.send.ReportQueue
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.TransportImpl
import com.google.android.datatransport.runtime.TransportRuntime
import androidx.appcompat.app.AppLocalesStorageHelper
import video.compress.view.VideoCompressProgressView2
import java.io.File
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CountDownLatch

class TaskRunnable : Runnable {
    val type: Int
    val target: Any?
    val argument: Any?

    constructor(type: Int, target: Any?, argument: Any?) {
        this.type = type
        this.target = target
        this.argument = argument
    }

    /**
     * The parameter order is the reverse of the fields: the runnable passed first is stored in
     * argument, and the completer in target.
     */
    constructor(argument: Runnable?, target: DelegatingScheduledFuture.Completer?) {
        type = 6
        this.argument = argument
        this.target = target
    }

    override fun run() {
        when (type) {
            0 -> {
                val obj = target as AppLocalesStorageHelper.SerialExecutor
                val runnable = argument as Runnable
                try {
                    runnable.run()
                } finally {
                    // scheduleNext runs in finally so the serial executor moves on to its next
                    // queued task even when this one throws; otherwise the queue would not
                    // advance.
                    obj.scheduleNext()
                }
            }

            // Codes 1 to 4 and 8 to 11 only pass the cast target and argument to one call.
            1 -> {
                d7_2.a_2.a(target as d7_2.a_2, argument as d7_2)
            }

            2 -> ic_2.t(
                target as AppLovinAdDisplayListener?,
                argument as AppLovinAd?
            )

            3 -> {
                val p = target as MaxAdViewImpl?
                MaxAdViewImpl.b(p, argument as je_2?)
            }

            4 -> {
                u1_2.a_2.e(target as u1_2.a_2, argument as String?)
            }

            5 -> {
                val indexer = target as ViewIndexer
                val indexingTask = argument as TimerTask
                // The whole branch is skipped while the crash shield marks ViewIndexer as
                // crashing.
                if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                    try {
                        try {
                            // The old timer is cancelled and the stored digest cleared before the
                            // new timer starts, so each indexer keeps at most one timer and the
                            // next tick starts with no earlier digest.
                            indexer.indexingTimer?.cancel()
                            indexer.previousDigest = null
                            val t = Timer()
                            // The first run is immediate, then one every 1000 ms at a fixed rate.
                            // A TimerTask can be scheduled only once, so passing a task that was
                            // already scheduled throws IllegalStateException, which the inner
                            // catch logs.
                            t.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            indexer.indexingTimer = t
                        } catch (ex: Exception) {
                            Log.e(ViewIndexer.TAG, "Error scheduling indexing job", ex)
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ViewIndexer::class.java)
                    }
                }
            }

            6 -> {
                val fetchRunnable = argument as Runnable?
                val callback = target as DelegatingScheduledFuture.Completer?
                try {
                    // When the runnable returns normally the future completes with null. When it
                    // throws an Exception, the future completes exceptionally with it instead.
                    fetchRunnable!!.run()
                    callback!!.set(null)
                } catch (exception: Exception) {
                    callback!!.setException(exception)
                }
            }

            7 -> {
                val queue = target as ReportQueue
                val countDownLatch = argument as CountDownLatch
                try {
                    val transport = queue.transport
                    val priority = Priority.HIGHEST
                    // Only a TransportImpl exposes a transport context. Its priority is raised to
                    // HIGHEST before the upload is requested, and any other transport is only
                    // logged.
                    if (transport is TransportImpl) {
                        val transportContext = transport.transportContext.withPriority(priority)
                        TransportRuntime.getInstance().uploader.upload(transportContext, 1)
                    } else {
                        val tag = Logging.getTag("ForcedSender")
                        // 5 is Log.WARN, so the warning is written only when that level is
                        // loggable for the tag.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (ex: SQLException) {
                } finally {
                    // The latch is released whatever the upload throws, so a thread waiting on it is
                    // never left blocked.
                    countDownLatch.countDown()
                }
            }

            8 -> {
                (target as RolloutsStateSubscriber).onRolloutsStateChanged(argument as RolloutsState)
            }

            9 -> {
                com.inmobi.ads.controllers.a_2.a(target as Context, argument as com.inmobi.ads.controllers.a_2?)
            }

            10 -> {
                com.inmobi.ads.controllers.d_2.B(target as com.inmobi.ads.controllers.d_2, argument as AdMetaInfo?)
            }

            11 -> {
                g6_2.b(target as g6_2?, argument as String?)
            }

            12 -> {
                val activity = argument as Activity
                // The guide screen is chosen by API level: below 26 the first class is started,
                // and from 26 the second.
                activity.startActivity(
                    if (Build.VERSION.SDK_INT < 26) Intent(activity, MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity::class.java)
                    else Intent(activity, MiuiAntiKilledGuideDialogActivity::class.java)
                )
            }

            13 -> {
                val activity = argument as Activity
                try {
                    val launchIntentForPackage = activity.packageManager
                        .getLaunchIntentForPackage("com.iqoo.secure")
                    // A null launch intent means the package is not installed or has no launcher
                    // activity; then nothing starts and no guide appears. The guide with code 66
                    // is shown only after the launch succeeds, and an exception from either step
                    // is logged, not rethrown.
                    if (launchIntentForPackage != null) {
                        activity.startActivity(launchIntentForPackage)
                        CommonGuideDialogActivity.showGuide(66, activity)
                    }
                } catch (exception2: Exception) {
                    VivoPermissionHelper.logger.error(null, exception2)
                }
            }

            14 -> {
                val threatListView = target as ThreatListView
                val data = argument as ThreatData
                val manager = AntivirusIgnoreManager.getInstance(threatListView.context)
                val packageName = data.packageName
                val dao = manager.ignoreAppDao
                // Each run inserts a new row stamped with the current time, and nothing here
                // checks for an existing row for the same package. SQLiteDatabase.insert reports
                // failure by returning -1 rather than throwing.
                val values = ContentValues()
                values.put("package_name", packageName)
                values.put("timestamp", System.currentTimeMillis())
                (dao.dbHelper as DatabaseOpenHelper).writableDatabase.insert("antivirus_ignore_app", null, values)
            }

            15 -> {
                val initEngineActivity = target as InitEngineActivity
                val initEngineItem = argument as InitEngineItem
                initEngineItem.processing = false
                // Only adapter item 4 is redrawn after its processing flag clears. The ring then
                // animates from its current progress to 342 over 9200 ms.
                initEngineActivity.adapter.notifyItemChanged(4)
                val ringAnimView = initEngineActivity.ringAnimView
                ringAnimView.animateProgress(ringAnimView.progress, 342f, 9200L, null)
            }

            16 -> {
                (target as TextView?)!!.visibility = 0
                (argument as TextView?)!!.visibility = 0
            }

            17 -> {
                val repository = target as VideoCompressRepository
                val predicate2 = argument as Predicate2<MutableList<VideoInfo>>
                // Filled from every row of the record table, keyed by compressed_path, and later
                // looked up with each video's own file path.
                val hashMap = HashMap<String?, CompressRecord>()
                val cursor2 = (repository.recordDao.dbHelper as DatabaseOpenHelper).readableDatabase.query(
                    "video_compressed_record",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
                val columnIndex = cursor2.getColumnIndex("compressed_path")
                val columnIndex2 = cursor2.getColumnIndex("compressed_size")
                val columnIndex3 = cursor2.getColumnIndex("original_path")
                val columnIndex4 = cursor2.getColumnIndex("original_size")
                val columnIndex5 = cursor2.getColumnIndex("record_timestamp")
                cursor2.use { recordCursor ->
                    if (recordCursor.moveToFirst()) {
                        do {
                            val compressedPath = recordCursor.getString(columnIndex)
                            val compressedSize = recordCursor.getLong(columnIndex2)
                            val originalPath = recordCursor.getString(columnIndex3)
                            val originalSize = recordCursor.getLong(columnIndex4)
                            val timestamp = recordCursor.getLong(columnIndex5)
                            val record = CompressRecord(
                                compressedPath,
                                compressedSize,
                                originalPath,
                                originalSize,
                                timestamp
                            )
                            // keep only the newest record for each path
                            val lastRecord = hashMap[compressedPath]
                            // For example, rows for the same path with timestamps 5 and then 9
                            // keep the 9 record. With equal timestamps, the row read first stays,
                            // because the comparison is strictly less.
                            if (lastRecord == null || lastRecord.timestamp < timestamp) {
                                hashMap[compressedPath] = record
                            }
                        } while (recordCursor.moveToNext())
                    }
                }
                // From API 30 storage access means all-files access. Below that it means the
                // WRITE_EXTERNAL_STORAGE grant, where 0 is PERMISSION_GRANTED.
                val canAccessStorage = if (Build.VERSION.SDK_INT >= 30) {
                    AppContext.hasAllFilesAccess(repository.context)
                } else {
                    ColorResources.checkSelfPermission(repository.context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                }
                val arrayList = LinkedList<VideoInfo>()
                if (!canAccessStorage) {
                    // Without access the callback receives an empty copy, and no media query runs.
                    predicate2.accept(ArrayList(arrayList))
                } else {
                    val contentResolver = repository.context.contentResolver
                    val strArr2 = arrayOf(
                        "_id", "_data", "_size", "date_added", "duration", "width", "height"
                    )
                    try {
                        val query = contentResolver.query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            strArr2,
                            null,
                            null,
                            null
                        )
                        query.use { cursor ->
                            if (cursor == null || !cursor.moveToFirst()) {
                                predicate2.accept(ArrayList(arrayList))
                                return
                            }
                            if (cursor.columnCount <= 0) {
                                predicate2.accept(ArrayList(arrayList))
                                return
                            }
                            // A missing column makes getColumnIndexOrThrow throw. The outer catch
                            // logs it, and the still-empty list is delivered by the final accept.
                            val columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id")
                            val columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("_data")
                            val columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("_size")
                            val columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("date_added")
                            val columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("duration")
                            val columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("width")
                            val columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("height")
                            while (true) {
                                val id = cursor.getString(columnIndexOrThrow)
                                val path = cursor.getString(columnIndexOrThrow2)
                                val size = cursor.getLong(columnIndexOrThrow3)
                                // date_added is stored in seconds, so multiplying by 1000 gives
                                // milliseconds; for example, 12 becomes 12000.
                                val dateAdded = cursor.getLong(columnIndexOrThrow4) * 1000L
                                val duration = cursor.getLong(columnIndexOrThrow5)
                                val width = cursor.getInt(columnIndexOrThrow6)
                                val height = cursor.getInt(columnIndexOrThrow7)
                                val videoInfo = VideoInfo(id, path, size, dateAdded, duration, width, height)
                                // Rows are dropped if the path is empty, the file is no longer on
                                // disk, or the duration is zero or negative. Each kept video is
                                // paired with the newest record whose compressed_path equals its
                                // own path, or with null when there is none.
                                if (!TextUtils.isEmpty(videoInfo.data) && File(videoInfo.data).exists() && duration > 0L) {
                                    videoInfo.lastCompressedRecord = hashMap[videoInfo.data]
                                    arrayList.add(videoInfo)
                                }
                                if (!cursor.moveToNext()) {
                                    break
                                }
                            }
                        }
                    } catch (exception3: Exception) {
                        VideoCompressRepository.logger.error(null, exception3)
                    }
                    // This is reached after a full pass or after a logged exception, so the
                    // callback gets whatever was collected. Unlike the early paths, it receives
                    // the LinkedList itself, not a copy.
                    predicate2.accept(arrayList)
                }
            }

            else -> {
                (target as VideoCompressProgressView2).showVideos(argument as MutableList<VideoInfo>)
            }
        }
    }
}
