package virusinfo;

import android.content.Context;
import android.text.TextUtils;

import battery.clean.master.antivirus.ora.R;

/** A readable line for a threat name found by the engine; empty when there is none. */
public final class VirusDescriptionHelper {
    private VirusDescriptionHelper() {
    }

    public static String getDescription(Context context, String threatName) {
        return TextUtils.isEmpty(threatName) ? null : context.getString(R.string.desc_threat_name, threatName);
    }
}
