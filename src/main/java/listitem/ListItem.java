package listitem;

import listitemclick.OnListItemClickListener;

/** The data of a list row: what its click does. */
public class ListItem {
    public OnListItemClickListener clickListener;
}
