/*
 * Tests an object in one of two ways, chosen by type. With type 0 it checks a RiskThreatData for
 * equality with the target threat. With any other type it checks that a VideoInfo's file exists,
 * and as a side effect removes a missing one from the target activity's selected videos.
 */
package app.antivirus.adapter;

import java.io.File;
import java.util.function.Predicate;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;

public final class FilterPredicate implements Predicate {

    /**
     * Any value other than 0 requires target to be a VideoCompressMainActivity and the tested
     * objects to be VideoInfo, or the casts throw ClassCastException.
     */
    public final int type;
    public final Object target;

    public FilterPredicate(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.type;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Matches the risk threat equal to the target threat
                break;
            default:
                // Keeps videos whose file still exists and drops missing ones from the activity
                VideoCompressMainActivity videoCompressMainActivity = (VideoCompressMainActivity) obj2;
                VideoInfo videoInfo = (VideoInfo) obj;
                if (new File(videoInfo.data).exists()) {
                    return true;
                }
                videoCompressMainActivity.selectedVideos.remove(videoInfo);
                return false;
        }
        return ((RiskThreatData) obj).equals((ThreatData) obj2);
    }
}
