/*
 * Runs one of twenty unrelated small tasks selected by taskType. Each task casts the two Object
 * arguments to its own types, so a taskType that does not match its arguments throws
 * ClassCastException. The cases cover audio and ad SDK callbacks, CPU metric sampling, permission
 * screens, Adjust start-up, purchase consumption, alert deletion, a MediaStore image query and
 * Wi-Fi security display. As a Runnable the task executes on whatever thread runs it. A taskType
 * outside 0 to 18 runs the default branch.
 */
package app.player.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.applovin.impl.ic_2;
import com.applovin.impl.o8_2;
import com.applovin.impl.su_2;
import com.applovin.impl.te_2;
import com.applovin.impl.u9_2;
import com.applovin.impl.vb_2;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;
import com.inmobi.media.b9_2;
import com.inmobi.media.c9_2;
import com.inmobi.media.l9_2;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import analytics.AdjustTracker;
import billing.BillingManager;
import com.android.billingclient.api.ConsumeParams;
import androidx.media3.exoplayer.DecoderCounters;
import common.DeviceIds;
import logging.Logger2;
import compat.ColorResources;
import app.dispatch2.ActionRunnable;
import app.dispatch2.CallbackRunnable;
import app.main.FeatureGate;
import functional.ValueConsumer;
import app.common.util.FormatHelper;
import images.ImageInfo;
import metrics.CpuMetricCollector;
import metricslog.MetricLogger;
import mvp.BasePresenter;
import app.permission.vendor.HuaweiPermissionHelper;
import app.permission.vendor.MiuiPermissionHelper;
import prefs.Prefs;
import purchases.PurchaseTokenHolder;
import scan.ResultCallbackHolder;
import wifiresult.ScanResultInfo;
import contract.MainViewContract;
import app.task.TaskExecutor;
import tasks.AdjustInitTask;
import finder.JunkFinderResult;
import androidx.media3.common.util.Util;
import utils.CollectionUtils;

// 任务运行 Runnable
public final class TaskRunnable implements Runnable {

    /**
     * Picks the switch branch in run; 0 to 18 have their own cases and any other value reaches the
     * default.
     */
    public final int taskType;
    /**
     * Arguments whose types depend on taskType; run casts them without checking.
     */
    public final Object firstArg;
    public final Object secondArg;

