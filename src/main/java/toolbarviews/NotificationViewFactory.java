/*
 * Lazily created instance on the application context. createRemoteViews builds views from the
 * given layout, sets the torch icon from torchOn, and gives each of the four buttons a
 * PendingIntent. Each intent opens LandingActivity with action jump_feature, from_ui "Toolbar" and
 * a to_feature name.
 */
package toolbarviews;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import battery.clean.master.antivirus.ora.R;

/** Builds the toolbar notification's views; each button opens its feature through LandingActivity. */
public final class NotificationViewFactory {
    private static volatile NotificationViewFactory instance;
    public final Context context;
    public RemoteViews collapsedViews;
    public RemoteViews expandedViews;

    private NotificationViewFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotificationViewFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationViewFactory.class) {
                if (instance == null) {
                    instance = new NotificationViewFactory(context);
                }
            }
        }
        return instance;
    }

    public RemoteViews createRemoteViews(int layoutResId, boolean torchOn) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);
        views.setImageViewResource(R.id.keep_iv_switch_torch, torchOn ? R.drawable.keep_ic_vector_toolbar_torch_on : R.drawable.keep_ic_vector_toolbar_torch_off);
        // Distinct request codes 1 to 4 keep the four PendingIntents apart. Intents that differ
        // only in extras would otherwise match, and FLAG_UPDATE_CURRENT would give them all the
        // last feature's extras.
        views.setOnClickPendingIntent(R.id.keep_iv_switch_torch, featureIntent("torch", 1));
        views.setOnClickPendingIntent(R.id.keep_iv_junk_clean, featureIntent("junk_clean", 2));
        views.setOnClickPendingIntent(R.id.keep_iv_antivirus, featureIntent("antivirus", 3));
        views.setOnClickPendingIntent(R.id.keep_iv_battery_info, featureIntent("battery_info", 4));
        return views;
    }

    private PendingIntent featureIntent(String feature, int requestCode) {
        Intent intent = new Intent().setClassName(context, "ora.lib.main.ui.activity.LandingActivity");
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Toolbar");
        intent.putExtra("to_feature", feature);
        // Required because the activity is started from a notification, outside any activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE means the intent cannot be altered when it is sent. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing matching PendingIntent.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
