package browser;

import com.velvotra.core.AdsManager;

/** Show callback of the secure browser's native ad; nothing follows a show. */
public final class BrowserAdCallback implements AdsManager.AdOpenCallback {
}
