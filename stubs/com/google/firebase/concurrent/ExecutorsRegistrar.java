// Stand-in for Firebase ExecutorsRegistrar.
package com.google.firebase.concurrent;

public class ExecutorsRegistrar {

    public static final java.util.function.Supplier<Object> a = () -> null;
}
