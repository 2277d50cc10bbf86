/*
 * Groups several callback bodies behind one int kind: apply, create and f switch on it, while
 * onRefresh, process and test do not. create picks a component factory from one of four
 * registrars. apply either maps through a static ad helper or reports whether a cursor has rows. f
 * rebuilds one of three objects from a Bundle: a group built from arrays that default to empty, a
 * builder-filled configuration that requires a Uri, or a subtitle cue whose builder copies only
 * the keys present. test keeps only HomeFragment instances.
 */
package adapters;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.toolkit.HomeFragment;

import mapping.Transform;

import com.applovin.impl.wl;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentContext;
import components.InstanceFactory;
import components.RegistrarProcessor;

import eventstore.SqliteEventStore;

import functional.Predicate2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import logging.Logger2;

import ora.battery.ui.activity.MainActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;

import subtitle.SubtitleCue;

import transport.Encoding;


public final class ComponentBundleAdapter implements androidx.media3.common.d_2.a_2, Transform, SqliteEventStore.Function, InstanceFactory, Predicate2, SwipeRefreshLayout.OnRefreshListener, RegistrarProcessor {

    // Selects which of the shared callback bodies runs.
    public final int kind;

    public ComponentBundleAdapter(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        // The refresh callback reads a static logger field and starts no other work.
        Logger2 log = PrivacyPolicyActivity.LOG;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 3 maps through the ad helper; every other kind treats the argument as a Cursor.
        switch (this.kind) {
            case 3:
                return com.applovin.impl.sdk.ad.b_2.U((wl) obj);
            default:
                Cursor cursor = (Cursor) obj;
                Encoding encoding = SqliteEventStore.ENCODING;
                // getCount reports the size of the whole result without moving the cursor, so a
                // query with any row yields TRUE and an empty one yields FALSE.
                return Boolean.valueOf(cursor.getCount() > 0);
        }
    }

