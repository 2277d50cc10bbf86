/*
 * Lays out an icon above a title, vertically and centred; setIconColorFilter recolours both with
 * one colour so a tab's look changes as a unit.
 */
package ui.listeners;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Custom tab view: an icon over a title, both tinted with one colour.
 */
public class TabIconView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;

    public TabIconView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        addView(iconView);
        addView(titleView);
    }

    public void setIconColorFilter(int color) {
        // SRC_IN keeps the icon's shape but paints every opaque pixel in the given colour, so icon
        // and title match.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        titleView.setTextColor(color);
    }
}
