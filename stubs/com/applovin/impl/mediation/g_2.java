// Stand-in for the AppLovin SDK internal class g_2 (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl.mediation;

public class g_2 {

    public static void q(g_2 g, android.view.ViewGroup container, Object lifecycle, android.app.Activity activity) {
    }

    public static void w(g_2 g, android.app.Activity activity) {
    }
}
