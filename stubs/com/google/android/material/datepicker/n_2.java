// Stand-in for Material's date picker dialog internals (obfuscated n_2) as the merged dispatchers' case calls them;
// the app opens no date picker.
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
