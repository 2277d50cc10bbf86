// Stand-in for the Unity Ads SCAR adapter internal class b_2 (obfuscated): what the SCAR copy in ads/adapter and com/unity3d/scar needs.
package com.unity3d.scar.adapter.common;

public enum b_2 {

    AD_NOT_LOADED_ERROR, QUERY_NOT_FOUND_ERROR
}
