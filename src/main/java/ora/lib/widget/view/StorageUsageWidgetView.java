/*
 * Preview view for the storage widget. It inflates a content layout without attaching it and keeps
 * its text view, while the only child of the frame is an ImageView filling it. splitSize and
 * formatSize turn a byte count into a number and a 1024-based unit.
 */
package ora.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import battery.clean.master.antivirus.ora.R;

/** Preview of the storage usage widget: an off-screen content view drawn into iconView. */
public class StorageUsageWidgetView extends FrameLayout {
    public final View contentView;
    public final ImageView iconView;
    public final TextView textView;

    public StorageUsageWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This layout is inflated with no parent, so this frame never lays it out or draws it;
        // only iconView is added as a child.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_storage_usage_widget, null);
        textView = contentView.findViewById(R.id.tv_storage_usage);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Divides by 1024 until the value is under 1024 or the unit is TB; e.g. 1,572,864 bytes gives
     * "1.5" and "MB". Bytes show no decimal ("512", "B"). Values past TB stay in TB, e.g. "2048.0"
     * TB. Negative input stays in bytes.
     */
    public static Pair<String, String> splitSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new Pair<>(String.format(Locale.US, unit == 0 ? "%.0f" : "%.1f", value), units[unit]);
    }

    /**
     * Joins the number and unit with no space, e.g. 1536 gives "1.5KB".
     */
    public static String formatSize(long bytes) {
        Pair<String, String> size = splitSize(bytes);
        return size.first + size.second;
    }
}
