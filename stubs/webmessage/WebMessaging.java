// Stand-in for androidx.webkit's WebViewCompat.WebMessageListener (androidx.webkit is not in the build).
package webmessage;

import android.net.Uri;
import android.webkit.WebView;

public final class WebMessaging {
    public interface MessageListener {
        void onPostMessage(WebView view, MessagePayload payload, Uri origin, boolean mainFrame, ReplyChannel reply);
    }
}
