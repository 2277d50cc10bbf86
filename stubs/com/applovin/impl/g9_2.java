// Stand-in for the AppLovin SDK internal class g9_2 (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl;

public class g9_2 {
}
