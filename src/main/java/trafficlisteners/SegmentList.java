package trafficlisteners;

import android.content.Context;

import java.util.ArrayList;

import battery.clean.master.antivirus.ora.R;

/** Titles of the traffic periods, by the scan period index: 7 days, 30 days, today. */
public final class SegmentList extends ArrayList<String> {
    public SegmentList(Context context) {
        add(context.getString(R.string.text_last_7_days));
        add(context.getString(R.string.text_last_30_days));
        add(context.getString(R.string.today));
    }
}
