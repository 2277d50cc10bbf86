/*
 * Abstract base that keeps the listener passed to its constructor in a final field, alongside a
 * shared concurrent map and unset AdConfig and AdLoader fields.
 */
package com.unity3d.scar.adapter.common;

import adconfig.AdConfig;
import admodel.AdLoader;

import java.util.concurrent.ConcurrentHashMap;

public abstract class i_2 implements e_2 {
    public final ConcurrentHashMap b = new ConcurrentHashMap<>();
    public final c_2<j_2> d;
    public AdConfig a;
    public AdLoader c;

    public i_2(c_2<j_2> listener) {
        this.d = listener;
    }
}
