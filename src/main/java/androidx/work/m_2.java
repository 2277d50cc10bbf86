package androidx.work;

import java.util.List;

/** The cloud-scan client's listener (not WorkManager): started, progress, error, finished, cancelled. */
public abstract class m_2 {
    public abstract void h0();

    public abstract void g0(int processed, int total, com.trustlook.sdk.data.b_2 result);

    public abstract void e0(int errorCode, String message);

    public abstract void f0(List results);

    public abstract void d0();
}
