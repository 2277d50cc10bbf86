// Stand-in for the Facebook SDK AccessToken: no one is ever logged in.
package com.facebook;

public class AccessToken {

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
