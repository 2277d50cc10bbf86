package gameui;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps game box navigation inside the WebView. The game box host can be pointed elsewhere (e.g. this
 * machine for runs) through the "game_assistant/game_box_host" setting.
 */
public final class GameBoxWebViewClient extends WebViewClient {
    public static final String GAME_BOX_HOST = "https://gamesnacks.com";

    public static String withHostSetting(Context context, String url) {
        String host = context.getSharedPreferences("game_assistant", Context.MODE_PRIVATE).getString("game_box_host", null);
        return host == null || !url.startsWith(GAME_BOX_HOST) ? url : host + url.substring(GAME_BOX_HOST.length());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !url.startsWith("http");
    }
}
