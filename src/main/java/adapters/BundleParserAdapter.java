/*
 * Rebuilds objects from Bundles and JSON, and tests compression options. The int kind picks the
 * branch in a and f, while test, then and read ignore it. a hands the bundle to one of five static
 * factories. f rebuilds, for kind 0, an object from a list of nested group bundles plus three
 * scalars; for kind 1, a builder-filled object from a Uri and a string; and for any other kind, an
 * object from three ints and a float.
 */
package adapters;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.impl.hr_2;
import com.applovin.impl.no_2;
import com.applovin.impl.r2_2;
import com.applovin.impl.vd_2;
import com.applovin.impl.xo_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import compression.VideoCompressOptions;

import functional.Predicate2;

import java.util.ArrayList;

import json.JsonValues;

import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

import org.json.JSONObject;

public final class BundleParserAdapter implements androidx.media3.common.d_2.a_2, r2_2.a_2, SuccessContinuation, JsonValues.Reader, Predicate2 {

    // Selects which of the shared callback bodies runs.
    public final int kind;

    public BundleParserAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final r2_2 a(Bundle bundle) {
        // Kinds 3 to 6 each have their own factory, and every other kind, 0 to 2 included, uses
        // xo_2.b.
        switch (this.kind) {
            case 3:
                return hr_2.b(bundle);
            case 4:
                return no_2.d_2.b(bundle);
            case 5:
                return com.applovin.impl.u_2.a_2.b(bundle);
            case 6:
                return vd_2.d_2.b(bundle);
            default:
                return xo_2.b(bundle);
        }
    }

    @Override
    public final androidx.media3.common.d_2 f(Bundle bundle) {
        switch (this.kind) {
            case 0:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(androidx.media3.common.a_2.k);
                androidx.media3.common.a_2.a_3[] groups;
                // A missing list gives an empty array rather than null, so the constructor always
                // receives an array.
                if (parcelableArrayList == null) {
                    groups = new androidx.media3.common.a_2.a_3[0];
                } else {
                    groups = new androidx.media3.common.a_2.a_3[parcelableArrayList.size()];
                    for (int index = 0; index < parcelableArrayList.size(); index++) {
                        // Each element is cast to Bundle and decoded by the static s decoder; list
                        // order is kept, so list entry i becomes group i.
                        groups[index] = (androidx.media3.common.a_2.a_3) androidx.media3.common.a_2.a_3.s.f((Bundle) parcelableArrayList.get(index));
                    }
                }
                // Absent keys default to 0 for the first long, Long.MIN_VALUE plus one for the
                // second, and 0 for the int.
                return new androidx.media3.common.a_2(groups, bundle.getLong(androidx.media3.common.a_2.l, 0L), bundle.getLong(androidx.media3.common.a_2.m, -9223372036854775807L), bundle.getInt(androidx.media3.common.a_2.n, 0));
            case 1:
                androidx.media3.common.j_2.g_2.a_2 builder = new androidx.media3.common.j_2.g_2.a_2();
                builder.a = (Uri) bundle.getParcelable(androidx.media3.common.j_2.g_2.f);
                builder.b = bundle.getString(androidx.media3.common.j_2.g_2.g);
                bundle.getBundle(androidx.media3.common.j_2.g_2.h);
                return new androidx.media3.common.j_2.g_2(builder);
        }
        // Kinds other than 0 and 1 reach here; absent keys default to 0 for each int and 1.0 for
        // the float.
        return new androidx.media3.common.x_2(bundle.getInt(androidx.media3.common.x_2.h, 0), bundle.getInt(androidx.media3.common.x_2.i, 0), bundle.getInt(androidx.media3.common.x_2.j, 0), bundle.getFloat(androidx.media3.common.x_2.k, 1.0f));
    }

    @Override
    public final boolean test(Object obj) {
        VideoCompressOptions options = (VideoCompressOptions) obj;
        int requestCode = VideoCompressingActivity.defaultValue;
        // Only options whose selected flag is true pass the test.
        return options.selected;
    }

    @Override
    public final Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.c_2.a_2 response = (com.google.firebase.remoteconfig.internal.c_2.a_2) obj;
        // The response is cast, and the returned task completes immediately with a null result.
        return Tasks.forResult(null);
    }

    @Override
    public final Object read(JSONObject object) {
        // optString returns a fallback string instead of throwing when the Value key is missing.
        return object.optString("Value");
    }
}
