// Stand-in for Firebase ComponentRegistrar.
package com.google.firebase.components;

public interface ComponentRegistrar {

    java.util.List getComponents();
}
