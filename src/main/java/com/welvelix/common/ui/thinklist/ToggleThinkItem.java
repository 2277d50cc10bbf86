/*
 * A ThinkItem row that holds a ThinkToggleButton and flips it on each row click. Before flipping,
 * it asks toggleClickListener through onToggleClick. After flipping, it reports the new state
 * through b, which falls through onToggleButtonSwitched to onToggleChanged. The switch itself also
 * notifies toggleButtonListener.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;

import battery.clean.master.antivirus.ora.R;

/**
 * A row with a switch. A click flips the switch, unless the click listener says no.
 */
public class ToggleThinkItem extends ThinkItem {

    public interface ToggleButtonClickListener {
        boolean onToggleClick(int id, boolean isOn);

        /**
         * The default methods chain b to onToggleButtonSwitched to onToggleChanged, so an
         * implementation can override whichever level it needs.
         */
        default void b(int id, boolean isOn) {
            onToggleButtonSwitched(id, isOn);
        }

        default void onToggleButtonSwitched(int id, boolean isOn) {
            onToggleChanged(id, isOn);
        }

        default void onToggleChanged(int id, boolean isOn) {
        }
    }

    public final ThinkToggleButton toggleButton;
    public ToggleButtonClickListener toggleClickListener;
    public ThinkToggleButton.ToggleButtonListener toggleButtonListener;

    public ToggleThinkItem(String title, Context context, boolean isOn, int id) {
        super(context, R.layout.th_thinklist_item_toggle, id, title);
        toggleButton = findViewById(R.id.th_tb_list_item_toggle);
        // Both calls pass false, so no listener hears the starting state.
        toggleButton.turnOn(false);
        if (!isOn) {
            toggleButton.turnOff(false);
        }
    }

    @Override
    protected void onClicked() {
        // The listener is read from the public field on every click, so a newly assigned value
        // takes effect from the next click. Example: the switch is on and onToggleClick(id, true)
        // returns true, so turnOff(true) sends false to toggleButtonListener and then b(id, false)
        // is called. If onToggleClick returns false, the switch stays on.
        toggleButton.setThinkToggleButtonListener(toggleButtonListener);
        if (toggleClickListener == null || toggleClickListener.onToggleClick(getId(), toggleButton.isOn)) {
            if (toggleButton.isOn) {
                toggleButton.turnOff(true);
            } else {
                toggleButton.turnOn(true);
            }
            if (toggleClickListener != null) {
                toggleClickListener.b(getId(), toggleButton.isOn);
            }
        }
    }

    public void setToggleButtonClickListener(ToggleButtonClickListener listener) {
        toggleClickListener = listener;
    }

    /**
     * Changes the switch without telling any listener.
     */
    public void setToggleButtonStatus(boolean isOn) {
        if (isOn) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
    }
}
