// Stand-in for Firebase Analytics' AnalyticsConnectorHandle (Firebase is not in the build).
package connector;

public interface ListenerHandle {
}
