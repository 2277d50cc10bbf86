// Stand-in for the AppLovin SDK internal class wd_2 (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl;

public class wd_2 {
}
