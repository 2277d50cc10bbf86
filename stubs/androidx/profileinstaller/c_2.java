// Stand-in for AndroidX ProfileInstaller (obfuscated c_2): writing an ART profile does nothing on this host.
package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.Executor;

public final class c_2 {
    public static final Object a = new Object();

    public static void b(Context context, Executor executor, Object diagnostics, boolean force) {
    }
}
