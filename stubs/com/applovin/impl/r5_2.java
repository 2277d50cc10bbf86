// Stand-in for the AppLovin SDK internal class r5_2 (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl;

public class r5_2 {
}
