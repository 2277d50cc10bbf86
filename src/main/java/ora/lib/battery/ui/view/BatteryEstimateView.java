/*
 * Shows a battery time estimate as hour and minute text with a details line, above a
 * charging-details block that holds speed, power source, type and fault fields. The constructor
 * inflates the layout and looks up every field. updateChargingState is the only writer shown: it
 * switches the details tip between charging and not charging, and it shows the details block with
 * the power source only while charging.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import logging.Logger2;

/**
 * Battery time estimate and charging details view
 */

public class BatteryEstimateView extends LinearLayout {

    public final TextView hourView;
    public final TextView minuteView;
    public final TextView detailsView;

    public final View chargeDetailsLayout;
    public final TextView chargingSpeedView;
    public final TextView powerSourceView;
    public final TextView chargingTypeView;
    public final TextView chargingFaultView;

    static {
        String tag = Logger2.TAG;
    }

    public BatteryEstimateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root makes the layout's children part of this view, so the
        // lookups below search its own hierarchy.
        View view = inflater.inflate(R.layout.view_battery_estimate, this);
        this.hourView = view.findViewById(R.id.tv_time_hour);
        this.minuteView = view.findViewById(R.id.tv_time_minute);
        this.detailsView = view.findViewById(R.id.tv_details);

        this.chargeDetailsLayout = view.findViewById(R.id.ll_charge_details);
        this.chargingSpeedView = view.findViewById(R.id.tv_charging_speed);
        this.powerSourceView = view.findViewById(R.id.tv_power_source);
        this.chargingTypeView = view.findViewById(R.id.tv_charging_type);
        this.chargingFaultView = view.findViewById(R.id.tv_charging_fault);
    }

    /**
     * powerSource is written only while charging. When charging stops, the last source text stays
     * in the view but is hidden with its block.
     */
    public final void updateChargingState(String powerSource, boolean isCharging) {
        String detailsString;
        if (isCharging) {
            detailsString = this.getResources().getString(R.string.text_tip_charging);
            // Visibility is changed only when it differs from the target, so repeated calls with
            // the same state leave the block as it is.
            if (chargeDetailsLayout.getVisibility() != VISIBLE) {
                chargeDetailsLayout.setVisibility(View.VISIBLE);
            }
            powerSourceView.setText(powerSource);
        } else {
            detailsString = this.getResources().getString(R.string.text_tip_not_charging);
            if (chargeDetailsLayout.getVisibility() != GONE) {
                chargeDetailsLayout.setVisibility(View.GONE);
            }
        }

        // The tip is set in both branches, so the details line always matches the isCharging flag
        // passed in.
        detailsView.setText(detailsString);
    }
}