    public TaskRunnable(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                // Dispatches an audio-enabled event; getClass() null-checks the dispatcher, while
                // the nullable listener is dereferenced directly.
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) firstArg;
                DecoderCounters audioCounters = (DecoderCounters) secondArg;
                dispatcher.getClass();
                int i = Util.SDK_INT;
                dispatcher.listener.onAudioEnabled(audioCounters);
                return;
            }
            case 1: {
                // Cases 1 to 4 only pass both arguments to static methods of com.applovin.impl
                // classes.
                AppLovinAdDisplayListener appLovinAdDisplayListener = (AppLovinAdDisplayListener) firstArg;
                String str = (String) secondArg;
                ic_2.M(appLovinAdDisplayListener, str);
                return;
            }
            case 2: {
                te_2 adLoader = (te_2) firstArg;
                Context context = (Context) secondArg;
                te_2.b(adLoader, context);
                return;
            }
            case 3: {
                o8_2 adTask = (o8_2) firstArg;
                Runnable runnable = (Runnable) secondArg;
                u9_2.k(adTask, runnable);
                return;
            }
            case 4: {
                vb_2 adRequestHelper = (vb_2) firstArg;
                com.applovin.impl.sdk.ad.b_2 appLovinAd = (com.applovin.impl.sdk.ad.b_2) secondArg;
                vb_2.e(adRequestHelper, appLovinAd);
                return;
            }
            case 5: {
                CpuMetricCollector cpuMetricCollector = (CpuMetricCollector) firstArg;
                Timer timer = (Timer) secondArg;
                // Takes one CPU reading against the given timer and appends it to the collector's
                // readings; a null reading is skipped, so only non-null readings are added.
                final MetricLogger logger = CpuMetricCollector.logger;

                CpuMetricReading cpuMetricReading = cpuMetricCollector.readCpuMetric(timer);

                if (cpuMetricReading != null) {
                    cpuMetricCollector.readings.add(cpuMetricReading);
                }
                return;
            }
            case 6: {
                // Cases 6 and 7 only pass both arguments to static methods of InMobi classes.
                com.inmobi.ads.controllers.e_2
                        inMobiBannerController =
                        (com.inmobi.ads.controllers.e_2) firstArg;
                com.inmobi.ads.banner.a_2
                        inMobiBanner =
                        (com.inmobi.ads.banner.a_2) secondArg;
                com.inmobi.ads.controllers.e_2.m(inMobiBannerController, inMobiBanner);
                return;
            }
            case 7: {
                b9_2 inMobiRequestHelper = (b9_2) firstArg;
                c9_2 inMobiState = (c9_2) secondArg;

                l9_2.a(inMobiRequestHelper, inMobiState);
                return;
            }
            case 8: {
                Context context = (Context) firstArg;
                Intent intent = (Intent) secondArg;
                int defaultValue = CommonGuideDialogActivity.defaultValue;
                // Starts the given intent from the given context.
                context.startActivity(intent);
                return;
            }
            case 9: {
                HuaweiPermissionHelper huaweiPermissionHelper = (HuaweiPermissionHelper) firstArg;
                Activity activity = (Activity) secondArg;
                final Logger2 logger = HuaweiPermissionHelper.logger;

                huaweiPermissionHelper.getClass();
                // Opens the system overlay-permission screen for this app's own package. It then
                // creates a main-looper handler, so the delayed androidx.activity.n_2 task posted
                // with the activity and 8 runs on the main thread 500 ms later, whichever thread
                // ran this.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri));
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).postDelayed(new androidx.activity.n_2(activity, 8), 500L);
                return;
            }
            case 10: {
                MiuiPermissionHelper miuiPermissionHelper = (MiuiPermissionHelper) firstArg;
                Activity activity = (Activity) secondArg;
                final Logger2 logger = MiuiPermissionHelper.logger;

                miuiPermissionHelper.getClass();
                // Passes the activity and 38 to the static permission-editor opener; the
                // getClass() above only null-checks the helper.
                MiuiPermissionHelper.openPermissionEditor(activity, 38);
                return;
            }
            case 11: {
                AdjustTracker.UserIdCallback userIdCallback = (AdjustTracker.UserIdCallback) firstArg;
                String str = (String) secondArg;
                final Logger2 logger =
                        AdjustTracker.logger;

                // The callback must be an AdjustInitTask, whose tracker and optional follow-up
                // runnable are read from it; any other UserIdCallback type throws
                // ClassCastException.
                AdjustInitTask adjustInitTask = (AdjustInitTask) userIdCallback;
                AdjustTracker adjustTracker = (AdjustTracker) adjustInitTask.tracker;
                Runnable runnable = (Runnable) adjustInitTask.callback;
                adjustTracker.getClass();
                logger.info("Got firebaseUserId, firebaseUser: " + str);
                Application application = adjustTracker.application;
                // The sandbox flag picks the Adjust environment, and the debug flag picks DEBUG
                // logging, otherwise WARN.
                AdjustConfig adjustConfig = new AdjustConfig(application, adjustTracker.appToken, adjustTracker.sandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
                adjustConfig.setLogLevel(adjustTracker.debug ? LogLevel.DEBUG : LogLevel.WARN);

                // Session parameters are set before Adjust.onCreate: dcid is always added,
                // firebase_user_id only when the id is non-null.
                Adjust.addSessionCallbackParameter("dcid", DeviceIds.getDeviceId(adjustTracker.application));
                if (str != null) {
                    Adjust.addSessionCallbackParameter("firebase_user_id", str);
                }
                Adjust.onCreate(adjustConfig);

                // A missing event map only logs a warning; start-up has already happened and the
                // follow-up still runs.
                if (adjustTracker.eventToTokenMap == null) {
                    logger.warn("EventToTokenMap not set, all event will not send to adjust", null);
                }

                // The follow-up, if any, runs only after Adjust.onCreate.
                if (runnable != null) {
                    runnable.run();
                }
                return;

            }
            case 12: {
                BillingManager billingClientHelper = (BillingManager) firstArg;
                List list = (List) secondArg;
                final Logger2 logger = BillingManager.logger;

                billingClientHelper.getClass();
                // Each token is consumed separately with its own PurchaseTokenHolder as listener.
                // A null token throws IllegalArgumentException and ends the loop, so with tokens
                // [a, null, b] only a is sent.
                for (String str : (List<String>) list) {
                    PurchaseTokenHolder purchaseTokenHolder = new PurchaseTokenHolder(str);

                    if (str == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    ConsumeParams consumeParams = new ConsumeParams();
                    consumeParams.purchaseToken = str;
                    billingClientHelper.billingClient.consume(consumeParams, purchaseTokenHolder);

                }
                return;
            }
            case 13: {
                // Cases 13 and 14 only pass both arguments to static methods of Vungle SDK
                // classes.
                com.vungle.ads.f0_2
                        vungleAd = (com.vungle.ads.f0_2) firstArg;
                com.vungle.ads.internal.g_2
                        vungleAdInternal = (com.vungle.ads.internal.g_2) secondArg;
                com.vungle.ads.internal.g_2.b(vungleAd, vungleAdInternal);
                return;
            }
            case 14: {
                com.vungle.ads.internal.ui.f_2
                        vungleWebViewController =
                        (com.vungle.ads.internal.ui.f_2) firstArg;
                WebView webView =
                        (WebView) secondArg;

                com.vungle.ads.internal.ui.f_2.b(vungleWebViewController, webView);
                return;
            }
            case 15: {
                BreakInAlertListPresenter breakInAlertListPresenter = (BreakInAlertListPresenter) firstArg;
                Map<Long, String> map = (Map<Long, String>) secondArg;
                breakInAlertListPresenter.getClass();
                // Deletes each alert by its Long key and String value. The follow-up post to the
                // main handler happens only when CollectionUtils reports the map non-empty, so an
                // empty map does nothing.
                if (!CollectionUtils.isEmpty(map)) {
                    for (Map.Entry<Long, String> entry : map.entrySet()) {
                        breakInAlertListPresenter.alertManager.deleteAlert(entry.getKey(), entry.getValue());
                    }
                    breakInAlertListPresenter.mainHandler.post(new androidx.emoji2.text.m_2(breakInAlertListPresenter, 16));
                }
                return;
            }
            case 16: {
                PrepareScanJunkActivity prepareScanJunkActivity = (PrepareScanJunkActivity) firstArg;
                JunkFinderResult scanResultCallback = (JunkFinderResult) secondArg;
                final Logger2 logger = PrepareScanJunkActivity.LOG;

                prepareScanJunkActivity.getIntent();
                final Logger2 logger2 = Prefs.prefs;

                // Shows the I_PreScanJunk interstitial, with a ResultCallbackHolder wrapping the
                // activity and the scan result as its callback.
                FormatHelper.showInterstitialAd(prepareScanJunkActivity, "I_PreScanJunk", new ResultCallbackHolder(prepareScanJunkActivity, scanResultCallback));
                return;
            }
            case 17: {
                TaskExecutor taskExecutor = (TaskExecutor) firstArg;
                ValueConsumer resultCallback = (ValueConsumer) secondArg;
                // From API 30 access is decided by FeatureGate.isFeature15Enabled; below that by
                // the WRITE_EXTERNAL_STORAGE check, where 0 is the granted result.
                boolean z = Build.VERSION.SDK_INT >= 30;
                Context context = taskExecutor.appContext;

                boolean z2 = z ? FeatureGate.isFeature15Enabled(context)
                        : ColorResources.checkSelfPermission(context,
                        "android.permission.WRITE_EXTERNAL_STORAGE") == 0;

                List<ImageInfo> images = new ArrayList();
                Handler handler = taskExecutor.mainHandler;

                // Without access the still-empty list is posted to the main handler and the query
                // is skipped.
                if (!z2) {
                    handler.post(new su_2(12, resultCallback, images));
                    return;
                }
                ContentResolver contentResolver = context.getContentResolver();

                String[] columnNames = {
                        "_id", "_data", "_size", "date_added", "title", "width", "height"
                };

                // Rows come newest first by DATE_ADDED, and try-with-resources closes the cursor
                // on every exit, including the return inside it.
                try (Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columnNames, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    // A null cursor or an empty result posts the empty list.
                    if (cursor != null && cursor.moveToFirst()) {

                        if (cursor.getColumnCount() <= 0) {
                            handler.post(new com.applovin.impl.mediation.k_2(16, resultCallback, images));

                        } else {
                            int idIndex = cursor.getColumnIndex(columnNames[0]);
                            int dataIndex = cursor.getColumnIndex(columnNames[1]);
                            int sizeIndex = cursor.getColumnIndex(columnNames[2]);
                            int dateAddedIndex = cursor.getColumnIndex(columnNames[3]);
                            int titleIndex = cursor.getColumnIndex(columnNames[4]);
                            int widthIndex = cursor.getColumnIndex(columnNames[5]);
                            int heightIndex = cursor.getColumnIndex(columnNames[6]);

                            // Rows are read only when every requested column exists.
                            if (idIndex >= 0 && dataIndex >= 0 && sizeIndex >= 0 && dateAddedIndex >= 0 && titleIndex >= 0 && widthIndex >= 0 && heightIndex >= 0) {
                                do {

                                    String id = cursor.getString(idIndex);
                                    String path = cursor.getString(dataIndex);
                                    long size = cursor.getLong(sizeIndex);
                                    // DATE_ADDED holds seconds and is scaled to milliseconds, so
                                    // 1600 becomes 1600000.
                                    long dateAdded = 1000L * cursor.getLong(dateAddedIndex);
                                    String title = cursor.getString(titleIndex);
                                    int width = cursor.getInt(widthIndex);
                                    int height = cursor.getInt(heightIndex);
                                    String imagePath = null;

                                    // The suffix test is case-sensitive: a.jpg gets an imagePath,
                                    // while a.PNG or b.webp keep null.
                                    if (!TextUtils.isEmpty(path) && (path.endsWith(".png") || path.endsWith(".jpg"))) {
                                        imagePath = cursor.getString(cursor.getColumnIndexOrThrow(columnNames[1]));
                                    }

                                    // An ImageInfo is built for every row but is kept only when
                                    // imagePath is non-empty.
                                    ImageInfo imageInfo = new ImageInfo(id, path, size, title, dateAdded, imagePath, width, height);

                                    if (!TextUtils.isEmpty(imagePath)) {
                                        images.add(imageInfo);
                                    }
                                } while (cursor.moveToNext());

                                // The filtered list is posted once, after the last row.
                                handler.post(new CallbackRunnable(15, resultCallback, images));
                            }

                        }
                    } else {
                        handler.post(new ActionRunnable(15, resultCallback, images));
                    }

                    return;
                }
            }
            case 18: {
                WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) firstArg;
                ScanResultInfo securityScanResult = (ScanResultInfo) secondArg;

                // The icon shows the secured state only when code is 0; the risky-app flag is
                // always passed as false here.
                int securityState = securityScanResult.code;
                boolean hasRiskyApp = false;
                boolean isSecured = securityState == 0;

                WifiSecurityMainActivity.setSecurityStateIcon(wifiSecurityMainActivity.sslSplitStateIcon, hasRiskyApp, isSecured);
                return;
            }
            default: {
                BasePresenter wifiSecurityMainPresenter = (WifiSecurityMainPresenter) firstArg;
                ScanResultInfo securityScanResult2 = (ScanResultInfo) secondArg;
                // The presenter's view is cast to MainViewContract and used only when it is
                // non-null, to show the scan result as the first risk item.
                MainViewContract wifiSecurityMainView = (MainViewContract) wifiSecurityMainPresenter.view;
                if (wifiSecurityMainView != null) {
                    wifiSecurityMainView.showRiskItemFirst(securityScanResult2);
                }
                return;
            }
        }
    }

}
