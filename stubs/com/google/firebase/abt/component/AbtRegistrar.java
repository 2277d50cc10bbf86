// Stand-in for Firebase AbtRegistrar.
package com.google.firebase.abt.component;

public class AbtRegistrar {

    public static Object a(Object container) {
        return null;
    }
}
