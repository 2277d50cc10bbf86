// Stand-in for the Trustlook cloud-scan SDK's server region (obfuscated d).
package com.trustlook.sdk.data;

public enum d_2 { INTL, CHN, BAIDU }
