/*
 * Runs a permission request through a separate request activity and receives its answer by local
 * broadcast. requestPermissions stores the callback and starts the activity with a per-instance
 * key. The receiver registered by init ignores broadcasts carrying another key, so several helpers
 * can wait at once. The callback is taken out before it is called, so each request is answered at
 * most once; release drops it and unregisters.
 */
package permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through RuntimePermissionRequestActivity and hands the result to
 * the callback. Call init (or start/initialize) before requesting and release when done.
 */
public class PermissionHelper {
    public final Context context;
    public final int titleRes;
    private final String requestKey = Integer.toHexString(System.identityHashCode(this));
    /**
     * One request at a time: a second requestPermissions before the answer replaces this callback,
     * and the first one is never called.
     */
    private Callback pending;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other helpers' results use the same action, so the key tells them apart.
            if (!requestKey.equals(intent.getStringExtra(RuntimePermissionRequestActivity.EXTRA_KEY))) {
                return;
            }
            Callback callback = pending;
            // Cleared before the call, so a repeated broadcast is ignored and a new request made
            // inside the callback keeps its own callback.
            pending = null;
            if (callback != null) {
                // A broadcast without the granted extra counts as denied.
                callback.onResult(intent.getBooleanExtra(RuntimePermissionRequestActivity.EXTRA_GRANTED, false));
            }
        }
    };

    public PermissionHelper(Context context, int titleRes) {
        this.context = context;
        this.titleRes = titleRes;
    }

    public void init() {
        // Must run before requestPermissions, or the answer broadcast has no receiver here.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter(RuntimePermissionRequestActivity.ACTION_RESULT));
    }

    public void start() {
        init();
    }

    public void initialize() {
        init();
    }

    public void release() {
        pending = null;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public boolean hasPermissions(String[] permissions) {
        return getMissingPermissions(permissions).length == 0;
    }

    /**
     * Checks each name in order and keeps the ungranted ones in that order. An empty input gives
     * an empty array, which hasPermissions counts as all granted.
     */
    public String[] getMissingPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public void requestPermissions(String[] permissions, Callback callback) {
        requestPermissions(permissions, callback, false);
    }

    /**
     * Calls back at once when all are granted; otherwise asks. With showSettingsGuide, a denial
     * the system won't ask again leads to a dialog offering the app's settings.
     */
    public void requestPermissions(String[] permissions, Callback callback, boolean showSettingsGuide) {
        // When everything is already granted, the callback runs synchronously here and no activity
        // starts.
        if (hasPermissions(permissions)) {
            callback.onResult(true);
            return;
        }
        // Stored before the activity starts, so the answer never arrives with nothing to call.
        pending = callback;
        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class)
                .putExtra(RuntimePermissionRequestActivity.EXTRA_PERMISSIONS, permissions)
                .putExtra(RuntimePermissionRequestActivity.EXTRA_TITLE, titleRes)
                .putExtra(RuntimePermissionRequestActivity.EXTRA_GUIDE, showSettingsGuide)
                .putExtra(RuntimePermissionRequestActivity.EXTRA_KEY, requestKey);
        // A non-activity context, such as the application context, needs NEW_TASK to start an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface Callback {
        void onResult(boolean granted);
    }

    public interface ResultCallback extends Callback {
    }
}
