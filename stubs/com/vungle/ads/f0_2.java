// Stand-in for the Vungle SDK internal class f0_2 (obfuscated): only what the merged dispatcher cases call.
package com.vungle.ads;

public class f0_2 {
}
