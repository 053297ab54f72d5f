/*
 * Self-test for an ECDSA signer built from a fixed key pair, a fixed k source and a fixed message
 * digest. It computes the signature inline from the signer's key, rather than through a sign
 * method, and then runs the signer's own verify on it. Any failure is raised as an exception.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class DsaSignatureValidator extends ThrowingConsumer {
    public DsaSignatureValidator(EcUtil.ParameterProvider pp) {
    }

    /**
     * Signs a fixed message, then checks that the signature verifies.
     */
    @Override
    public final void accept(Object cryptoService) throws Exception {
        EcdsaSigner dsa = (EcdsaSigner) cryptoService;
        ParameterPair kp = EcUtil.p256TestKeyPair();
        IntegerValue kRandom = new IntegerValue("72546832179840998877302529996971396893172522460793442785601695562409154906335");
        byte[] message = Hex.decodeHex("1BD4ED430B0F384B4E8D458EFF1A8A553286D7AC21CB2F6806172EF5F94A06AD");
        // kp.right signs and kp.left verifies, and the fixed kRandom is supplied as the
        // randomness.
        dsa.init(true, new ParametersWithRandom(kp.right, kRandom));
        DomainParameters spec = dsa.key.parameters;
        BigInteger n = spec.order;
        BigInteger e = EcdsaSigner.truncate(n, message);
        BigInteger x = ((ScalarPoint) dsa.key).scalar;
        BigInteger[] res;
        {
            ResourceMarker kCalculator = dsa.kCalculator;
            SecureRandom random = dsa.random;
            // The signer's k source is set up so that each k drawn is below the order n and comes
            // from the signer's random.
            BoundedRandom rKGenerator = (BoundedRandom) kCalculator;
            rKGenerator.bound = n;
            rKGenerator.random = random;
            BigInteger k;
            // Retry with a new k until both r and s are non-zero
            while (true) {
                k = ((BoundedRandom) dsa.kCalculator).nextBelowBound();

                ECPoint p = spec.generator.multiply(k).normalize();

                // r is the affine x coordinate of k·G, reduced modulo n.
                BigInteger r = p.getAffineXCoord().toBigInteger().mod(n);

                if (r.equals(SmallBigIntegers.ZERO)) {
                    continue;
                }

                BigInteger k2 = k.modInverse(n);
                BigInteger tmp = x.multiply(r);
                BigInteger tmp1 = e.add(tmp);
                // s = k⁻¹·(e + x·r) mod n, where x is the private scalar.
                BigInteger s = k2.multiply(tmp1).mod(n);

                if (s.equals(SmallBigIntegers.ZERO)) {
                    continue;
                }

                res = new BigInteger[]{r, s};
                break;
            }
        }

        {
            dsa.init(false, kp.left);
            // verify must accept the (r, s) pair just computed, otherwise the check throws.
            if (!dsa.verify(message, res[0], res[1])) {
                throw new zzZAJ$zzZ("signature fails");
            }
        }
    }
}
