/*
 * Reports a speed test error to the target, which must be a SpeedTestView; the code is never
 * checked.
 */
package callback;

import speedcontract.SpeedTestView;

/** Merged runnable (target, code); 16: the speed test failed. */
public final class ViewActionRunnable implements Runnable {
    public final Object target;
    public final int code;

    public ViewActionRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        ((SpeedTestView) target).onSpeedTestError();
    }
}
