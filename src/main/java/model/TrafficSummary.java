package model;

import java.util.List;

/** The apps that used the network in the period, each with its Wi-Fi and mobile bytes. */
public final class TrafficSummary {
    public final List<TrafficItem> apps;

    public TrafficSummary(List<TrafficItem> apps) {
        this.apps = apps;
    }
}
