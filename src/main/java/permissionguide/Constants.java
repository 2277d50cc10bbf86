package permissionguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.util.HashSet;

import permissionmodel.PermissionItem;

/**
 * A phone brand's permission helper: which permission types it knows, their status, and the system
 * screen that grants each. Here the types every phone shares (1, 5, 8, 9, 15) open their settings
 * screen, followed by the guide overlay.
 */
public abstract class Constants {
    public abstract HashSet getSupportedPermissions();

    public abstract int getPermissionStatus(int type, Context context);

    public int getOverlayWindowType() {
        return 2038;
    }

    public void openPermissionSettings(Activity activity, PermissionItem item) {
        openCommonSettings(activity, item.type);
    }

    /** The system screen of a type every phone shares. */
    public static void openCommonSettings(Activity activity, int type) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        try {
            switch (type) {
                case 1:
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
                    CommonGuideDialogActivity.showGuide(4, activity);
                    break;
                case 5:
                    activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    CommonGuideDialogActivity.showGuide(3, activity);
                    break;
                case 8:
                    Dialogs.show(activity, 0, true);
                    break;
                case 9:
                    activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, uri));
                    break;
                case 15:
                    Dialogs.requestAllFilesAccess(activity, 0, true);
                    break;
                default:
                    Dialogs.logger.warn("No settings screen for permission type " + type, null);
            }
        } catch (Exception e) {
            Dialogs.logger.error(null, e);
        }
    }

    /** A vendor type whose screen the code does not name: this app's details settings, then the guide. */
    public static void openAppDetailsSettings(Activity activity, int guideType) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
            CommonGuideDialogActivity.showGuide(guideType, activity);
        } catch (Exception e) {
            Dialogs.logger.error(null, e);
        }
    }
}
