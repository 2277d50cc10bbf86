// Stand-in for the AppLovin SDK internal class a0_2 (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl;

public class a0_2 {
}
