// Stand-in for Firebase's com.google.firebase.components.OptionalProvider: the fields the merged dispatcher case sets.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class OptionalProvider<T> {
    public static final Provider NOT_PROVIDED = () -> null;
    public DeferredHandler handler;
    public volatile Provider delegate = NOT_PROVIDED;

    public interface DeferredHandler {
        void handle(Provider provider);
    }
}
