// Stand-in for Material's SideSheetBehavior (not in Material 1.4): its settling runnable (obfuscated c_2) and the
// behavior fields it reads (k drag helper, j state, f setStateInternal), as app.dispatch.SwitchRunnable's library case uses them.
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior {
    public ViewDragHelper k;
    public int j;

    public void f(int state) {
        j = state;
    }

    public static final class c_2 {
        public SideSheetBehavior this$0;
        public boolean b;
        public int a;

        public void a(int targetState) {
            a = targetState;
        }
    }
}
