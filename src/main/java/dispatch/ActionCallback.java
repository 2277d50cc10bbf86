/*
 * Runnable that asks the widget screen to pin the storage usage widget. It then passes the
 * widget_type/StorageUsage pair, the Analytics instance and the name CLK_AddWidget to a helper.
 * The target must be a WidgetFunctionActivity, or the cast throws ClassCastException.
 */
package dispatch;

import analytics.Analytics;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.StorageUsageWidgetProvider;

/** Merged runnable, built as new ActionCallback(target, code): pins the storage usage widget. */
public final class ActionCallback implements Runnable {
    public final Object target;
    public final int code;

    public ActionCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        ((WidgetFunctionActivity) target).addWidget(StorageUsageWidgetProvider.class, "storage_usage_widget");
        androidx.activity.o_2.i("widget_type", "StorageUsage", Analytics.getInstance(), "CLK_AddWidget");
    }
}
