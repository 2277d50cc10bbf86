/*
 * Supplies a random nonce: 12 bytes from the shared generator, encoded as URL-safe Base64 without
 * line wraps.
 */
package app.billing;

import android.util.Base64;
import qc.Provider;

public final class NonceSupplier implements Provider {

    @Override // qc.Provider
    public final Object get() {
        byte[] bArr = new byte[12];
        RandomHolder.random.nextBytes(bArr);
        return Base64.encodeToString(bArr, 10);
    }
}
