/*
 * A Wi-Fi network row whose identity is its SSID alone. equals and hashCode compare only ssid, so
 * two entries with different BSSIDs or times count as the same network in sets, maps and list
 * diffs.
 */
package model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

/** A Wi-Fi network shown in the white list screens, named by its SSID. */
public final class WifiEntry {
    public final String ssid;
    public final String name;
    public final long time;
    public boolean whiteListed;
    public final String bssid;

    public WifiEntry(boolean current, String ssid, long time, boolean whiteListed, String bssid) {
        this.ssid = ssid;
        // The display name is the SSID itself.
        this.name = ssid;
        this.time = time;
        this.whiteListed = whiteListed;
        this.bssid = bssid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WifiEntry && ssid.equals(((WifiEntry) o).ssid);
    }

    @Override
    public int hashCode() {
        return ssid.hashCode();
    }

    public static final class DiffCallback extends DiffUtil.ItemCallback<WifiEntry> {
        @Override
        public boolean areItemsTheSame(@NonNull WifiEntry oldItem, @NonNull WifiEntry newItem) {
            // Same network means same SSID, by equals.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull WifiEntry oldItem, @NonNull WifiEntry newItem) {
            // Only the white-list flag decides a rebind. A row refreshes when its white-list state
            // changes, but not when its time or BSSID changes.
            return oldItem.whiteListed == newItem.whiteListed;
        }
    }
}
