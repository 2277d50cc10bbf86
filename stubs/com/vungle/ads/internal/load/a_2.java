// Stand-in for the Vungle SDK internal class a_2 (obfuscated): only what the merged dispatcher cases call.
package com.vungle.ads.internal.load;

public class a_2 {
}
