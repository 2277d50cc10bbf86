// Stand-in for Firebase Performance's CpuGaugeCollector (Firebase is not in the build): no CPU reading is taken.
package metrics;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

import java.util.concurrent.ConcurrentLinkedQueue;

import metricslog.MetricLogger;

public class CpuMetricCollector {
    public static final MetricLogger logger = new MetricLogger();
    public final ConcurrentLinkedQueue<CpuMetricReading> readings = new ConcurrentLinkedQueue<>();

    public CpuMetricReading readCpuMetric(Timer timer) {
        return null;
    }
}
