// Stand-in for Firebase FirebaseSessionsRegistrar.
package com.google.firebase.sessions;

public class FirebaseSessionsRegistrar {

    public static Object b(Object container) {
        return null;
    }
}
