// Stand-in for the Facebook SDK internal class a_2 (obfuscated): only what the merged dispatcher cases call.
package com.facebook.appevents;

public class a_2 {
}
