package app.codec2;

import java.math.BigInteger;

/** The base of an RSA key read from its encoding: the algorithm, its identifier and the modulus. */
public abstract class DhKey implements EffectListProperties {
    public CheckContext algorithm;
    public SequenceWrapper algorithmIdentifier;
    public BigInteger parameters;

    public DhKey(CheckContext algorithm, SequenceWrapper algorithmIdentifier, BigInteger modulus) {
        this.algorithm = algorithm;
        this.algorithmIdentifier = algorithmIdentifier;
        this.parameters = modulus;
    }
}
