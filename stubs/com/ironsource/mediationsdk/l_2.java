// Stand-in for the ironSource SDK internal class l_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource.mediationsdk;

public class l_2 {

    public static void b(IronSourceBannerLayout layout, android.view.View view, ISBannerSize size, android.content.Context context, android.widget.FrameLayout.LayoutParams params) {
    }
}
