// Stand-in for Firebase FirebaseMessaging: no token is ever issued.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    public final AutoInit g = new AutoInit();

    public String a() throws java.io.IOException {
        throw new java.io.IOException("SERVICE_NOT_AVAILABLE");
    }

    public static final class AutoInit {
        public boolean b() {
            return false;
        }
    }
}
