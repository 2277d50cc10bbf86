// Stand-in for Crashlytics' CrashlyticsNativeComponentDeferredProxy (Firebase is not in the build).
package crashnative;

import java.util.concurrent.atomic.AtomicReference;

public class NativeComponentHolder {
    public final AtomicReference<NativeComponent> componentRef = new AtomicReference<>();
}
