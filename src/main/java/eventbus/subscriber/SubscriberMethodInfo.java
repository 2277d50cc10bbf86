/*
 * Holds the name, event type and thread mode of one handler method, as input for building a
 * SubscriberMethod.
 */
package eventbus.subscriber;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethodInfo {
    public final Class<?> eventType;
    public final String methodName;
    public final ThreadMode threadMode;

    /**
     * Defaults to ThreadMode.POSTING, so events are delivered on the thread that posts them.
     */
    public SubscriberMethodInfo(String methodName, Class<?> eventType) {
        this(methodName, eventType, ThreadMode.POSTING, 0);
    }

    public SubscriberMethodInfo(String methodName, Class<?> eventType, ThreadMode threadMode, int i) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }
}
