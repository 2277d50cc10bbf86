package navigation;

/**
 * Tabs of a tab pager.
 */
public final class TabController {
    private TabController() {
    }

    /**
     * Title and icons of one tab.
     */
    public interface TabItem {
        String getTitle();

        int getIconRes();

        int getHighlightIconRes();
    }
}
