/*
 * Signs a small purchase JSON with SHA1withRSA under a fresh 1024-bit RSA pair and checks
 * SignatureVerifier.verifyPurchase against it. The untouched data with the matching Base64 public
 * key must pass, and altered data, another key or an empty signature must each fail.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.dradario.guitartuner.purchase.KeyParts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** The licence check: only data signed with the private half of the app's key passes. */
@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    @Test
    public void acceptsOnlyUntouchedDataSignedForTheKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The public key is passed as Base64 of its encoded form without line breaks, the shape
        // verifyPurchase takes here.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String json = "{\"productId\":\"guitar.tuner.yearly.trial\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        Logger logger = new ConsoleLogger();

        assertTrue(SignatureVerifier.INSTANCE.verifyPurchase(key, json, signature, logger));
        // Replacing 0} with 1} turns purchaseState 0 into 1, so the signed bytes no longer match.
        assertFalse(SignatureVerifier.INSTANCE.verifyPurchase(key, json.replace("0}", "1}"), signature, logger));
        assertFalse(SignatureVerifier.INSTANCE.verifyPurchase(KeyParts.get(), json, signature, logger));
        assertFalse(SignatureVerifier.INSTANCE.verifyPurchase(key, json, "", logger));
    }
}
