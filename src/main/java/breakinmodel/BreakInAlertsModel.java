package breakinmodel;

import java.util.List;

import breakinitem.BreakInAlertItem;

/** The break-in alerts shown after an unlock: at most ten items, and whether more exist. */
public final class BreakInAlertsModel {
    public static final class Data {
        public List<BreakInAlertItem> items;
        public boolean hasMore;
    }
}
