package applock.list;

/** An entry of the app lock's sectioned lists. */
public abstract class ListItem {
    public abstract void prepare();
}
