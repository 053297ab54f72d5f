/*
 * RSA private key whose modulus lives in the base class; the public exponent, private exponent,
 * primes, prime exponents and coefficient are fields here. The constructor sets all but the
 * modulus and public exponent to zero and computes the hash once from all eight values. Every
 * public method runs checkAccess first. destroy also needs the export private key permission and
 * clears all values once, after which the key equals only itself.
 */
package app.codec2;

import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.security.auth.Destroyable;

public final class RsaPrivateKey extends RsaKeyBase implements EffectListProperties, Destroyable
{
    public BigInteger privateExponent;
    public BigInteger publicExponent;
    public BigInteger crtCoefficient;
    public BigInteger exponentQ;
    public BigInteger exponentP;
    public BigInteger primeQ;
    public BigInteger primeP;
    /**
     * Guards destroy so clearing happens once even if several threads call it.
     */
    public final AtomicBoolean destroyed;
    public int hashValue;
    
    public RsaPrivateKey(final BaseParser baseParser, final BigInteger modulus, final BigInteger publicExponent) {
        super(baseParser, modulus);
        this.destroyed = new AtomicBoolean(false);
        this.privateExponent = BigInteger.ZERO;
        this.publicExponent = publicExponent;
        this.crtCoefficient = BigInteger.ZERO;
        this.primeQ = BigInteger.ZERO;
        this.primeP = BigInteger.ZERO;
        this.exponentQ = BigInteger.ZERO;
        this.exponentP = BigInteger.ZERO;
        KeyUtil.checkKey(this);
        // Stored so hashCode never reads fields that destroy sets to null; it folds the values
        // with 31 in the order shown, and destroy sets it to -1.
        this.hashValue = ((((((this.modulus.hashCode() * 31 + this.privateExponent.hashCode()) * 31 + this.publicExponent.hashCode()) * 31 + this.primeP.hashCode()) * 31 + this.primeQ.hashCode()) * 31 + this.exponentP.hashCode()) * 31 + this.exponentQ.hashCode()) * 31 + this.crtCoefficient.hashCode();
    }
    
    @Override
    public final boolean equals(final Object o) {
        this.checkAccess();
        if (this == o) {
            return true;
        }
        if (!(o instanceof RsaPrivateKey)) {
            return false;
        }
        final RsaPrivateKey rsaPrivateKey = (RsaPrivateKey)o;
        // A destroyed key equals only itself, because the identity check runs before this one.
        if (this.isDestroyed() || rsaPrivateKey.isDestroyed()) {
            return false;
        }
        KeyUtil.checkKey(this);
        final BigInteger modulus = this.modulus;
        KeyUtil.checkKey(rsaPrivateKey);
        // Compares the modulus and public exponent first, then the remaining six values.
        if (modulus.equals(rsaPrivateKey.modulus) && this.publicExponent.equals(rsaPrivateKey.publicExponent)) {
            KeyUtil.checkKey(this);
            final BigInteger privateExponent = this.privateExponent;
            KeyUtil.checkKey(rsaPrivateKey);
            if (privateExponent.equals(rsaPrivateKey.privateExponent) && this.primeP.equals(rsaPrivateKey.primeP) && this.primeQ.equals(rsaPrivateKey.primeQ) && this.exponentP.equals(rsaPrivateKey.exponentP) && this.exponentQ.equals(rsaPrivateKey.exponentQ) && this.crtCoefficient.equals(rsaPrivateKey.crtCoefficient)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        this.checkAccess();
        return this.hashValue;
    }
    
    @Override
    public final void destroy() {
        this.checkAccess();
        KeyUtil.checkPermission(SecurityPermissions.EXPORT_PRIVATE_KEY);
        // getAndSet lets only the first call clear the values; later calls still run both checks
        // but change nothing.
        if (!this.destroyed.getAndSet(true)) {
            this.privateExponent = null;
            this.publicExponent = null;
            this.crtCoefficient = null;
            this.exponentQ = null;
            this.exponentP = null;
            this.primeQ = null;
            this.primeP = null;
            this.hashValue = -1;
            super.parameters = null;
            super.modulus = null;
        }
    }
    
    @Override
    public final boolean isDestroyed() {
        this.checkAccess();
        return this.destroyed.get();
    }
    
    @Override
    public final void finalize() throws Throwable {
        // Finalization destroys the key, so the same access and permission checks run then.
        this.destroy();
    }
}
