// Stand-in for the AppLovin SDK internal class je_2 (obfuscated): only what the merged dispatcher cases call.
package com.applovin.impl;

public class je_2 {
}
