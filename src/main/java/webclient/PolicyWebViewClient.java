package webclient;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import battery.clean.master.antivirus.ora.R;

/**
 * Shows the loading bar while the policy page loads. The policy host the activity names can be
 * pointed elsewhere (e.g. this machine for runs) through the "main/policy_host" setting.
 */
public final class PolicyWebViewClient extends WebViewClient {
    public static final String POLICY_HOST = "https://policy-host.example";
    public final Activity activity;

    public PolicyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    public static String withHostSetting(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        String host = sp.getString("policy_host", null);
        return host == null || !url.startsWith(POLICY_HOST) ? url : host + url.substring(POLICY_HOST.length());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }
}
