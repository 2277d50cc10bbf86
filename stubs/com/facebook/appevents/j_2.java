// Stand-in for the Facebook SDK internal class j_2 (obfuscated): only what the merged dispatcher cases call.
package com.facebook.appevents;

public class j_2 {
}
