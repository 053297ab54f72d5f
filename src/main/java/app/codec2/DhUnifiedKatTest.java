/*
 * Runs one known-answer check on the KeyHolder2 passed to accept. It builds a group key pair and
 * two blinded copies of it, then stores in the holder a pair whose static and ephemeral keys are
 * the same value. It checks that the domain parameters agree and raises the left value of each
 * blinded pair to the matching stored value modulo the prime. The two results are written at the
 * prime's byte width and joined, the ephemeral-side result first. The joined bytes are compared
 * with DhGroups.GroupFactory.encoded, and a mismatch throws zzZAJ$zzZ.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;
import com.aspose.words.internal.zzZGH;

import java.math.BigInteger;

// Known-answer test for the unified Diffie-Hellman (DHU) agreement:
//  derives the static and ephemeral shared values from generated key
//  pairs and checks their concatenation against the expected bytes.
public final class DhUnifiedKatTest extends ThrowingConsumer {

    public DhUnifiedKatTest(DhGroups.GroupFactory groupBlindingHost) {
    }

    @Override
    public void accept(Object o) throws Exception {
        // The argument must be a KeyHolder2; any other type fails this cast with a
        // ClassCastException.
        KeyHolder2 keyHolder = (KeyHolder2) o;

        final ParameterPair xOrig = DhGroups.createGroup();

        // Both blinded pairs come from the same original pair, which the domain-parameter checks
        // below rely on.
        final ParameterPair xPrime = DhGroups.blindKey(xOrig);
        final ParameterPair xDoublePrime = DhGroups.blindKey(xOrig);

        // The same private key serves as both static and ephemeral key.
        final DhPublicKeyPair unblindedX2Pair =
                new DhPublicKeyPair(
                        (IntegerKeyParameter) xOrig.right,
                        (IntegerKeyParameter) xOrig.right);

        // A null holder passes the cast but is stopped here with a NullPointerException, before
        // the holder is changed.
        if (keyHolder == null) { throw null; }
        // This replaces whatever pair the holder had, and the new pair stays set even if a later
        // check throws.
        keyHolder.privateKey = unblindedX2Pair;

        final BigIntegerParameters x1PrimePriv =
                (BigIntegerParameters) xPrime.left;
        final BigIntegerParameters x1DpPriv =
                (BigIntegerParameters) xDoublePrime.left;

        // The groups are compared with DsaGroup.equals, so what counts as a match is decided by
        // that class.
        if (!x1PrimePriv.parameters.equals(x1DpPriv.parameters)) {
            throw new zzZGH(
                "Static and ephemeral keys have different domain parameters");
        }

        if (!keyHolder.privateKey.staticKey.parameters.equals(x1PrimePriv.parameters)) {
            throw new zzZGH(
                "DHU public key components have wrong domain parameters");
        }

        final IntegerKeyParameter staticPrivate = keyHolder.privateKey.staticKey;
        final DsaGroup keyHolderGroup = staticPrivate.parameters;
        final DsaGroup blindedX2PublicGroup = x1PrimePriv.parameters;
        // Only the generator and the prime are compared here, after the full equality check above.
        if (!blindedX2PublicGroup.generator.equals(keyHolderGroup.generator)
                || !blindedX2PublicGroup.prime.equals(keyHolderGroup.prime)) {
            throw new zzZGH(
                "DH public key has wrong domain parameters");
        }

        // Static-side value: the left value of the first blinded pair raised to the static value,
        // modulo the static group's prime.
        final BigInteger agreedFromBlinded =
            x1PrimePriv.value.modPow(staticPrivate.value, keyHolderGroup.prime);

        final IntegerKeyParameter ephemeralPrivate = keyHolder.privateKey.ephemeralKey;
        final DsaGroup ephemeralGroup = ephemeralPrivate.parameters;
        final DsaGroup horousaGroup = x1DpPriv.parameters;
        if (!horousaGroup.generator.equals(ephemeralGroup.generator)
                || !horousaGroup.prime.equals(ephemeralGroup.prime)) {
            throw new zzZGH(
                "DH public key has wrong domain parameters");
        }

        // The ephemeral group's prime is used here; the checks above tie it to the same prime as
        // the static side.
        final BigInteger agreedFromHorousa =
            x1DpPriv.value.modPow(ephemeralPrivate.value, ephemeralGroup.prime);

        // Both values are encoded with the byte length of the static key's prime.
        final DsaGroup keyHolderGroupForEncode =
            keyHolder.privateKey.staticKey.parameters;
        // The bit length is rounded up to whole bytes, so a 2048-bit prime gives (2048+7)/8 = 256,
        // and both values are written at that width.
        final int componentByteLength =
            (keyHolderGroupForEncode.prime.bitLength() + 7) / 8;
        final byte[] encoded_h =
            FixedBytes.asUnsignedByteArray(
                componentByteLength,
                agreedFromHorousa);
        final byte[] encoded_blinded =
            FixedBytes.asUnsignedByteArray(
                componentByteLength,
                agreedFromBlinded);

        // The order matters: the ephemeral-side value comes first and the static-side value
        // second, and the expected bytes must follow the same order.
        final byte[] expectedState =
            FieldOps2.concatenate(encoded_h, encoded_blinded);

        if (!FieldOps2.areEqual(
            DhGroups.GroupFactory.encoded, expectedState)) {
            throw new zzZAJ$zzZ("KAT DH DHU agreement not verified");
        }
    }
}
