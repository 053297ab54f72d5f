package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;
import com.aspose.words.internal.zzZGH;

import java.math.BigInteger;

/**
 * Known-answer check for a DH MQV agreement: the value agreed from a fixed static and ephemeral
 * key must equal ProfileFactory.modulus.
 */
public final class ProfileValidator extends ThrowingConsumer {
    public ProfileValidator(DhGroups.ProfileFactory factory) {
    }

    @Override
    public final void accept(Object value) throws Exception {
        ProfileHolder holder = (ProfileHolder) value;
        ParameterPair pair = DhGroups.createGroup();
        ParameterPair staticPair = DhGroups.blindKey(pair);
        ParameterPair ephemeralPair = DhGroups.blindKey(pair);
        IntegerKeyParameter privateKey = (IntegerKeyParameter) pair.right;
        holder.profile = new KeyProfile(privateKey, privateKey);
        BigIntegerParameters staticPublic = (BigIntegerParameters) staticPair.left;
        BigIntegerParameters ephemeralPublic = (BigIntegerParameters) ephemeralPair.left;
        if (!staticPublic.parameters.equals(ephemeralPublic.parameters)) {
            throw new zzZGH("Static and ephemeral keys have different domain parameters");
        }
        DsaGroup group = holder.profile.staticKey.parameters;
        if (!group.equals(staticPublic.parameters)) {
            throw new zzZGH("MQV public key components have wrong domain parameters");
        }
        int w = (group.q.bitLength() + 1) / 2;
        BigInteger twoW = BigInteger.ONE.shiftLeft(w);
        BigInteger ownImplicit = holder.profile.ephemeralPublic.value.mod(twoW).add(twoW);
        BigInteger s = holder.profile.ephemeralKey.value.add(ownImplicit.multiply(holder.profile.staticKey.value)).mod(group.q);
        BigInteger otherImplicit = ephemeralPublic.value.mod(twoW).add(twoW);
        BigInteger agreement = ephemeralPublic.value.multiply(staticPublic.value.modPow(otherImplicit, group.p)).modPow(s, group.p);
        if (!DhGroups.ProfileFactory.modulus.equals(agreement)) {
            throw new zzZAJ$zzZ("KAT DH MQV agreement not verified");
        }
    }
}
