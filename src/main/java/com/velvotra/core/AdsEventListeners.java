package com.velvotra.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners told about ad events.
 */
public final class AdsEventListeners {
    public final List<AdsManager.AdsEventListener> listeners = new ArrayList<>();
}
