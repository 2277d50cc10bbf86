/*
 * Renders the storage usage widget preview after the activity's layout pass. It fills the widget's
 * content view with a usage progress bar and free-over-total text, captures that view in its
 * drawing cache and shows the bitmap in the icon view. The listener removes itself first so it
 * runs once, and ends by posting a callback to the activity's handler.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;

import app.task2.Callback;

import text.TextBuilder;

import com.ironsource.sdk.mediation.R;

import compat.ColorResources;

import storage.StorageStatsProvider;

import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.view.StorageUsageWidgetView;
import ora.lib.widget.view.WidgetHorizontalProgressBar;

public final class WidgetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WidgetFunctionActivity activity;

    public WidgetLayoutListener(WidgetFunctionActivity widgetFunctionActivity) {
        activity = widgetFunctionActivity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed before any work so later layout passes do not run this again.
        activity.layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        StorageUsageWidgetView storageUsageWidgetView = activity.widgetView;
        WidgetHorizontalProgressBar widgetHorizontalProgressBar = (WidgetHorizontalProgressBar) storageUsageWidgetView.contentView.findViewById(R.id.progressBar);
        // The used percentage sets the bar; the three drawables are passed in red, orange, green
        // order.
        int usedPercent = StorageStatsProvider.getUsedPercent();
        Context context = storageUsageWidgetView.getContext();
        Object colorResources = ColorResources.DEFAULT;
        widgetHorizontalProgressBar.setProgress(usedPercent, ColorResources.Drawables.getDrawable(context, battery.clean.master.antivirus.ora.R.drawable.widget_progress_bar_red), ColorResources.Drawables.getDrawable(storageUsageWidgetView.getContext(), battery.clean.master.antivirus.ora.R.drawable.widget_progress_bar_orange), ColorResources.Drawables.getDrawable(storageUsageWidgetView.getContext(), battery.clean.master.antivirus.ora.R.drawable.keep_widget_progress_bar_green));
        // Exact specs (1073741824 equals View.MeasureSpec.EXACTLY) at the icon view's measured
        // size, which is valid because this runs after layout; laying out at the origin gives the
        // content view real bounds before it is drawn to a cache.
        storageUsageWidgetView.contentView.measure(View.MeasureSpec.makeMeasureSpec(storageUsageWidgetView.iconView.getMeasuredWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(storageUsageWidgetView.iconView.getMeasuredHeight(), 1073741824));
        storageUsageWidgetView.contentView.layout(0, 0, storageUsageWidgetView.contentView.getMeasuredWidth(), storageUsageWidgetView.contentView.getMeasuredHeight());
        storageUsageWidgetView.contentView.buildDrawingCache();
        // Free space is total minus used; splitSize returns two strings that are joined with no
        // separator.
        Pair<String, String> splitSize = StorageUsageWidgetView.splitSize(StorageStatsProvider.getTotalSpace() - StorageStatsProvider.getUsedSpace());
        String str = ((String) splitSize.first) + ((String) splitSize.second);
        String formatSize = StorageUsageWidgetView.formatSize(StorageStatsProvider.getTotalSpace());
        // Settings follow each append, pairing size 16, bold and the main widget colour with the
        // free-space text and size 12 in grey with the "/total" text; apply writes the result to
        // the text view.
        TextBuilder of = TextBuilder.of(storageUsageWidgetView.textView);
        of.append(str);
        of.setTextSize(16);
        of.bold = true;
        of.color = ColorResources.ContextColors.getColor(storageUsageWidgetView.getContext(), battery.clean.master.antivirus.ora.R.color.widget_text_main);
        of.append("/" + formatSize);
        of.setTextSize(12);
        of.color = Color.parseColor("#76767A");
        of.apply();
        // The content view's cached drawing becomes the icon's image.
        Bitmap drawingCache = storageUsageWidgetView.contentView.getDrawingCache();
        storageUsageWidgetView.iconView.setImageBitmap(drawingCache);
        // Posted only after the icon image is set, so the callback runs once the preview is in
        // place.
        activity.handler.post(new Callback(this, 17));
    }
}
