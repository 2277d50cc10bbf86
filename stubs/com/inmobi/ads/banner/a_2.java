// Stand-in for the InMobi SDK internal class a_2 (obfuscated): only what the merged dispatcher cases call.
package com.inmobi.ads.banner;

public class a_2 {
}
