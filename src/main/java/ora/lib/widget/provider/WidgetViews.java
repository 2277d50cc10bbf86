/*
 * Builds the tap action shared by the widget providers: an activity intent to the landing screen
 * that carries the source and the feature key.
 */
package ora.lib.widget.provider;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;


/** Opens a widget's feature through LandingActivity. */
final class WidgetViews {
    static PendingIntent featureIntent(Context context, String feature) {
        Intent intent = new Intent().setClassName(context, "ora.lib.main.ui.activity.LandingActivity");
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Widget");
        intent.putExtra("to_feature", feature);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the feature's hash, so each feature gets its own PendingIntent. With
        // one code for all, FLAG_UPDATE_CURRENT would overwrite the extras of the matching intent
        // and every widget would open the last feature set.
        return PendingIntent.getActivity(context, feature.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
