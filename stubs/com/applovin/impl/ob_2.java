// Stand-in for the AppLovin SDK internal class ob_2 (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl;

public class ob_2 {
}
