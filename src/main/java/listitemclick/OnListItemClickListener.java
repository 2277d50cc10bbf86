/*
 * Callback run when a list row is clicked, receiving that row's view.
 */
package listitemclick;

import listitemview.ListItemView;

public interface OnListItemClickListener {
    void onClick(ListItemView view);
}
