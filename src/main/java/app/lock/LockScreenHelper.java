/*
 * Lazily creates one shared helper and offers a static check that mixes the system keyguard state
 * with the app's own lock setting.
 */
package app.lock;

import android.app.KeyguardManager;
import android.content.Context;

import commonutil.AppContext;

import logging.Logger;

// 锁屏工具类
public final class LockScreenHelper {
    public static final Logger logger = Logger.fromClass(LockScreenHelper.class);
    public static volatile LockScreenHelper instance;


    /**
     * Double-checked locking on a volatile field, so concurrent first calls still build only one
     * instance.
     */
    public static LockScreenHelper getInstance() {
        if (instance == null) {
            synchronized (LockScreenHelper.class) {
                if (instance == null) {
                    instance = new LockScreenHelper();
                }
            }
        }
        return instance;
    }


    // 设备未处于锁屏状态且 isLockEnabled(false) 为 false 时返回 true
    public static boolean isScreenLocked(Context context) {
        Logger appContextLogger = AppContext.logger;
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A null KeyguardManager counts as unlocked, which leaves the result to
        // AppContext.isLockEnabled(false) alone.
        return (keyguardManager == null || !keyguardManager.isKeyguardLocked()) && !AppContext.isLockEnabled(false);
    }
}
