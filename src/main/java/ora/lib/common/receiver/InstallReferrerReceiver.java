/*
 * Receives the Play Store install-referrer broadcast and reads the utm_source, utm_medium and
 * utm_campaign values from its referrer string. It reports them as a "report_install_referrer"
 * analytics event and stores a non-empty source under "promotion_source" in the "main"
 * preferences. All work happens in onReceive; a null intent or any other action is only logged.
 */
package ora.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.b_2;

import com.applovin.impl.mediation.l0_2;

import java.util.HashMap;

import analytics.Analytics;

import logging.Logger;
import logging.Logger2;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final Logger logger = new Logger2("InstallReferrerReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.log("InstallReferrerReceiver received");
        if (intent == null) {
            logger.log("intent is null");
        } else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            logger.log("action is not com.android.vending.INSTALL_REFERRER: " + intent.getAction());
        } else {
            String stringExtra = intent.getStringExtra("referrer");
            Uri uri = null;
            if (!TextUtils.isEmpty(stringExtra)) {
                // Uri.decode undoes percent-encoding, so "utm_source%3Dabc%26utm_medium%3Dcpc"
                // becomes "utm_source=abc&utm_medium=cpc" before it is parsed as a query.
                stringExtra = Uri.decode(stringExtra);
                logger.log("Referrer:" + stringExtra);
                // Wrap the referrer in a dummy URI so its query parameters can be read
                uri = Uri.parse("http://uri-helper/?" + stringExtra);
            }
            // uri stays null when the referrer extra is missing or empty; then nothing is reported
            // or saved.
            if (uri != null) {
                String queryParameter = uri.getQueryParameter("utm_source");
                // stringExtra is reused here to hold the source. Empty values of all three
                // parameters become null, so analytics and the log see null rather than "".
                stringExtra = TextUtils.isEmpty(queryParameter) ? null : queryParameter;
                queryParameter = uri.getQueryParameter("utm_medium");
                String str = TextUtils.isEmpty(queryParameter) ? null : queryParameter;
                queryParameter = uri.getQueryParameter("utm_campaign");
                String str2 = TextUtils.isEmpty(queryParameter) ? null : queryParameter;
                Analytics analytics = Analytics.getInstance();
                HashMap properties = l0_2.e("utm_source", stringExtra, "utm_medium", str);
                properties.put("utm_campaign", str2);
                analytics.logEvent("report_install_referrer", properties);
                logger.log(b_2.d(new StringBuilder("promotionSource: ").append(stringExtra), ", medium: ", str, ", campaign: ", str2));
                // Only a present source is persisted, and it overwrites any earlier value; medium
                // and campaign are only reported, never stored.
                if (!TextUtils.isEmpty(stringExtra)) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
                    if (editor != null) {
                        editor.putString("promotion_source", stringExtra);
                        editor.apply();
                    }
                }
            }
        }
    }
}
