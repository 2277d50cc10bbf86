// Stand-in for the Unity Ads SCAR adapter internal class j_2 (obfuscated): what the SCAR copy in ads/adapter and com/unity3d/scar needs.
package com.unity3d.scar.adapter.common;

public abstract class j_2 {

    public j_2(Enum code, String message, Object... params) {
    }

    public abstract String getDomain();
}
