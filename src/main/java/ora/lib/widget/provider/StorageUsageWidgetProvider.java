/*
 * Runs on each widget update: it reads total, used and used-percent storage figures, shows the
 * percent as a bar and as text, and shows free over total sizes. A tap opens junk clean through
 * WidgetViews.featureIntent. The same RemoteViews goes to every widget id given.
 */
package ora.lib.widget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import battery.clean.master.antivirus.ora.R;
import storage.StorageStatsProvider;

/** Home-screen widget: used storage in percent and free of total; a tap opens junk clean. */
public class StorageUsageWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        long total = StorageStatsProvider.getTotalSpace();
        int usedPercent = StorageStatsProvider.getUsedPercent();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_storage_usage);
        views.setProgressBar(R.id.pb_widget_storage, 100, usedPercent, false);
        views.setTextViewText(R.id.tv_widget_storage_percent, context.getString(R.string.widget_percent, usedPercent));
        // Free space is derived as total minus used, read at this moment; e.g. 64 GB total with 40
        // GB used shows as 24 GB/64 GB in the device's short size format.
        views.setTextViewText(R.id.tv_widget_storage_size, Formatter.formatShortFileSize(context, total - StorageStatsProvider.getUsedSpace())
                + "/" + Formatter.formatShortFileSize(context, total));
        views.setOnClickPendingIntent(R.id.v_widget_root, WidgetViews.featureIntent(context, "junk_clean"));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
