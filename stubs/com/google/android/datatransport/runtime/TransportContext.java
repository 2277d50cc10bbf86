// Stand-in for Firebase datatransport's runtime TransportContext.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

public abstract class TransportContext {
    public abstract TransportContext withPriority(Priority priority);
}
