package adsutil;

/**
 * What an ad impression reports to AdsManager.AdsEventListener.
 */
public final class AdImpressionData {
}
