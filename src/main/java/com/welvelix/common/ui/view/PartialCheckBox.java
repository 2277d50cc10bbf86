/*
 * An image view that stores an int check state and shows the drawable for that state. setChecked
 * maps true to 1 and false to 2.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import battery.clean.master.antivirus.ora.R;

/** A check box with three states: 1 checked, 2 unchecked, 3 partly checked. */
public class PartialCheckBox extends AppCompatImageView {

    private int checkState = 2;

    public PartialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loads the unchecked image before any state is set.
        setCheckState(2);
    }

    public int getCheckState() {
        return checkState;
    }

    public void setChecked(boolean checked) {
        setCheckState(checked ? 1 : 2);
    }

    public void setCheckState(int state) {
        checkState = state;
        // Any state other than 1 or 3 is stored as given but drawn as unchecked.
        setImageResource(state == 1 ? R.drawable.th_ic_checkbox_checked
                : state == 3 ? R.drawable.th_ic_checkbox_partial : R.drawable.th_ic_checkbox_unchecked);
    }
}
