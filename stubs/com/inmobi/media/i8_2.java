// Stand-in for the InMobi SDK internal class i8_2 (obfuscated): only what the merged dispatcher cases call.
package com.inmobi.media;

public class i8_2 {
}
