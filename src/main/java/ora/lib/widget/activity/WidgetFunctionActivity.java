/*
 * Shows previews of the storage usage and battery widgets, each with an add button. runFunction
 * runs an action only when the launcher supports pin requests; otherwise it opens the manual guide
 * screen. addWidget asks the launcher to pin a widget of a given provider, passing a PendingIntent
 * that brings this activity back. Each onResume posts a task to the main handler. checkPresets
 * disables the add button of any widget that already has an instance and relabels it.
 */
package ora.lib.widget.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.welvelix.common.ui.view.TitleBar;

import app.callback.ActionClickListener;
import app.callback.ActionRunnable;
import app.callback.ActivityActionClickListener;
import app.callback.TaggedClickListener;
import app.listeners.ActivityClickListener;
import app.widget.WidgetLayoutListener;
import battery.clean.master.antivirus.ora.R;
import logging.Logger2;
import mvp.BaseMvpActivity;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;
import ora.lib.widget.provider.StorageUsageWidgetProvider;
import ora.lib.widget.view.StorageUsageWidgetView;
import ui.view.ActivityView;

/** The widget screen the toolbar opens: previews of the two widgets and asks the launcher to pin them. */
public class WidgetFunctionActivity extends BaseMvpActivity<ActivityView> {
    public static final Logger2 logger = Logger2.forClass(WidgetFunctionActivity.class);
    /**
     * Request code for the pin callback; it stays 1 here, so every request reuses one
     * PendingIntent, which FLAG_UPDATE_CURRENT updates.
     */
    public static int requestCode = 1;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View layoutView;
    public StorageUsageWidgetView widgetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_function);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_widget_function);
        configure.setBackListener(v -> finish());
        configure.apply();
        layoutView = findViewById(R.id.v_widget_function);
        widgetView = findViewById(R.id.wv_storage_usage);
        // The listener gets this activity and is called on global layout changes of the preview
        // container.
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new WidgetLayoutListener(this));
        widgetView.setOnClickListener(new ActivityClickListener(this, 14));
        findViewById(R.id.btn_add_storage_widget).setOnClickListener(new TaggedClickListener(this, 16));
        findViewById(R.id.iv_battery_widget).setOnClickListener(new ActionClickListener(this, 15));
        findViewById(R.id.btn_add_battery_widget).setOnClickListener(new ActivityActionClickListener(this, 20));
        findViewById(R.id.tv_manual_guide).setOnClickListener(new app.ui.listener2.ActionClickListener(this, 13));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted instead of run directly, so it runs on the main thread after onResume returns.
        handler.post(new ActionRunnable(this, 11));
    }

    public void runFunction(Runnable function) {
        // Reports whether the current launcher accepts widget pin requests; when it doesn't, the
        // user is sent to the manual guide.
        if (AppWidgetManager.getInstance(this).isRequestPinAppWidgetSupported()) {
            function.run();
        } else {
            startActivity(new Intent(this, WidgetManualGuideActivity.class));
        }
    }

    public void executeAction(Runnable action) {
        runFunction(action);
    }

    public void addWidget(Class<?> providerClass, String widgetName) {
        logger.debug("==> addWidget, " + widgetName);
        // SINGLE_TOP with CLEAR_TOP reuses the existing instance of this activity, closing any
        // screens above it, instead of stacking a new one.
        Intent intent = new Intent(this, WidgetFunctionActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Immutable, as newer Android versions require a mutability flag on PendingIntents.
        PendingIntent added = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The launcher shows its own confirmation, and the PendingIntent is sent only once the
        // widget is actually placed.
        AppWidgetManager.getInstance(this).requestPinAppWidget(new ComponentName(this, providerClass), null, added);
    }

    public void checkPresets() {
        markAdded(R.id.btn_add_storage_widget, StorageUsageWidgetProvider.class);
        markAdded(R.id.btn_add_battery_widget, EstimatedBatteryWidgetProvider.class);
    }

    private void markAdded(int buttonId, Class<?> providerClass) {
        // Any existing instance of this provider counts as added. Example: one storage widget on
        // the home screen gives length 1, so its button is disabled and shows widget_added.
        boolean added = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, providerClass)).length > 0;
        Button button = findViewById(buttonId);
        button.setEnabled(!added);
        button.setText(added ? R.string.widget_added : R.string.widget_add);
    }
}
