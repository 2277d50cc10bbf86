/*
 * Describes a subscriber class, its EventBus handler methods, and info about its superclass.
 */
package eventbus.subscriber;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberInfo {
    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();

    Class<?> getSubscriberClass();
}
