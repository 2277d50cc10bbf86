// Stand-in for the AppLovin SDK MaxDebuggerAdUnitDetailActivity.
package com.applovin.mediation;

public class MaxDebuggerAdUnitDetailActivity extends android.app.Activity {
}
