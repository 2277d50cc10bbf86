// Stand-in for the Facebook SDK internal class u_2 (obfuscated): only what the merged dispatcher cases call.
package com.facebook.appevents;

public class u_2 {
}