    @Override
    public final List process(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final Object create(ComponentContext context) {
        // Kinds 0 to 2 map to fixed registrars, and any other kind uses the sessions registrar;
        // kind 1 ignores the context and returns the executor held by a static holder.
        switch (this.kind) {
            case 0:
                return AbtRegistrar.a(context);
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 2:
                return TransportRegistrar.a(context);
            default:
                return FirebaseSessionsRegistrar.b(context);
        }
    }

    @Override
    public final androidx.media3.common.d_2 f(Bundle bundle) {
        // Kinds 0 and 1 have their own decoders; any other kind rebuilds a subtitle cue.
        switch (this.kind) {
            case 0:
                long timeUs = bundle.getLong(androidx.media3.common.a_2.a_3.k);
                int count = bundle.getInt(androidx.media3.common.a_2.a_3.l);
                int originalCount = bundle.getInt(androidx.media3.common.a_2.a_3.r);
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(androidx.media3.common.a_2.a_3.m);
                int[] intArray = bundle.getIntArray(androidx.media3.common.a_2.a_3.n);
                long[] longArray = bundle.getLongArray(androidx.media3.common.a_2.a_3.o);
                // Absent arrays and an absent URI list become empty arrays, so the constructor
                // never receives null; the scalar reads give 0 or false when their keys are
                // missing.
                return new androidx.media3.common.a_2.a_3(
                        timeUs,
                        count,
                        originalCount,
                        intArray == null ? new int[0] : intArray,
                        (Uri[]) (parcelableArrayList == null ? new Uri[0] : parcelableArrayList.toArray(new Uri[0])),
                        longArray == null ? new long[0] : longArray,
                        bundle.getLong(androidx.media3.common.a_2.a_3.p),
                        bundle.getBoolean(androidx.media3.common.a_2.a_3.q));
            case 1:
                Uri uri = (Uri) bundle.getParcelable(androidx.media3.common.j_2.i_2.j);
                // Dereferencing the Uri makes a bundle without one fail at once with
                // NullPointerException, instead of building a configuration with no Uri.
                uri.getClass();
                String mimeType = bundle.getString(androidx.media3.common.j_2.i_2.k);
                String language = bundle.getString(androidx.media3.common.j_2.i_2.l);
                // Both flag values default to 0 when absent, while the string fields default to
                // null.
                int selectionFlags = bundle.getInt(androidx.media3.common.j_2.i_2.m, 0);
                int roleFlags = bundle.getInt(androidx.media3.common.j_2.i_2.n, 0);
                String label = bundle.getString(androidx.media3.common.j_2.i_2.o);
                String id = bundle.getString(androidx.media3.common.j_2.i_2.p);
                androidx.media3.common.j_2.i_2.a_2 configBuilder = new androidx.media3.common.j_2.i_2.a_2();
                configBuilder.a = uri;
                configBuilder.b = mimeType;
                configBuilder.c = language;
                configBuilder.d = selectionFlags;
                configBuilder.e = roleFlags;
                configBuilder.f = label;
                configBuilder.g = id;
                return new androidx.media3.common.j_2.i_2(configBuilder);
            default:
                SubtitleCue empty = SubtitleCue.EMPTY;
                SubtitleCue.Builder cueBuilder = new SubtitleCue.Builder();
                CharSequence text = bundle.getCharSequence(SubtitleCue.KEY_TEXT);
                // Each optional field is copied only when present, so absent keys leave the
                // builder's own defaults in place.
                if (text != null) {
                    cueBuilder.text = text;
                }
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT);
                if (textAlignment != null) {
                    cueBuilder.textAlignment = textAlignment;
                }
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT);
                if (multiRowAlignment != null) {
                    cueBuilder.multiRowAlignment = multiRowAlignment;
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(SubtitleCue.KEY_BITMAP);
                if (bitmap != null) {
                    cueBuilder.bitmap = bitmap;
                }
                // Line and its type are only applied when both are present.
                if (bundle.containsKey(SubtitleCue.KEY_LINE) && bundle.containsKey(SubtitleCue.KEY_LINE_TYPE)) {
                    cueBuilder.line = bundle.getFloat(SubtitleCue.KEY_LINE);
                    cueBuilder.lineType = bundle.getInt(SubtitleCue.KEY_LINE_TYPE);
                }
                if (bundle.containsKey(SubtitleCue.KEY_LINE_ANCHOR)) {
                    cueBuilder.lineAnchor = bundle.getInt(SubtitleCue.KEY_LINE_ANCHOR);
                }
                if (bundle.containsKey(SubtitleCue.KEY_POSITION)) {
                    cueBuilder.position = bundle.getFloat(SubtitleCue.KEY_POSITION);
                }
                if (bundle.containsKey(SubtitleCue.KEY_POSITION_ANCHOR)) {
                    cueBuilder.positionAnchor = bundle.getInt(SubtitleCue.KEY_POSITION_ANCHOR);
                }
                // Size and its type follow the same pair rule: a bundle with a text size but no
                // size type leaves both at the builder defaults.
                if (bundle.containsKey(SubtitleCue.KEY_TEXT_SIZE) && bundle.containsKey(SubtitleCue.KEY_TEXT_SIZE_TYPE)) {
                    cueBuilder.textSize = bundle.getFloat(SubtitleCue.KEY_TEXT_SIZE);
                    cueBuilder.textSizeType = bundle.getInt(SubtitleCue.KEY_TEXT_SIZE_TYPE);
                }
                if (bundle.containsKey(SubtitleCue.KEY_SIZE)) {
                    cueBuilder.size = bundle.getFloat(SubtitleCue.KEY_SIZE);
                }
                if (bundle.containsKey(SubtitleCue.KEY_BITMAP_HEIGHT)) {
                    cueBuilder.bitmapHeight = bundle.getFloat(SubtitleCue.KEY_BITMAP_HEIGHT);
                }
                if (bundle.containsKey(SubtitleCue.KEY_WINDOW_COLOR)) {
                    cueBuilder.windowColor = bundle.getInt(SubtitleCue.KEY_WINDOW_COLOR);
                    cueBuilder.windowColorSet = true;
                }
                // The explicit set flag overrides the color key. If the flag is absent or false,
                // the mark made above is cleared, so a bundle with a color but no flag ends with
                // windowColorSet false even though the color value stays stored.
                if (!bundle.getBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, false)) {
                    cueBuilder.windowColorSet = false;
                }
                if (bundle.containsKey(SubtitleCue.KEY_VERTICAL_TYPE)) {
                    cueBuilder.verticalType = bundle.getInt(SubtitleCue.KEY_VERTICAL_TYPE);
                }
                if (bundle.containsKey(SubtitleCue.KEY_SHEAR_DEGREES)) {
                    cueBuilder.shearDegrees = bundle.getFloat(SubtitleCue.KEY_SHEAR_DEGREES);
                }
                return cueBuilder.build();
        }
    }

    @Override
    public final boolean test(Object obj) {
        Fragment fragment = (Fragment) obj;
        Logger2 log = MainActivity.LOG;
        // Only fragments of the HomeFragment type pass; the logger read does not affect the
        // result.
        return fragment instanceof HomeFragment;
    }
}
