// Stand-in for Firebase Messaging's TopicsSubscriber (Firebase is not in the build): nothing to sync.
package topics;

public class TopicsSyncer {
    public void syncIfNeeded() {
    }
}
