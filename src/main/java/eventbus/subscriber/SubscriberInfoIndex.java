/*
 * Lookup that maps a subscriber class to its SubscriberInfo.
 */
package eventbus.subscriber;

public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> cls);
}
