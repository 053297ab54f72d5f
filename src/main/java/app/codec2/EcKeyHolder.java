/*
 * Mutable holder that exposes a single public key as a ScalarPoint field.
 */
package app.codec2;

public final class EcKeyHolder {
    public ScalarPoint publicKey;
}
