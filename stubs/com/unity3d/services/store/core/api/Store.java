// Stand-in for the Unity Ads SDK Store.
package com.unity3d.services.store.core.api;

public class Store {

    public static void a(Integer operation, String result) {
    }
}
