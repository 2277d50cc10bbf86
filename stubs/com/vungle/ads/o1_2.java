// Stand-in for the Vungle SDK internal class o1_2 (obfuscated): only what the merged dispatcher cases call.
package com.vungle.ads;

public class o1_2 {
}
