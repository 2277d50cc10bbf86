// Stand-in for MaterialDatePicker's private members (obfuscated n_2: confirm button, header toggle, input mode,
// getDateSelector, startPickerFragment) as the library copy in app.callback.SwitchClickListener calls them; no public equivalent.
package com.google.android.material.datepicker;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

public class n_2 {
    public View C;
    public CheckableImageButton A;
    public int p;

    public Selector G() {
        return new Selector();
    }

    public void o0(CheckableImageButton toggle) {
    }

    public void h0() {
    }

    public static class Selector {
        public boolean Y() {
            return false;
        }
    }
}
