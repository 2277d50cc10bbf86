/*
 * Verifies a purchase's signed data against its signature with an RSA public key decoded from
 * base64.
 */
package iab;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's Play signature (SHA1withRSA) against the app's base64 public key.
 */
public final class PurchaseVerifier {

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // Empty or null input gives false before any key or signature is parsed.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key must be base64 of an X.509 SubjectPublicKeyInfo encoding; malformed base64
            // throws IllegalArgumentException, caught below.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The data is taken as UTF-8 bytes, so it must be passed exactly as it was signed.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            // A key or signature that cannot be parsed becomes an IOException, so false means only
            // empty input or a signature that does not match.
            throw new IOException("Invalid key or signature", e);
        }
    }
}
