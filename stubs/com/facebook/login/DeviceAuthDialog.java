// Stand-in for the Facebook SDK DeviceAuthDialog.
package com.facebook.login;

public class DeviceAuthDialog {

    public void h0() {
    }

    public void h1() {
    }
}
