// Stand-in for Crashlytics' ReportQueue: the transport the merged dispatcher case flushes.
package com.google.firebase.crashlytics.internal.send;

public final class ReportQueue {
    public Object transport;
}
