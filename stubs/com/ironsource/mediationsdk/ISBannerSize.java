// Stand-in for the ironSource SDK ISBannerSize.
package com.ironsource.mediationsdk;

public class ISBannerSize {
}
