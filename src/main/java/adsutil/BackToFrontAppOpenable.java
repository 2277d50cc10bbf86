package adsutil;

/**
 * Marks an activity over which the back-to-front app-open ad may show.
 */
public interface BackToFrontAppOpenable {
}
