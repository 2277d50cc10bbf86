// Stand-in for Firebase CpuMetricReading.
package com.google.firebase.perf.v1;

public class CpuMetricReading {
}
