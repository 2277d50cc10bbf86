// Stand-in for the InMobi SDK internal class c9_2 (obfuscated): only what the merged dispatcher cases call.
package com.inmobi.media;

public class c9_2 {
}
