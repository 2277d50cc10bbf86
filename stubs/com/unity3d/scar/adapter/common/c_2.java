// Stand-in for the Unity Ads SCAR adapter internal class c_2 (obfuscated): what the SCAR copy in ads/adapter and com/unity3d/scar needs.
package com.unity3d.scar.adapter.common;

public interface c_2<T extends j_2> {

    void handleError(T error);
}
