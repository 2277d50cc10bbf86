// Stand-in for the ironSource SDK TestSuiteActivity.
package com.ironsource.mediationsdk.testSuite;

public class TestSuiteActivity extends android.app.Activity {

    public android.view.ViewGroup container;

    public static void d(TestSuiteActivity activity) {
    }
}
