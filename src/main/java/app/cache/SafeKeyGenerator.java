/*
 * Turns a cache key into the hex string of its message digest and memoizes the results in a
 * size-bounded cache. getSafeKey first checks the memo. On a miss it borrows a pooled digest
 * holder, feeds the key into it and hex-encodes the digest bytes, then returns the holder to the
 * pool. The memo and the shared hex buffer are each guarded by synchronizing on that object. The
 * result is stored back on every call, hits included.
 */
package app.cache;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.keys.Charsets;
import app.pool.ObjectPools;
import app.pool.Verifier;
import app.util.BoundedCache;
import app.util.HashUtil;
import app.util.NullChecks;

public final class SafeKeyGenerator {
    public final ObjectPools.Pool messageDigestPool = ObjectPools.create(10, new DigestHolderFactory());
    /**
     * Memoizes key-to-hex results, with 1000 passed to BoundedCache as its bound.
     */
    public final BoundedCache<Charsets, String> safeKeyCache = new BoundedCache<>(1000L);

    public static final class MessageDigestHolder implements ObjectPools.Poolable {
        public final Verifier.Default digestState = new Verifier.Default();
        public final MessageDigest messageDigest;

        public MessageDigestHolder(MessageDigest messageDigest) {
            this.messageDigest = messageDigest;
        }

        @Override // app.pool.ObjectPools.Poolable
        @NonNull
        public final Verifier.Default getVerifier() {
            return this.digestState;
        }
    }

    public SafeKeyGenerator() {
    }

    public final String getSafeKey(Charsets charsets) {
        String safeKey;
        synchronized (this.safeKeyCache) {
            safeKey = this.safeKeyCache.get(charsets);
        }
        if (safeKey == null) {
            Object pooled = this.messageDigestPool.acquire();
            NullChecks.checkNotNull(pooled);
            MessageDigestHolder messageDigestHolder = (MessageDigestHolder) pooled;
            try {
                charsets.updateDigest(messageDigestHolder.messageDigest);
                byte[] digest = messageDigestHolder.messageDigest.digest();
                char[] digestChars = HashUtil.digestChars;
                // Hex-encode the digest into the shared buffer
                synchronized (digestChars) {
                    for (int index = 0; index < digest.length; index++) {
                        byte value = digest[index];
                        int charIndex = index * 2;
                        char[] hexDigits = HashUtil.hexDigits;
                        // Each byte becomes two chars, the high nibble first, so 0xA5 gives
                        // hexDigits[10] then hexDigits[5]; masking with 0xff keeps a negative byte
                        // from sign-extending before the shift.
                        digestChars[charIndex] = hexDigits[(value & 0xff) >>> 4];
                        digestChars[charIndex + 1] = hexDigits[value & 0xf];
                    }
                    // new String copies the buffer while its lock is still held, so another thread
                    // reusing the shared buffer cannot change this key.
                    safeKey = new String(digestChars);
                }
            } finally {
                // Releasing in finally returns the holder to the pool even if updateDigest or
                // digest throws.
                this.messageDigestPool.release(messageDigestHolder);
            }
        }
        synchronized (this.safeKeyCache) {
            this.safeKeyCache.put(charsets, safeKey);
        }
        return safeKey;
    }
}
