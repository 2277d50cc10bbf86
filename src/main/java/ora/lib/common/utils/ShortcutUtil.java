package ora.lib.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

/**
 * Home-screen shortcuts: the launcher tells ShortcutReceiver when a pin request went through.
 */
public final class ShortcutUtil {
    public static final Logger2 LOG = Logger2.forClass(ShortcutUtil.class);

    private ShortcutUtil() {
    }

    public static final class ShortcutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LOG.debug("==> onReceive, shortcut pinned");
        }
    }
}
