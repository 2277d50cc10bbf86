package ora.lib.common.taskresult;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import app.main.FeatureRouter;
import cleaner.Cleaner;
import rq.TaskCardBuilder;
import styling.StyleSpec;

/**
 * A task-result card's action: opens the card's feature through FeatureRouter; the notification
 * permission card asks for the permission; the notification cleaner card's Enable turns the cleaner on.
 */
public final class TaskCardAction implements StyleSpec {
    public final TaskCardBuilder builder;
    public final String feature;

    public TaskCardAction(TaskCardBuilder builder, String feature) {
        this.builder = builder;
        this.feature = feature;
    }

    @Override
    public void onCardAction() {
        if (!(builder.context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) builder.context;
        if ("notification_permission".equals(feature)) {
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
            return;
        }
        if ("notification_cleaner".equals(feature)) {
            Cleaner.getInstance(activity).setEnabled(true);
        }
        FeatureRouter.routeFeature(activity, feature, null);
    }
}
