/*
 * Hosts the main battery panel, inflating a layout that holds the wave animation view, the bubbles
 * view, a charging mark and text fields for temperature, percentage, time and charging state, and
 * keeping a reference to each for later updates.
 */
package ora.battery.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import ui.listeners.ClickDispatcher;

public class PrimaryBatteryView extends FrameLayout {

    public static final int UNUSED_FLAG = 0;

    public final BatteryAnimView batteryView;
    public final BatteryBubblesView bubblesView;
    public final ImageView chargingMark;

    public final TextView temperatureText;
    public final TextView temperatureUnitText;
    public final TextView percentageText;
    public final TextView hourText;
    public final TextView minuteText;
    public final TextView chargingText;

    public BatteryListener listener;
    public ValueAnimator animator;

    public int displayState;
    public int batteryColor;

    public PrimaryBatteryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Because this view is passed as root, inflate attaches the layout and returns this view,
        // so the click listener below is set on the whole panel.
        View v = LayoutInflater.from(context).inflate(R.layout.view_primary_battery, this);

        View.OnClickListener clickListener = new ClickDispatcher(this,1);
        v.setOnClickListener(clickListener);

        // Each lookup expects its id in view_primary_battery; an id the layout lacks leaves that
        // final field null.
        batteryView = v.findViewById(R.id.v_battery_anim);
        bubblesView = v.findViewById(R.id.v_battery_bubbles);
        chargingMark = v.findViewById(R.id.iv_charging_mark);

        temperatureText = v.findViewById(R.id.tv_temperature);
        temperatureUnitText = v.findViewById(R.id.tv_temperature_unit);
        percentageText = v.findViewById(R.id.tv_percentage);
        hourText = v.findViewById(R.id.tv_time_hour);
        minuteText = v.findViewById(R.id.tv_time_minute);
        chargingText = v.findViewById(R.id.tv_is_charging);
    }

    public void setListener(BatteryListener listener) {
        this.listener = listener;
    }

    public interface BatteryListener {

    }

}
