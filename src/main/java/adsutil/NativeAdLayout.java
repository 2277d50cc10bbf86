package adsutil;

/**
 * The layout a native ad is shown in.
 */
public class NativeAdLayout {
}
