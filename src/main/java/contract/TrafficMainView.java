package contract;

import androidx.core.util.Pair;

import java.util.List;

import model.TrafficItem;
import model.TrafficSummary;
import ui.view.ActivityView;

public interface TrafficMainView extends ActivityView {
    void showScanComplete(Pair<List<TrafficItem>, TrafficSummary> scanResult);

    void showScanStart();
}
