package permissionlist;

import android.app.Activity;

/** Lists permission groups; a group's click opens it from this activity. */
public final class PermissionGroupAdapter {
    public final Activity activity;

    public PermissionGroupAdapter(Activity activity) {
        this.activity = activity;
    }
}
