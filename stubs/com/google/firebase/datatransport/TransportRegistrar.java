// Stand-in for Firebase TransportRegistrar.
package com.google.firebase.datatransport;

public class TransportRegistrar {

    public static Object a(Object container) {
        return null;
    }
}
