/*
 * Maps a feature key string to the screen that serves it and starts that screen from the given
 * activity. Keys are compared case-insensitively in a fixed chain, so the first matching branch
 * wins, and a null or unknown key reaches the final return false. Most keys start an activity
 * class through CardInfoView.start, while app lock, the sale screen, the per-app antivirus screen
 * and news use their own launch calls. Antivirus and news also read extras from the params bundle,
 * and news routes only when its required values are present.
 */
package app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import applock.AppLockEntry;
import logging.Logger2;
import uikit.CardInfoView;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import ora.lib.photocompress.ui.activity.PhotoCompressWelcomeActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.similarphoto.ui.activity.SimilarPhotoMainActivity;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import ora.lib.torch.ui.activity.TorchActivity;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Routes a feature key to the screen of that feature.
 */
public final class FeatureRouter {
    public static final Logger2 logger = Logger2.forClass(FeatureRouter.class);

    /**
     * Opens the screen of the given feature.
     *
     * @return true if the feature was routed, false otherwise
     */
    public static boolean routeFeature(Activity activity, String feature, Bundle params) {
        // The raw key is logged before matching, so a key that fails to route still shows up in
        // the debug log.
        logger.debug("==> routeFeature, toFeature: " + feature);

        // Calling equalsIgnoreCase on the literal accepts "JUNK_CLEAN" or "Junk_Clean" alike, and
        // gives false for a null feature instead of throwing.
        if ("junk_clean".equalsIgnoreCase(feature)) {
            // Each plain branch returns true right after the start call, so true means the key
            // matched, not that the screen was confirmed open.
            CardInfoView.start(activity, PrepareScanJunkActivity.class);
            return true;
        } else if ("notification_cleaner".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, NotificationCleanMainActivity.class);
            return true;
        } else if ("app_lock".equalsIgnoreCase(feature)) {
            // The instance is requested first, then the static open call starts the lock flow with
            // the same activity; the returned instance is not kept.
            AppLockEntry.getInstance(activity);
            AppLockEntry.open(activity);
            return true;
        } else if ("toolbar".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, ToolbarSettingActivity.class);
            return true;
        } else if ("game_assistant".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, GameAssistantMainActivity.class);
            return true;
        } else if ("similar_photos".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, SimilarPhotoMainActivity.class);
            return true;
        } else if ("wifi_security".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, WifiSecurityMainActivity.class);
            return true;
        } else if ("app_diary".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, AppDiaryActivity.class);
            return true;
        } else if ("clipboard_manager".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, ClipboardManagerActivity.class);
            return true;
        } else if ("antivirus".equalsIgnoreCase(feature)) {
            // With no bundle the general scan screen opens; with a bundle that screen is never
            // used, and a missing or empty package name falls out of the chain to return false.
            if (params == null) {
                CardInfoView.start(activity, PrepareScanVirusActivity.class);
                return true;
            } else {
                // The key text must match exactly what the sender put in the bundle, and the same
                // key is reused for the extra so the target screen can read it back.
                String packageName = params.getString("avsa://package_name");
                if (!TextUtils.isEmpty(packageName)) {
                    // Started with a plain explicit Intent rather than CardInfoView.start, so the
                    // package name can travel as an extra.
                    Intent intent = new Intent(activity, AntivirusAppsActivity.class);
                    intent.putExtra("avsa://package_name", packageName);
                    activity.startActivity(intent);
                    return true;
                }
            }
        } else if ("torch".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, TorchActivity.class);
            return true;
        } else if ("secure_browser".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, WebBrowserActivity.class);
            return true;
        } else if ("app_manager".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, AppManagerActivity.class);
            return true;
        } else if ("big_files".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, ScanBigFilesActivity.class);
            return true;
        } else if ("christmas_sale".equalsIgnoreCase(feature)) {
            ChristmasSaleActivity.launch(activity, true);
            return true;
        } else if ("network_traffic".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, NetworkTrafficMainActivity.class);
            return true;
        } else if ("device_status".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, DeviceStatusActivity.class);
            return true;
        } else if ("permission_manager".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, PermissionManagerMainActivity.class);
            return true;
        } else if ("whatsapp_cleaner".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, WhatsAppCleanerMainActivity.class);
            return true;
        } else if ("duplicate_files_cleaner".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, DuplicateFilesMainActivity.class);
            return true;
        } else if ("screenshot_clean".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, ScreenshotMainActivity.class);
            return true;
        } else if ("empty_folder_cleaner".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, EmptyFolderMainActivity.class);
            return true;
        } else if ("battery_info".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, BatteryInfoMainActivity.class);
            return true;
        } else if ("network_speed_test".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, PrepareNetworkSpeedTestActivity.class);
            return true;
        } else if ("recent_apps".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, RecentAppMainActivity.class);
            return true;
        } else if ("news".equalsIgnoreCase(feature)) {
            // A null bundle skips routing here and falls through to return false.
            if (params != null) {
                String newsTitle = params.getString("news://news_title");
                String contentUrl = params.getString("news://contnet_url");
                String trackingId = params.getString("news://tracking_id");
                // Bundle.getBoolean yields false when the key is absent, so a missing flag means
                // not delayed.
                boolean isDelayed = params.getBoolean("news://is_delayed");

                // Both the content URL and the tracking id must be non-empty, while the title may
                // be null and is passed on as is; for example, a set URL with an empty tracking id
                // gives false.
                if (!TextUtils.isEmpty(contentUrl) && !TextUtils.isEmpty(trackingId)) {
                    NewsActivity.launch(contentUrl, activity, trackingId, newsTitle, isDelayed);
                    return true;
                }
            }
        } else if ("photo_compress".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, PhotoCompressWelcomeActivity.class);
            return true;
        } else if ("video_compress".equalsIgnoreCase(feature)) {
            CardInfoView.start(activity, VideoCompressMainActivity.class);
            return true;
        }

        // Reached for unknown or null keys, antivirus bundles without a package name, and news
        // bundles lacking a URL or tracking id.
        return false;
    }
}
