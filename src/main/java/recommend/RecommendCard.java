package recommend;

import android.content.Context;

import logging.Logger2;

/** A card recommending another feature; each feature button's handler opens it and reports where the click came from. */
public final class RecommendCard {
    public static final Logger2 LOG = new Logger2("RecommendCard");

    public final Context context;
    public final String source;

    public RecommendCard(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    public static String sourceName(String source) {
        return source == null ? "unknown" : source;
    }
}
