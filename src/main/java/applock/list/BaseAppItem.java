package applock.list;

/**
 * Base for app and header list items. prepare() does nothing and is final, so subclasses cannot
 * change it.
 */
public class BaseAppItem extends ListItem {
    public BaseAppItem() {

    }

    @Override
    public final void prepare() {

    }
}
