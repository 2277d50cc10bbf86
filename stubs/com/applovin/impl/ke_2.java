// Stand-in for the AppLovin SDK internal class ke_2 (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl;

public class ke_2 {
}
