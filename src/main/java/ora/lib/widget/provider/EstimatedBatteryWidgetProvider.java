/*
 * Runs on each widget update: it reads the battery snapshot and fills the widget layout with a
 * progress bar, a percent text and an hours-and-minutes estimate. A tap opens the battery info
 * feature through WidgetViews.featureIntent. One RemoteViews is built and pushed to every widget
 * id given.
 */
package ora.lib.widget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import battery.clean.master.antivirus.ora.R;
import batteryinfo.BatteryInfo;

/** Home-screen widget: battery percent and the estimated time left; a tap opens battery info. */
public class EstimatedBatteryWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        BatteryInfo info = BatteryInfo.getInstance(context);
        // The percent is rounded once, so the bar (max 100) and the text show the same value.
        int percent = Math.round(info.getPercent());
        // batteryLife is treated as milliseconds and integer division drops the seconds; e.g.
        // 5,430,000 gives 90 minutes, which the line below splits into 1 and 30.
        long minutes = info.batteryLife / 60000L;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_estimated_battery);
        views.setProgressBar(R.id.pb_widget_battery, 100, percent, false);
        views.setTextViewText(R.id.tv_widget_battery_percent, context.getString(R.string.widget_percent, percent));
        views.setTextViewText(R.id.tv_widget_battery_time, context.getString(R.string.widget_estimated_time, minutes / 60, minutes % 60));
        views.setOnClickPendingIntent(R.id.v_widget_root, WidgetViews.featureIntent(context, "battery_info"));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
