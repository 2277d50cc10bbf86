/*
 * One class stands in for many single-method callback interfaces, and the int kind fixed at
 * construction picks which body accept and apply run. The methods f, onReady and then do not look
 * at kind. accept releases a holder's source for kind 2 and otherwise calls c() on its argument.
 * apply maps kind 4 through a static ad helper, runs a join query for kind 5, and otherwise turns
 * a perf metric into bytes.
 */
package adapters;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import applock.list.AppSelectAdapter;

import mapping.Transform;

import com.applovin.impl.d7_2;
import com.applovin.impl.v4_2;
import com.applovin.impl.wl;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.v1.PerfMetric;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;

import eventstore.SqliteEventStore;

import mediautil.Checks;
import mediautil.Consumer;

import player.SourceList;

import transport.Encoding;
import transport.Transformer;

public final class ApiCallbackAdapter implements androidx.media3.common.d_2.a_2, Consumer, v4_2, Transform, SqliteEventStore.Function, Transformer,
        SuccessContinuation, INativeTokenGeneratorListener, AppSelectAdapter.OnSelectListener {

    // Selects which of the shared callback bodies runs.
    public final int kind;

    public ApiCallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        // Any kind other than 2 falls to the default branch, so the argument's runtime type must
        // match the kind or the cast throws ClassCastException.
        switch (this.kind) {
            case 2:
                SourceList.Holder holder = (SourceList.Holder) o;
                holder.source.release();
                break;
            default:
                ((d7_2.a_2) o).c();
                break;
        }
    }

    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 4:
                return com.applovin.impl.sdk.ad.b_2.M((wl) o);

            case 5:
                Encoding encoding = SqliteEventStore.ENCODING;
                // Selects each transport context that has at least one event; distinct collapses a
                // context with many events into one row, and the cursor goes to tryWithCursor with
                // a reader of kind 3.
                return SqliteEventStore.tryWithCursor(((SQLiteDatabase) o).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorReaderAdapter(3));
        }
        // Kinds other than 4 and 5 land here, so the argument must be a PerfMetric.
        return ((PerfMetric) o).toByteArray();
    }

    @Override
    public androidx.media3.common.d_2 f(Bundle bundle) {
        // A missing int key reads as -1, so a bundle without it fails this check just like one
        // holding a value other than 1.
        Checks.checkArgument(bundle.getInt(androidx.media3.common.p_2.b, -1) == 1);
        float value = bundle.getFloat(androidx.media3.common.l_2.f, -1.0f);
        // -1.0 marks an absent float, so a missing key, or a stored -1.0, builds the no-argument
        // form; a stored 0.5 builds the one-argument form with 0.5.
        return value == -1.0f ? new androidx.media3.common.l_2() : new androidx.media3.common.l_2(value);
    }

    @Override
    public void onReady(String str) {
        InMemoryTokenStorage.a(str);
    }

    @Override
    public Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.b_2 container = (com.google.firebase.remoteconfig.internal.b_2) obj;
        // The cast still checks the argument's type, but the returned task completes at once with
        // a null result.
        return Tasks.forResult(null);
    }
}
