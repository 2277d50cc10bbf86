package adsutil;

/**
 * The source of ad settings that AdsManager holds (adprovider.DefaultAdProvider).
 */
public interface AdProvider {
}
