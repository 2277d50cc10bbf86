// Stand-in for the InMobi SDK internal class e5_2 (obfuscated): only what the merged dispatcher cases call.
package com.inmobi.media;

public class e5_2 {
}
