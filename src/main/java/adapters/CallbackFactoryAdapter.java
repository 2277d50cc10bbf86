/*
 * Gathers callbacks for bundle decoding, cursor reading, crash report serialization and feature
 * gating; only apply switches on the int kind. apply reads the first long from a cursor for kind
 * 4, and otherwise JSON-encodes a crash report to UTF-8 bytes. a wraps the bundle in rh_2, and f
 * builds a two-float object. h registers three report handlers when both the callback and the SDK
 * settings report enabled.
 */
package adapters;

import android.database.Cursor;
import android.os.Bundle;

import com.applovin.impl.r2_2;
import com.applovin.impl.rh_2;

import eventstore.SqliteEventStore;

import fbsdk.SdkSettings;
import fbsdk.SdkState;

import handlers.CrashReportHandler;

import java.nio.charset.Charset;

import report.encoding.ReportEncoders;
import report.model.CrashReport;
import report.serialization.ReportSerializer;

import transport.Encoding;
import transport.Transformer;

public final class CallbackFactoryAdapter implements androidx.media3.common.d_2.a_2, r2_2.a_2, com.facebook.internal.l_2.a_2, SqliteEventStore.Function, Transformer {

    // Selects which of the shared callback bodies runs.
    public final int kind;

    public CallbackFactoryAdapter(final int kind) {
        this.kind = kind;
    }

    @Override
    public final r2_2 a(Bundle bundle) {
        return new rh_2(bundle);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 4:
                Cursor cursor = (Cursor) obj;
                Encoding encoding = SqliteEventStore.ENCODING;
                // An empty cursor yields null rather than 0, so callers can tell "no row" from a
                // stored zero; only the first column of the first row is read.
                if (!cursor.moveToNext()) {
                    return null;
                }
                return Long.valueOf(cursor.getLong(0));
            default:
                CrashReport report = (CrashReport) obj;
                ReportSerializer.INSTANCE.getClass();
                // Any kind besides 4 must receive a CrashReport; the encoded string is turned into
                // UTF-8 bytes.
                return ReportEncoders.JSON_ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public final androidx.media3.common.d_2 f(Bundle bundle) {
        // Both floats default to 1.0 when their keys are absent.
        return new androidx.media3.common.n_2(bundle.getFloat(androidx.media3.common.n_2.g, 1.0f), bundle.getFloat(androidx.media3.common.n_2.h, 1.0f));
    }

    @Override
    public final void h(boolean enabled) {
        SdkState state = SdkState.INSTANCE;
        // Handlers are registered only when the callback reports enabled and the SDK settings are
        // enabled too; otherwise the method does nothing.
        if (enabled && SdkSettings.isEnabled()) {
            com.facebook.internal.l_2 featureManager = com.facebook.internal.l_2.a;
            com.facebook.internal.l_2.b_2 crashReport = com.facebook.internal.l_2.b_2.CrashReport;
            CrashReportHandler crashReportHandler = new CrashReportHandler(5);
            // Each of the three handlers is paired with its feature value and passed to n_2.c, in
            // the order crash, error, ANR.
            com.facebook.internal.n_2.c(new com.facebook.internal.m_2(crashReportHandler, crashReport));
            ErrorReportAdapter errorReportAdapter = new ErrorReportAdapter(4);
            com.facebook.internal.n_2.c(new com.facebook.internal.m_2(errorReportAdapter, com.facebook.internal.l_2.b_2.ErrorReport));
            AnrReportAdapter anrReportAdapter = new AnrReportAdapter(4);
            com.facebook.internal.n_2.c(new com.facebook.internal.m_2(anrReportAdapter, com.facebook.internal.l_2.b_2.AnrReport));
        }
    }
}
