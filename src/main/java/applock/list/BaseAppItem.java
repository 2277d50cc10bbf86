/*
 * A titled section holding a mutable list of apps; prepare does nothing.
 */
package applock.list;

public class BaseAppItem extends ListItem {
    public String title;
    public final java.util.List<applockmodel.AppInfo> apps = new java.util.ArrayList<>();

    public BaseAppItem() {

    }

    @Override
    public final void prepare() {

    }
}
