/*
 * Callbacks the duplicate-files presenter drives on its view: a loading state, running count and
 * size progress, the found items and one item's detail, and the outcome of a delete.
 */
package app.ui.clean;

import java.util.List;

import hr.ItemDetail;
import hr.ScanItem;
import ui.view.ActivityView;

/** View contract of the duplicate-files screen. */
public interface ScanResultView extends ActivityView {
    void showLoading();

    void updateProgress(int count, long size);

    void showItems(List<ScanItem> items);

    void showItemDetail(ItemDetail itemDetail);

    void onPreparingDone();

    void onDeleteCompleted();

    void onDeleteFailed();
}
