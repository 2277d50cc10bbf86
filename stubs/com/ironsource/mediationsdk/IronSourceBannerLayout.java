// Stand-in for the ironSource SDK IronSourceBannerLayout.
package com.ironsource.mediationsdk;

public class IronSourceBannerLayout {
}
