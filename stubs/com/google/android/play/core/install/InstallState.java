// Stand-in for Play Core InstallState (a = bytes downloaded, c = install status, e = total bytes); none is ever reported here.
package com.google.android.play.core.install;

public abstract class InstallState {

    public abstract long a();

    public abstract int c();

    public abstract long e();
}
