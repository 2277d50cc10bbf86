/*
 * A switch whose state changes through turnOn and turnOff, with switchOn and switchOff forwarding
 * to them. Each change sets the public isOn flag, then the drawn checked state, then tells the
 * listener if the caller asked for that.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** An on/off switch that reports each change to its listener. */
public class ThinkToggleButton extends SwitchCompat {

    public interface ToggleButtonListener {
        void onCheckedChanged(ThinkToggleButton button, boolean isOn);
    }

    public boolean isOn;
    private ToggleButtonListener listener;

    public ThinkToggleButton(Context context) {
        this(context, null);
    }

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The switch is neither clickable nor focusable, so a tap reaches the parent row, which
        // decides when to flip it.
        setClickable(false);
        setFocusable(false);
    }

    public void setThinkToggleButtonListener(ToggleButtonListener listener) {
        this.listener = listener;
    }

    public void turnOn(boolean notify) {
        set(true, notify);
    }

    public void turnOff(boolean notify) {
        set(false, notify);
    }

    public void switchOn(boolean notify) {
        turnOn(notify);
    }

    public void switchOff(boolean notify) {
        turnOff(notify);
    }

    private void set(boolean on, boolean notify) {
        isOn = on;
        setChecked(on);
        // With notify false the state changes silently; ToggleThinkItem does this when it sets a
        // starting or programmatic state.
        if (notify && listener != null) {
            listener.onCheckedChanged(this, on);
        }
    }
}
