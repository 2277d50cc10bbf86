// Stand-in for the InMobi SDK internal class de_2 (obfuscated): only what the merged dispatcher cases call.
package com.inmobi.media;

public class de_2 {
}
