// Stand-in for the AppLovin SDK ByteDanceMediationAdapter.
package com.applovin.mediation.adapters;

public class ByteDanceMediationAdapter {

    public void log(String message) {
        android.util.Log.d("ByteDanceMediationAdapter", message);
    }
}
