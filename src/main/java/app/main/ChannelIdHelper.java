package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.preferences.protobuf.t_2;

import logging.Logger2;

public final class ChannelIdHelper {
    static {
        Logger2.fromTag("");
    }

    public static final int NO_CHANNEL = 0;

    /**
     * Get the channel stored in the "main" preferences, or 1 if none matches.
     *
     * @param context Context
     * @return channel ID
     */
    public static int getChannelId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        int channelValue = prefs == null ? 0 : prefs.getInt("channel_id", 0);
        int[] channels = t_2.b(1);
        for (int channel : channels) {
            if (t_2.a(channel) == channelValue) {
                return channel;
            }
        }
        return 1;
    }
}
