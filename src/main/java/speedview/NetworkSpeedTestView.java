package speedview;

import android.content.Context;

/** A speed test screen that shows the network's provider and public IP. */
public interface NetworkSpeedTestView {
    Context getContext();

    void showNetworkInfo(String ispName, String publicIp);
}
