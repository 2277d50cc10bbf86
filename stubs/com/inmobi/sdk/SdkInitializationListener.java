// Stand-in for the InMobi SDK SdkInitializationListener.
package com.inmobi.sdk;

public interface SdkInitializationListener {

    void onInitializationComplete(Error error);
}
