// Stand-in for Firebase Analytics' AnalyticsConnector (Firebase is not in the build): no listener registers.
package connector;

public class AnalyticsConnector {
    public ListenerHandle registerListener(String origin, Object listener) {
        return null;
    }
}
