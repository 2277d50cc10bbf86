// Stand-in for the AppLovin SDK internal class o8_2 (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl;

public class o8_2 {
}
