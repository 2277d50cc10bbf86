// Stand-in for the InMobi SDK internal class f2_2 (obfuscated): only what the merged dispatcher cases call.
package com.inmobi.media;

public class f2_2 {
}
