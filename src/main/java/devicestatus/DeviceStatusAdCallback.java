package devicestatus;

import com.velvotra.core.AdsManager;

/** Show callback of the device status native ad; nothing follows a show. */
public final class DeviceStatusAdCallback implements AdsManager.AdOpenCallback {
}
