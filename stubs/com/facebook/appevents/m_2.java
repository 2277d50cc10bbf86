// Stand-in for the Facebook SDK internal class m_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.facebook.appevents;

public class m_2 {

    public m_2(android.content.Context context, String applicationId) {
    }

    public void d(android.os.Bundle parameters, String eventName) {
    }

    public void e(String eventName, Double valueToSum, android.os.Bundle parameters, boolean isImplicit, Object sessionId) {
    }
}
