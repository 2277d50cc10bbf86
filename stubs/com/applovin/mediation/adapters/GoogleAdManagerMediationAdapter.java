// Stand-in for the AppLovin SDK GoogleAdManagerMediationAdapter.
package com.applovin.mediation.adapters;

public class GoogleAdManagerMediationAdapter {

    public void log(String message) {
        android.util.Log.d("GoogleAdManagerMediationAdapter", message);
    }
}
