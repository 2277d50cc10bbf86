package permission;

import android.content.Context;
import android.content.UriPermission;

/** Whether the user granted this app the Android/data folder through the document picker. */
public final class StorageAccess {
    public static boolean isGranted(Context context) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isWritePermission()
                    && permission.getUri().toString().endsWith("/tree/primary%3AAndroid%2Fdata")) {
                return true;
            }
        }
        return false;
    }
}
