// Stand-in for the Mintegral SDK internal class g_2 (obfuscated): only what the merged dispatcher cases call.
package com.mbridge.msdk.c;

public class g_2 {
}
