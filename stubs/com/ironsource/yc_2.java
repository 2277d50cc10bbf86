// Stand-in for the ironSource SDK internal class yc_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource;

public class yc_2 {

    public java.lang.ref.WeakReference<com.ironsource.mediationsdk.testSuite.TestSuiteActivity> a = new java.lang.ref.WeakReference<>(null);

    public android.view.ViewGroup c;

    public android.view.View d;
}
