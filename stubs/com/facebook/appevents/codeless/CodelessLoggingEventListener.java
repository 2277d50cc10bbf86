// Stand-in for the Facebook SDK's com.facebook.appevents.codeless.CodelessLoggingEventListener: only its class is named.
package com.facebook.appevents.codeless;

public final class CodelessLoggingEventListener {
    private CodelessLoggingEventListener() {
    }
}
