// Stand-in for Firebase's com.google.firebase.components.LazySet: the fields the merged dispatcher case reads.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;

public final class LazySet {
    public volatile Set<Object> values;
    public volatile Set<Provider> providers;
}
