/*
 * Sends a show_home_recommend_card analytics event for each StyledElement it receives, with the
 * element's fontName as the card parameter. Objects of any other type are ignored.
 */
package rq;

import java.util.HashMap;
import java.util.function.Consumer;

import analytics.Analytics;

import model.style.StyledElement;

/**
 * Reports each recommendation card the home tab shows.
 */
public final class TaskCardConsumer implements Consumer<Object> {
    @Override
    public void accept(Object element) {
        if (element instanceof StyledElement) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("card", ((StyledElement) element).fontName);
            Analytics.getInstance().sendEvent("show_home_recommend_card", params);
        }
    }
}
