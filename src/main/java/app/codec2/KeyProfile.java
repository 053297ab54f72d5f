package app.codec2;

import java.math.BigInteger;

/**
 * The private side of a DH MQV agreement: the static and ephemeral private keys, and the
 * ephemeral public value g^x mod p worked out from the ephemeral one.
 */
public final class KeyProfile {
    public final IntegerKeyParameter staticKey;
    public final IntegerKeyParameter ephemeralKey;
    public final BigIntegerParameters ephemeralPublic;

    public KeyProfile(IntegerKeyParameter staticKey, IntegerKeyParameter ephemeralKey) {
        if (!staticKey.parameters.equals(ephemeralKey.parameters)) {
            throw new IllegalArgumentException("Static and ephemeral keys have different domain parameters");
        }
        this.staticKey = staticKey;
        this.ephemeralKey = ephemeralKey;
        DsaGroup group = ephemeralKey.parameters;
        this.ephemeralPublic = new BigIntegerParameters(group.g.modPow(ephemeralKey.value, group.p), group);
    }
}
