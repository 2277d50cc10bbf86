// Stand-in for Firebase Performance's AndroidLogger (Firebase is not in the build).
package metricslog;

public class MetricLogger {
}
