// Stand-in for the AppLovin SDK internal class wl (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl;

public class wl {
}
