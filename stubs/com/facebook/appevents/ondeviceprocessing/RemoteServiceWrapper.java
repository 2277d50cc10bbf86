// Stand-in for the Facebook SDK's RemoteServiceWrapper: there is no remote service, nothing is sent.
package com.facebook.appevents.ondeviceprocessing;

import java.util.List;

public final class RemoteServiceWrapper {
    private RemoteServiceWrapper() {
    }

    public static Object sendCustomEvents(String applicationId, List<?> appEvents) {
        return null;
    }
}
