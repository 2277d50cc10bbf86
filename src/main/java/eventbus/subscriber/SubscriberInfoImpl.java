/*
 * Turns a fixed list of method names and event types into EventBus SubscriberMethod objects by
 * looking up each method through reflection on the subscriber class.
 */
package eventbus.subscriber;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.SubscriberMethod;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberInfoImpl implements SubscriberInfo {
    public final Class subscriberClass;
    public final SubscriberMethodInfo[] methodInfos;

    public SubscriberInfoImpl(Class subscriberClass, SubscriberMethodInfo[] methodInfos) {
        this.subscriberClass = subscriberClass;
        this.methodInfos = methodInfos;
    }


    @Override
    public final synchronized SubscriberMethod[] getSubscriberMethods() {
        int length = this.methodInfos.length;
        SubscriberMethod[] methods = new SubscriberMethod[length];

        for (int i = 0; i < length; i++) {
            SubscriberMethodInfo methodInfo = this.methodInfos[i];
            methods[i] = createSubscriberMethod(methodInfo.methodName, methodInfo.eventType, methodInfo.threadMode, 0, false);
        }
        return methods;
    }

    @Override
    public final Class getSubscriberClass() {
        return this.subscriberClass;
    }

    @Override
    public final SubscriberInfo getSuperSubscriberInfo() {
        // Returning null means no superclass info is chained after this subscriber.
        return null;
    }

    public final SubscriberMethod createSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode, int i, boolean z) {
        try {
            // getDeclaredMethod finds only methods declared on this exact class that take a single
            // parameter of the event type; inherited methods are not found.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, threadMode, i, z);
        } catch (NoSuchMethodException e) {
            throw new EventBusException("Could not find subscriber method in " + subscriberClass + ". Maybe a missing ProGuard rule?", e);
        }
    }
}
