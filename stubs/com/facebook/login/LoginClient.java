// Stand-in for the Facebook SDK LoginClient.
package com.facebook.login;

public class LoginClient {

    public interface c_2 {
    }
}
