// Stand-in for the InMobi SDK internal class r3_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class r3_2 extends android.widget.RelativeLayout {

    public r3_2(android.content.Context context) {
        super(context);
    }

    public static boolean b(r3_2 r, android.view.View view, android.view.MotionEvent event) {
        return false;
    }

    public static boolean d(r3_2 r, android.view.View view, android.view.MotionEvent event) {
        return false;
    }
}
