package applock.list;

/** A section entry of the app lock's sectioned lists. */
public class SectionItem extends ListItem {
    @Override
    public void prepare() {
    }
}
