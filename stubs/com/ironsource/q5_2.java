// Stand-in for the ironSource SDK internal class q5_2 (obfuscated): only what the merged dispatcher cases call.
package com.ironsource;

public class q5_2 {
}
