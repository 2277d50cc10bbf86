package ads;

/**
 * Ad formats, as AdsManager and the ad screens name them.
 */
public enum AdType {
    Native, Banner, AppOpen, Interstitial
}
