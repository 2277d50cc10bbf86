/*
 * Runnable that, when run, calls the InMobi SDK's static method b.
 */
package app.inmobi;

import com.inmobi.sdk.InMobiSdk;

public final class InMobiSdkInitializer implements Runnable {

    @Override
    public final void run() {
        InMobiSdk.b();
    }
}
