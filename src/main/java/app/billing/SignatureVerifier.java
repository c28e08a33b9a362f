/*
 * Checks a purchase's signature against the Base64 RSA public key. The singleton keeps no state,
 * so INSTANCE can be shared. Every failure is reported through the caller's logger and returns
 * false instead of throwing.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's data against its signature with the app's Base64 RSA licence key
 * (SHA1withRSA, as the store signs purchases).
 */
public final class SignatureVerifier {

    public static final SignatureVerifier INSTANCE = new SignatureVerifier();

    private static final String TAG = "SignatureVerifier";

    private SignatureVerifier() {
    }

    public boolean verifyPurchase(String base64PublicKey, String signedData, String signature, Logger logger) {
        // A null or empty key, data or signature returns false before any decoding.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            logger.warn(TAG, "Purchase verification failed: missing data.", null);
            return false;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // false.
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            // The key is read as an X.509 SubjectPublicKeyInfo encoding.
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // The signature covers the UTF-8 bytes of the signed data.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                logger.warn(TAG, "Signature verification failed.", null);
                return false;
            }
            return true;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            logger.error(TAG, "Purchase verification failed.", e);
            return false;
        }
    }
}
