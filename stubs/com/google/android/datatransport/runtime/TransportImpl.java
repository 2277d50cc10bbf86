// Stand-in for Firebase datatransport's TransportImpl: the context it sends under.
package com.google.android.datatransport.runtime;

public final class TransportImpl {
    public TransportContext transportContext;
}
